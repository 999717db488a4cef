// Stand-in for the maker's permission SDK's switch store (helper.PrivacyCheckStore, not served by any registry):
// the on/off state of the privacy dialog's function switches, kept in the SDK's SharedPreferences.
package helper;

import android.content.SharedPreferences;

import com.galdetix.epermission.EPermission;

public final class PrivacyCheckStore {

    private PrivacyCheckStore() {
    }

    public static boolean getChecked(String key, boolean defaultValue) {
        return EPermission.prefs().getBoolean(key, defaultValue);
    }

    public static void putChecked(String key, boolean checked) {
        SharedPreferences.Editor editor = EPermission.prefs().edit();
        editor.putBoolean(key, checked).apply();
    }
}
