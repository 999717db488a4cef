package com.smart.scan.library.util;

import android.app.Activity;
import android.view.View;

import app.bootstrap.AppContextHolder;
import util.StatusBarUtil;

/** The library's name for the status bar helper; the work is done by {@link StatusBarUtil}. */
public final class StatusBarUtils {
    private StatusBarUtils() {}

    /** Transparent status bar with light icons until a mode is set. */
    public static void setTransparent(Activity activity) {
        StatusBarUtil.setStatusBarMode(activity, true);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarMode(activity, dark);
    }

    public static void setLightMode(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarMode(activity, dark);
    }

    public static int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(AppContextHolder.getContext());
    }

    public static void adjustTitlePadding(View view) {
        StatusBarUtil.fitStatusBar(view);
    }

    public static void fitStatusBar(View view) {
        StatusBarUtil.fitStatusBar(view);
    }
}
