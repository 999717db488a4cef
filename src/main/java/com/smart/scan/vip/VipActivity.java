/*
 * Opens the VIP web page screen from anywhere in the app. Each entry point ends in launch, which
 * puts the URL, an optional WebConfig and two animation ids into an Intent and starts it from the
 * application-wide context.
 */
package com.smart.scan.vip;

import android.content.Intent;

import com.smart.scan.jsbridge.WebConfig;
import com.smart.scan.jsbridge.BridgeWebActivity;

import utils.ApkNameUtils;

import app.bootstrap.AppContextHolder;

public class VipActivity extends BridgeWebActivity {

    public static void startWithConfig(String url, WebConfig config) {
        // Passes -1 for both animation extras.
        launch(url, config, -1, -1);
    }

    public static void start(String url) {
        // The WebConfig is built from a parameter that ApkNameUtils extracts from the URL.
        startWithConfig(url, new WebConfig(ApkNameUtils.extractConfigParam(url)));
    }

    public static void launch(String url, WebConfig wc, int enterAnim, int exitAnim) {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getContext(), VipActivity.class);
        intent.putExtra("param_url", url);
        if (wc != null) {
            // When wc is null the extra is left out, so the started screen finds no
            // param_web_config key.
            intent.putExtra("param_web_config", wc);
        }
        intent.putExtra("param_enter_anim_id", enterAnim);
        intent.putExtra("param_exit_anim_id", exitAnim);
        // An Activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
