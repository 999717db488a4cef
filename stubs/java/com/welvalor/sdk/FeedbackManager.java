// Stand-in for the maker's feedback SDK's FeedbackManager (com.welvalor.sdk, not served by any registry). The
// SDK's feedback page posts to the maker's feedback server, which can't be had here: plain stand-in that keeps
// the set-up and, when the page is asked for, logs the request instead of opening it.
package com.welvalor.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class FeedbackManager {

    private static final String TAG = "FeedbackManager";
    private static Application sApplication;
    private static boolean sDebug;
    private static boolean sAllowedGetDeviceInfo;

    private FeedbackManager() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void initFeedbackManager(Application application, boolean enable) {
        sApplication = enable ? application : null;
    }

    public static void setAllowedGetDeviceInfo(boolean allowed) {
        sAllowedGetDeviceInfo = allowed;
    }

    public static void enterFeedbackActivity(Context context, String type, String extend, String passId,
                                             String extendTwo) {
        if (sApplication == null) {
            throw new IllegalStateException("FeedbackManager.initFeedbackManager was not called");
        }
        FeedbackConfigApplier applier = FeedbackConfigApplier.APPLIER();
        Log.i(TAG, "feedback page of app " + applier.appId + " for passId " + passId
                + " (device info " + sAllowedGetDeviceInfo + ", debug " + sDebug + "): no feedback server");
    }
}
