package app.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Get and write configuration information.
 *
 */
public class PreferencesUtil {

    public static final String TAG = "OSGI_NCAM_" + PreferencesUtil.class.getSimpleName();

    /**
     * Only the "preferences" file is added, and only when init first opens it, so it appears at
     * most once.
     */
    public static List<SharedPreferences> preferencesList = new ArrayList<>();

    /**
     * These stay null until init runs. Until then, reads return their defaults and writes do
     * nothing.
     */
    public static SharedPreferences preferences;

    public static SharedPreferences neverRestorePreferences;

    public static SharedPreferences cameraPreferences;

    /**
     * Writable configuration data
     *
     * @param key parametric key
     * @param value parametric value
     */
    public static void writeString(String key, String value) {
        if (key == null || value == null) {
            Log.e(TAG, "write string input null");
            return;
        }
        SharedPreferences currentPreferences;
        // Writes pick the file by prefix and store under the full key. Reads pick the file only
        // when key equals "persist_never_restore" exactly, and then look up name. To read back
        // such a value, call with key "persist_never_restore" and the full written key as name.
        if (key.startsWith("persist_never_restore")) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return;
        }
        SharedPreferences.Editor editor = currentPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Initialize the configuration file
     *
     * @param context This parameter contains global information about the application environment
     */
    public static synchronized void init(Context context) {
        // init is synchronized and opens each file only once. A later call with another context
        // keeps the existing instances.
        if (context == null) {
            return;
        }
        Log.d(TAG, "PreferencesUtil.init");
        if (null == neverRestorePreferences) {
            neverRestorePreferences = context.getSharedPreferences("noRestoredPreferences",
                    Context.MODE_PRIVATE);
        }
        if (null == preferences) {
            preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            preferencesList.add(preferences);
        }
        if (null == cameraPreferences) {
            cameraPreferences = context.getSharedPreferences("com.huawei.camera_preferences",
                    Context.MODE_PRIVATE);
        }
        Log.d(TAG, "PreferencesUtil.init");
    }

