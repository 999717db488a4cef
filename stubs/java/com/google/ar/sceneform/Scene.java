// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the root of the nodes, with the camera.
package com.google.ar.sceneform;

public class Scene extends NodeParent {
    private final Camera camera = new Camera();

    public Camera getCamera() {
        return camera;
    }

    @Override
    Scene findScene() {
        return this;
    }
}
