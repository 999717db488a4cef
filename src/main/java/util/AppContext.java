package util;

import android.app.Application;
import android.content.Context;

import app.bootstrap.AppContextHolder;

/** The application and the app's identity (package, version, channel) set at start-up. */
public final class AppContext {
    public static Application application;
    /** The authority of the app's FileProvider. */
    public static String authority;

    private static String packageName;
    private static String versionName;
    private static int versionCode;
    private static String projectName;
    private static String appName;
    private static String channel;

    private AppContext() {}

    public static void init(Application app) {
        application = app;
        authority = app.getPackageName() + ".fileprovider";
    }

    public static Context getContext() {
        return application != null ? application : AppContextHolder.getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Context ctx() {
        return getContext();
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName != null ? packageName : getContext().getPackageName();
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setProjectName(String name) {
        projectName = name;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel() {
        return channel;
    }

    /** The market the app is distributed through, which is its channel. */
    public static String getMarket() {
        return channel;
    }
}
