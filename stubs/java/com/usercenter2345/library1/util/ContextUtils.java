// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// whether an activity can still show a sign-in.
package com.usercenter2345.library1.util;

import android.app.Activity;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean checkContext(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
