package com.smart.scan.library.util;

import android.content.Context;

import util.NetworkUtils;

public final class NetworkUtil {
    private NetworkUtil() {}

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
