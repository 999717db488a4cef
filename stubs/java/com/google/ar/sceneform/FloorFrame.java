// Stand-in for the device's ARCore tracking as Sceneform hands it on (the real ARCore classes get frames, planes,
// hits and anchors from the ARCore APK's native tracking on a device; here they are subclassed through their
// protected constructors): one camera frame of a phone held 1 m above a floor (the plane y = 0), looking straight
// down (screen right = +x, screen down = +z) with a 60 degree vertical field of view. The floor is tracked from the
// PLANE_FRAMES-th frame on; hitTest follows the ray through the tapped screen point down to the floor.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class FloorFrame extends Frame {
    static final float CAMERA_HEIGHT = 1f;
    static final int PLANE_FRAMES = 10;
    private static final Floor FLOOR = new Floor();
    private final int width;
    private final int height;
    private final boolean floorFound;

    FloorFrame(int width, int height, int frames) {
        this.width = width;
        this.height = height;
        this.floorFound = frames >= PLANE_FRAMES;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) {
        return floorFound && type.isInstance(FLOOR)
                ? (Collection<T>) Collections.singletonList(FLOOR) : Collections.<T>emptyList();
    }

    @Override
    public List<HitResult> hitTest(float x, float y) {
        List<HitResult> hits = new ArrayList<>();
        if (floorFound && height > 0) {
            float tan = (float) Math.tan(Math.toRadians(30)) * CAMERA_HEIGHT;
            hits.add(new FloorHit(Pose.makeTranslation((2 * x - width) / height * tan, 0f, (2 * y / height - 1) * tan)));
        }
        return hits;
    }

    static class Floor extends Plane {
        @Override
        public TrackingState getTrackingState() { return TrackingState.TRACKING; }

        @Override
        public Type getType() { return Type.HORIZONTAL_UPWARD_FACING; }

        @Override
        public boolean isPoseInPolygon(Pose pose) { return true; }

        @Override
        public Anchor createAnchor(Pose pose) { return new FloorAnchor(pose); }
    }

    static class FloorHit extends HitResult {
        private final Pose pose;

        FloorHit(Pose pose) { this.pose = pose; }

        @Override
        public Pose getHitPose() { return pose; }

        @Override
        public Trackable getTrackable() { return FLOOR; }

        @Override
        public Anchor createAnchor() { return new FloorAnchor(pose); }
    }

    static class FloorAnchor extends Anchor {
        private final Pose pose;

        FloorAnchor(Pose pose) { this.pose = pose; }

        @Override
        public Pose getPose() { return pose; }

        @Override
        public TrackingState getTrackingState() { return TrackingState.TRACKING; }

        @Override
        public void detach() { }

        @Override
        public boolean equals(Object other) { return this == other; }

        @Override
        public int hashCode() { return System.identityHashCode(this); }
    }
}
