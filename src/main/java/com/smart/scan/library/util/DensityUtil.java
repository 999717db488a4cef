package com.smart.scan.library.util;

import android.content.Context;

import util.DeviceUtil;

public final class DensityUtil {
    private DensityUtil() {}

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** dp to px. */
    public static int dp2px(float dp) {
        return DeviceUtil.dp2px(dp);
    }
}
