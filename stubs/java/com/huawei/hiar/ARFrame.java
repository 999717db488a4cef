// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// One camera frame. hitTest follows the ray through the given screen point from the camera pose and meets the
// floor plane y = 0 (nothing is hit before the floor is found, or when the ray does not go down or lands off it).
package com.huawei.hiar;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class ARFrame {
    private final ARCamera camera;
    private final long timestampNs;
    private final int width;
    private final int height;
    private final boolean geometryChanged;
    private final boolean floorFound;

    ARFrame(ARPose cameraPose, int width, int height, long timestampNs, boolean geometryChanged, boolean floorFound) {
        this.camera = new ARCamera(cameraPose, width / (float) height);
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
        this.geometryChanged = geometryChanged;
        this.floorFound = floorFound;
    }

    public ARCamera getCamera() {
        return camera;
    }

    public ARPointCloud acquirePointCloud() {
        return new ARPointCloud();
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public boolean hasDisplayGeometryChanged() {
        return geometryChanged;
    }

    /** The camera image fills the display as it is, so the coordinates stay the same. */
    public void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer outUvCoords) {
        uvCoords.position(0);
        outUvCoords.position(0);
        outUvCoords.put(uvCoords);
        uvCoords.position(0);
        outUvCoords.position(0);
    }

    public List<ARHitResult> hitTest(float x, float y) {
        List<ARHitResult> hits = new ArrayList<>();
        double tan = Math.tan(Math.toRadians(ARCamera.FOV_Y_DEGREES / 2));
        float[] dir = {(float) ((2 * x / width - 1) * tan * width / height), (float) ((1 - 2 * y / height) * tan), -1f, 0f};
        float[] model = new float[16];
        camera.getPose().toMatrix(model, 0);
        float[] world = new float[4];
        android.opengl.Matrix.multiplyMV(world, 0, model, 0, dir, 0);
        ARPose pose = camera.getPose();
        if (!floorFound || world[1] >= 0) {
            return hits;
        }
        float s = -pose.ty() / world[1];
        ARPose hit = new ARPose(new float[] {pose.tx() + s * world[0], 0f, pose.tz() + s * world[2]},
                new float[] {0f, 0f, 0f, 1f});
        if (ARPlane.FLOOR.isPoseInPolygon(hit)) {
            hits.add(new ARHitResult(ARPlane.FLOOR, hit));
        }
        return hits;
    }
}
