// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// A tracked feature point; the stand-in's hits are all on its floor plane, so none is ever handed out.
package com.huawei.hiar;

public class ARPoint extends ARTrackable {
}
