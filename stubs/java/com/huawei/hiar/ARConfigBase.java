// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// Session settings; the stand-in keeps them but tracks the same way whatever they say.
package com.huawei.hiar;

public class ARConfigBase {
    public enum FocusMode { AUTO_FOCUS, FIXED_FOCUS }

    public int enableItem;
    public FocusMode focusMode = FocusMode.FIXED_FOCUS;

    public void setEnableItem(int item) {
        enableItem = item;
    }

    public void setFocusMode(FocusMode mode) {
        focusMode = mode;
    }
}
