package permission.check;

import android.os.Build;

/**
 * Settings of the app's own permission checks.
 */
public class PermissionConfig {
    /** Debug output of the checks; the app turns it off while it starts. */
    public static boolean debug;

    public static void setDebug(boolean debug) {
        PermissionConfig.debug = debug;
    }

    /**
     * Runtime permissions exist from Android 6.0 on; below it every permission of the manifest is
     * granted at install, so there is nothing to check.
     */
    public static boolean needsCheck(String[] permissions) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0;
    }
}
