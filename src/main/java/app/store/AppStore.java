/*
 * Exposes static accessors that delegate directly to AppStoreBase for version, serial, token,
 * session id, user id, enabled state and clearing. The three entry loaders turn the BaseEntry
 * results into StoredEntry copies, passing null through. getSessionId and loadStoredEntry are
 * synchronized on the AppStore class, so those two run one at a time relative to each other but
 * not to the other methods.
 */
package app.store;

import android.content.Context;

import app.base.AppStoreBase;

public class AppStore extends AppStoreBase {
    public static String getVersion(Context context) {
        return AppStoreBase.getVersion(context);
    }

    public static void clear(Context context) {
        AppStoreBase.clear(context);
    }

    public static String getSerial(Context context) {
        return AppStoreBase.getSerial(context);
    }

    public static String getToken(Context context) {
        return AppStoreBase.getToken(context);
    }

    public static synchronized String getSessionId(Context context) {
        return AppStoreBase.getSessionId(context);
    }

    public static String getUserId(Context context) {
        return AppStoreBase.getUserId(context);
    }

    public static StoredEntry loadEntry(Context context) {
        return StoredEntry.copyOf(AppStoreBase.loadBaseEntry(context));
    }

    /**
     * Any exception from AppStoreBase.isEnabled reaches the caller unchanged.
     */
    public static boolean isEnabled(Context context) throws Exception {
        return AppStoreBase.isEnabled(context);
    }

    public static synchronized StoredEntry loadStoredEntry(Context context) {
        return StoredEntry.copyOf(AppStoreBase.loadBaseStoredEntry(context));
    }

    public static StoredEntry loadBackupEntry(Context context) {
        return StoredEntry.copyOf(AppStoreBase.loadBaseBackupEntry(context));
    }
}
