package util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {}

    public static boolean isUnavailable(Activity activity) {
        return ActivityStateChecker.isActivityInvalid(activity);
    }

    public static boolean isActivityDead(Activity activity) {
        return ActivityStateChecker.isActivityInvalid(activity);
    }
}
