// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): a node of the scene with a position, rotation and renderable (kept, not drawn).
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = new Quaternion();
    private Renderable renderable;

    public NodeParent getParent() { return parent; }

    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.detach(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.attach(this);
        }
    }

    public Scene getScene() {
        return findScene();
    }

    @Override
    Scene findScene() {
        return parent == null ? null : parent.findScene();
    }

    public Vector3 getLocalPosition() { return localPosition; }

    public void setLocalPosition(Vector3 position) { localPosition = position; }

    /** Rotations of the parents are not applied: positions add up along the chain. */
    public Vector3 getWorldPosition() {
        return parent instanceof Node ? Vector3.add(((Node) parent).getWorldPosition(), localPosition) : localPosition;
    }

    public void setWorldPosition(Vector3 position) {
        localPosition = parent instanceof Node
                ? Vector3.subtract(position, ((Node) parent).getWorldPosition()) : position;
    }

    public Quaternion getLocalRotation() { return localRotation; }

    public void setLocalRotation(Quaternion rotation) { localRotation = rotation; }

    public Quaternion getWorldRotation() { return localRotation; }

    public void setWorldRotation(Quaternion rotation) { localRotation = rotation; }

    public Renderable getRenderable() { return renderable; }

    public void setRenderable(Renderable renderable) { this.renderable = renderable; }

    public void onUpdate(FrameTime frameTime) {
    }
}
