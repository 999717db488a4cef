// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// Feature points of a frame as x,y,z,confidence; the stand-in's are four sure points on its floor.
package com.huawei.hiar;

import java.nio.FloatBuffer;

public class ARPointCloud {
    public FloatBuffer getPoints() {
        return FloatBuffer.wrap(new float[] {0.5f, 0f, -1f, 1f, -0.5f, 0f, -1f, 1f, 0.5f, 0f, -2f, 1f, -0.5f, 0f, -2f, 1f});
    }

    public void release() {
    }
}