    /**
     * Read data of the boolean type
     *
     * @param key The first part of the parameter key value
     * @param name The second part of the parameter key value
     * @param defaultValue default value
     * @return parameter value
     */
    public static boolean readBoolean(String key, String name, boolean defaultValue) {
        if (key == null || name == null) {
            Log.e(TAG, "read input null");
            return defaultValue;
        }
        SharedPreferences currentPreferences;
        if ("persist_never_restore".equals(key)) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return defaultValue;
        }
        try {
            // A ClassCastException means the stored value under name has another type. The
            // caller's default is returned then. The same holds in readInt and readString.
            defaultValue = currentPreferences.getBoolean(name, defaultValue);
        } catch (ClassCastException e) {
            Log.e(TAG, "readBoolean share preference exception, name = " + name);
        }
        return defaultValue;
    }


    /**
     * Read data of the int type
     *
     * @param key key
     * @param name name
     * @param defaultValue defaultValue
     * @return int
     */
    public static int readInt(String key, String name, int defaultValue) {
        if (key == null || name == null) {
            Log.e(TAG, "readInt input null");
            return defaultValue;
        }
        SharedPreferences currentPreferences;
        if ("persist_never_restore".equals(key)) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return defaultValue;
        }
        try {
            defaultValue = currentPreferences.getInt(name, defaultValue);
        } catch (ClassCastException e) {
            Log.e(TAG, "readInt share preference exception, name = " + name);
        }
        return defaultValue;
    }

    /**
     * String type of data
     *
     * @param key key
     * @param name name
     * @param defaultValue default value
     * @return string value
     */
    public static String readString(String key, String name, String defaultValue) {
        if (key == null || name == null) {
            Log.e(TAG, "read input null");
            return defaultValue;
        }
        Log.d(TAG, "readString " + name);
        SharedPreferences currentPreferences;
        if ("persist_never_restore".equals(key)) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return defaultValue;
        }
        try {
            defaultValue = currentPreferences.getString(name, defaultValue);
        } catch (ClassCastException e) {
            Log.e(TAG, "readString share preference exception.");
        }
        Log.d(TAG, "readString " + name);
        return defaultValue;
    }

    /**
     * Obtain screenshot data for the specified mode
     *
     * @param category target
     * @param cameraId cameraId
     * @param facing camera facing
     * @param revolution revolution flags
     * @param defaultValue defaultValue
     * @return screenshot string
     */
    public static String readScreenShotString(String category, String cameraId,
                                              int facing, int revolution, String defaultValue) {
        // Null input or an uninitialised store returns an empty string here, not defaultValue.
        if (category == null || cameraId == null || defaultValue == null) {
            Log.e(TAG, "screen string input null");
            return "";
        }
        Log.d(TAG, "readScreenShotString " + cameraId);
        SharedPreferences currentPreferences;
        if ("persist_never_restore".equals(category)) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return "";
        }
        // The stored name comes from buildKey, so reads and writes must pass the same facing and
        // revolution to find the same entry.
        String name = buildKey(category, cameraId, facing, revolution);
        Log.d(TAG, "readScreenShotString " + cameraId);
        return currentPreferences.getString(name, defaultValue);
    }

    /**
     * Writable configuration data
     *
     * @param key parametric key
     * @param value parametric value
     */
    public static void writeBoolean(String key, boolean value) {
        if (key == null) {
            Log.e(TAG, "write boolean input null");
            return;
        }
        SharedPreferences currentPreferences;
        if (key.startsWith("persist_never_restore")) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return;
        }
        SharedPreferences.Editor editor = currentPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Writes data of the int type
     *
     * @param key key
     * @param value value
     */
    public static void writeInt(String key, int value) {
        if (key == null) {
            Log.e(TAG, "write int input null");
            return;
        }
        SharedPreferences currentPreferences;
        if (key.startsWith("persist_never_restore")) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return;
        }
        SharedPreferences.Editor editor = currentPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * Write screenshot data to a file
     *
     * @param category triggerMode
     * @param cameraId cameraId
     * @param facing camera facing
     * @param revolution revolution flags
     * @param value value
     */
    public static void writeScreenShotString(String category, String cameraId,
                                             int facing, int revolution, String value) {
        if (category == null || cameraId == null) {
            Log.e(TAG, "write input null");
            return;
        }
        SharedPreferences currentPreferences;
        if ("persist_never_restore".equals(category)) {
            currentPreferences = neverRestorePreferences;
        } else {
            currentPreferences = preferences;
        }
        if (null == currentPreferences) {
            return;
        }
        String name = buildKey(category, cameraId, facing, revolution);
        SharedPreferences.Editor editor = currentPreferences.edit();
        editor.putString(name, value);
        editor.apply();
        Log.d(TAG, "writeString success");
    }

    public static String buildKey(String category, String cameraId, int facing, int revolution) {
        // The key is category|cameraId, then |front for facing 1 or |back for facing 2. Unless
        // revolution is 63, it ends with |3rd when bits 0x30 are clear, otherwise |main.
        // buildKey("c", "0", 2, 16) gives "c|0|back|main", and revolution 15 gives "|3rd".
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(category).append("|").append(cameraId);
        if (facing == 1) {
            keyBuilder.append("|").append("front");
        }
        if (facing == 2) {
            keyBuilder.append("|").append("back");
        }
        if (revolution != 63) {
            keyBuilder.append("|").append((revolution & 0x30) == 0 ?
                    "3rd" : "main");
        }
        return keyBuilder.toString();
    }

    /**
     * Write screenshot data to a file
     *
     * @param category category of the key
     * @param cameraId cameraId
     * @param value value for file
     */
    public static void writeDefaultScreenShotString(String category, String cameraId, String value) {
        // facing 3 and revolution 63 add no suffix, so the key is just category|cameraId.
        writeScreenShotString(category, cameraId, 3, 63, value);
    }
}
