// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// A fixed point in the world; in the stand-in it stays where it was made and keeps being tracked.
package com.huawei.hiar;

public class ARAnchor {
    private final ARPose pose;
    private ARTrackable.TrackingState state = ARTrackable.TrackingState.TRACKING;

    ARAnchor(ARPose pose) {
        this.pose = pose;
    }

    public ARPose getPose() {
        return pose;
    }

    public ARTrackable.TrackingState getTrackingState() {
        return state;
    }

    public void detach() {
        state = ARTrackable.TrackingState.STOPPED;
    }
}
