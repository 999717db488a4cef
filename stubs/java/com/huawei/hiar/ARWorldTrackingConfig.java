// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// World tracking (planes and camera pose), the only mode the stand-in knows.
package com.huawei.hiar;

public class ARWorldTrackingConfig extends ARConfigBase {
    public ARWorldTrackingConfig(ARSession session) {
    }
}
