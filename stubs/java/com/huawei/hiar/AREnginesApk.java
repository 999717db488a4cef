// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// Whether the AR Engine service APK is installed and usable; the stand-in device has it.
package com.huawei.hiar;

import android.content.Context;

public class AREnginesApk {
    public static boolean isDradaTraApkReady(Context context) {
        return true;
    }
}
