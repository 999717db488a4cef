package utils;

import android.text.TextUtils;

import app.bootstrap.AppContextHolder;

/** Links that open this app itself. */
public final class AppUpgradeUtils {
    private AppUpgradeUtils() {}

    /** A link whose scheme is this app's package name (packagename://...). */
    public static boolean isAppLink(String link) {
        return !TextUtils.isEmpty(link) && link.startsWith(AppContextHolder.getContext().getPackageName() + "://");
    }
}
