// Stand-in for the maker's upgrade SDK's UpgradeManager (com.upgrade2345, not served by any registry). The
// maker's upgrade server can't be had here: plain stand-in that keeps the configuration and, on a check, finds
// no newer version (it only logs the check).
package com.upgrade2345.upgradecore.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.upgrade2345.upgradecore.config.UpgradeConfig;

public final class UpgradeManager {

    private static final String TAG = "UpgradeManager";
    private static UpgradeConfig sConfig;

    private UpgradeManager() {
    }

    public static void init(Application application, boolean debug, UpgradeConfig config) {
        sConfig = config;
    }

    public static void checkUpdate(Context context, boolean manual) {
        if (sConfig == null) {
            throw new IllegalStateException("UpgradeManager.init was not called");
        }
        Log.i(TAG, "checkUpdate manual=" + manual + ": no upgrade server, no newer version");
    }
}
