// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// The device camera of one frame: the session's camera pose and a pinhole lens with a 60 degree vertical field of
// view over the display size.
package com.huawei.hiar;

import android.opengl.Matrix;

public class ARCamera {
    static final float FOV_Y_DEGREES = 60f;
    private final ARPose pose;
    private final float aspect;

    ARCamera(ARPose pose, float aspect) {
        this.pose = pose;
        this.aspect = aspect;
    }

    public ARTrackable.TrackingState getTrackingState() {
        return ARTrackable.TrackingState.TRACKING;
    }

    public ARPose getPose() {
        return pose;
    }

    public ARPose getDisplayOrientedPose() {
        return pose;
    }

    public void getViewMatrix(float[] dest, int offset) {
        float[] model = new float[16];
        pose.toMatrix(model, 0);
        Matrix.invertM(dest, offset, model, 0);
    }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        Matrix.perspectiveM(dest, offset, FOV_Y_DEGREES, aspect, near, far);
    }
}
