// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// the values it keeps (its SharedPreferences "usercenter": the signed-in pass id and ticket).
package com.usercenter2345.library1.util;

import android.content.Context;

public final class DataUtil {
    private DataUtil() {
    }

    public static String getSharePreData(Context context, String key) {
        return context.getSharedPreferences("usercenter", Context.MODE_PRIVATE).getString(key, "");
    }
}
