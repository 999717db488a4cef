// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry), a sign-in service:
// there is no QQ app to authorise with, so every login ends in onError and no access token is handed out.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The privacy consent the SDK needs before it works; nothing here depends on it. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available", "no QQ app for app id " + appId));
        return -1;
    }

    public void logout(Context context) {
    }

    /** No authorisation was started, so no result is the SDK's to handle. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
