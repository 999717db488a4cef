// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// its log, to logcat.
package com.usercenter2345.library1.util;

import android.util.Log;

public final class UcLog {
    private static final String TAG = "UserCenter";

    private UcLog() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
