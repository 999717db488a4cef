/*
 * Reads the installed version code of one fixed package through PackageManager, and OooO0O0 turns
 * that into a yes/no check by comparing it with a fixed minimum. A single shared INSTANCE serves
 * every caller.
 */
package app.dradatra.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.huawei.hiar.HuaweiArApkBase;

/**
 * Single shared instance; reads the version code of the com.huawei.dradatra.service package.
 */
public class ArApkVersionChecker extends HuaweiArApkBase {
    public static final String TAG = "c";

    public static final ArApkVersionChecker INSTANCE = new ArApkVersionChecker();

    public static ArApkVersionChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean OooO0O0(Context context) {
        // A missing package or PackageManager yields -1, so the check fails; e.g. version 54 fails
        // and 55 passes.
        return getVersionCode(context) >= 55;
    }

    public long getVersionCode(Context context) {
        long version;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return -1;
            }

            // API level 28 and above provide getLongVersionCode; older levels only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                version = packageManager.getPackageInfo("com.huawei.dradatra.service", 0).getLongVersionCode();
            } else {
                version = packageManager.getPackageInfo("com.huawei.dradatra.service", 0).versionCode;
            }

            Log.i(TAG, "getHuaweiArApkVersionNumber version:" + version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getHuaweiArApkVersionNumber NameNotFoundException.");
            return -1;
        }
    }
}
