// Stand-in for the Huawei AR Engine SDK (com.huawei.hiar, not served by any registry; on a device it talks to the
// AR Engine service APK and native tracking code).
// A tracking session over the stand-in world: the floor plane of ARPlane and a camera at cameraPose (by default
// 1.5 m above the origin, tilted 45 degrees down, looking along -z). cameraPose is where the phone is; moving the
// phone is setting it. As on a device, the floor is found only after the first frames (PLANE_FRAMES).
package com.huawei.hiar;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ARSession {
    public static final ARPose DEFAULT_CAMERA_POSE =
            new ARPose(new float[] {0f, 1.5f, 0f}, new float[] {-0.38268343f, 0f, 0f, 0.9238795f});
    public static volatile ARPose cameraPose = DEFAULT_CAMERA_POSE;
    static final int PLANE_FRAMES = 10;

    private int width = 1080;
    private int height = 1920;
    private boolean geometryChanged = true;
    private long timestampNs;
    private int frames;

    public ARSession(Context context) {
    }

    public void configure(ARConfigBase config) {
    }

    public void setCameraTextureName(int textureId) {
    }

    public void setDisplayGeometry(int rotation, int width, int height) {
        if (width > 0 && height > 0 && (width != this.width || height != this.height)) {
            this.width = width;
            this.height = height;
            geometryChanged = true;
        }
    }

    public ARFrame update() {
        timestampNs += 33_333_333L;
        frames++;
        ARFrame frame = new ARFrame(cameraPose, width, height, timestampNs, geometryChanged, frames > PLANE_FRAMES);
        geometryChanged = false;
        return frame;
    }

    @SuppressWarnings("unchecked")
    public <T extends ARTrackable> Collection<T> getAllTrackables(Class<T> type) {
        if (frames > PLANE_FRAMES && type.isInstance(ARPlane.FLOOR)) {
            Collection<T> planes = new ArrayList<>();
            planes.add((T) ARPlane.FLOOR);
            return planes;
        }
        return Collections.emptyList();
    }

    public ARAnchor createAnchor(ARPose pose) {
        return new ARAnchor(pose);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
