// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// Something the engine tracks (a plane, a feature point).
package com.huawei.hiar;

public abstract class ARTrackable {
    public enum TrackingState { TRACKING, PAUSED, STOPPED }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }
}
