package util;

import android.app.Activity;

/** An activity that is null, finishing or destroyed can no longer show UI. */
public final class ActivityStateChecker {
    private ActivityStateChecker() {}

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return isActivityInvalid(activity);
    }
}
