// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// A detected plane. The stand-in world has one: a floor (y = 0) of 20 m x 20 m around the origin, tracked from the
// first frame.
package com.huawei.hiar;

import java.nio.FloatBuffer;

public class ARPlane extends ARTrackable {
    public enum PlaneType { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL_FACING, UNKNOWN_FACING }

    public enum SemanticPlaneLabel { PLANE_OTHER, PLANE_WALL, PLANE_FLOOR, PLANE_SEAT, PLANE_TABLE, PLANE_CEILING }

    static final ARPlane FLOOR = new ARPlane();
    private static final float HALF = 10f;

    public PlaneType getType() {
        return PlaneType.HORIZONTAL_UPWARD_FACING;
    }

    public ARPose getCenterPose() {
        return new ARPose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});
    }

    public ARPlane getSubsumedBy() {
        return null;
    }

    public boolean isPoseInPolygon(ARPose pose) {
        return Math.abs(pose.tx()) <= HALF && Math.abs(pose.tz()) <= HALF;
    }

    /** Outline as x,z pairs in the plane's own frame. */
    public FloatBuffer getPlanePolygon() {
        return FloatBuffer.wrap(new float[] {-HALF, -HALF, HALF, -HALF, HALF, HALF, -HALF, HALF});
    }

    public SemanticPlaneLabel getLabel() {
        return SemanticPlaneLabel.PLANE_FLOOR;
    }

    public float getExtentX() {
        return 2 * HALF;
    }

    public float getExtentZ() {
        return 2 * HALF;
    }
}
