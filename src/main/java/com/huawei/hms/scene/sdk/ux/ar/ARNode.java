package com.huawei.hms.scene.sdk.ux.ar;

import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.ar.SKAnchor;
import com.huawei.hms.scene.sdk.ar.SKPose;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.Transform;

/**
 * Keeps a scene node placed at an anchor's pose in the real world.
 */
public final class ARNode {

    /**
     * Scene node whose position follows the anchor
     **/
    private final Node node;

    /**
     * Anchor, locates the node in the real world
     **/
    private SKAnchor anchor;

    /**
     * The weight of the scene node.
     */
    private float weight;

    /**
     * Obtains an anchor that binds the spatial position of the scene node.
     *
     * @return SKAnchor anchor, locates the node in the real world
     */
    public SKAnchor getAnchor() {
        return anchor;
    }

    /**
     * Set the weight of the bounding scene node.
     *
     * @param weight weight
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Sets an anchor that binds the spatial position of the scene node.
     * The previous anchor is detached.
     *
     * @param anchor anchor, locates the node in the real world
     */
    public void setAnchor(SKAnchor anchor) {
        // The current anchor is detached before it is replaced. The node does not move to the new
        // anchor until updatePosition is called.
        this.anchor.detach();
        this.anchor = anchor;
    }

    /**
     * 3D enhanced reality node.
     *
     * @param anchor Used to identify a point or region in a real scenario. Scene node and position
     *               synchronization.
     * @param node   3D scene node
     */
    public ARNode(SKAnchor anchor, Node node) {
        this.anchor = anchor;
        this.node = node;
        // The weight starts at 0 until setWeight is called.
        this.weight = 0f;

        // Position is synced through updatePosition. Rotation is set only here, because
        // updatePosition copies position alone, so later anchor rotation changes are not followed.
        this.updatePosition();
        Transform transform = node.getComponent(Transform.descriptor());
        transform.setWorldRotation(anchor.getPose().getRotation());
    }

    /**
     * Obtains the weight of the scene node.
     *
     * @return weight
     */
    public float getWeight() {
        return weight;
    }

    /**
     * The position of the scene node is synchronized with the preceding anchor.
     */
    public void updatePosition() {
        SKPose pose = anchor.getPose();
        Transform transform = node.getComponent(Transform.descriptor());
        // Copies the pose components into a new Vector3 instead of passing the pose's own vector.
        transform.setWorldPosition(new Vector3(pose.getPosition().x, pose.getPosition().y,
            pose.getPosition().z));
    }

    /**
     * Obtains the scene node bound to the node.
     *
     * @return 3D scene nodes
     */
    public Node getNode() {
        return node;
    }
}
