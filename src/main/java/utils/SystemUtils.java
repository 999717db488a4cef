package utils;

import android.app.Activity;
import android.os.Build;

import util.ActivityStateChecker;

/** What the running system and device allow. */
public final class SystemUtils {
    private SystemUtils() {}

    /** MediaStore takes limit and offset as query arguments from Android 11 on. */
    public static boolean canSupportArgQueryLimit() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Before Android 7 files are shared by path; from it on through a FileProvider. */
    public static boolean isLegacySystem() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /** No device is barred from the AR plugin here. */
    public static boolean isRestrictedDevice() {
        return false;
    }

    /** No device is barred from the AR plugin here. */
    public static boolean isPluginUnavailable() {
        return isRestrictedDevice();
    }

    public static boolean isActivityValid(Activity activity) {
        return !ActivityStateChecker.isActivityInvalid(activity);
    }
}
