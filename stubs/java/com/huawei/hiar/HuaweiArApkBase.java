// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// Base of the app's engine APK version check (the SDK's name for the check method is obfuscated).
package com.huawei.hiar;

import android.content.Context;

public abstract class HuaweiArApkBase {
    public abstract boolean OooO0O0(Context context);
}
