// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the root of the nodes, with the camera; tells its update listeners of each frame.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera = new Camera();
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onUpdate(frameTime);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    Scene findScene() {
        return this;
    }
}
