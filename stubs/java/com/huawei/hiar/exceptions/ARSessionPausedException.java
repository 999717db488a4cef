// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// One of the engine's unchecked errors; the stand-in never throws it.
package com.huawei.hiar.exceptions;

public class ARSessionPausedException extends RuntimeException {
}
