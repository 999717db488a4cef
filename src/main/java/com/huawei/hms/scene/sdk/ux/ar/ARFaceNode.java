package com.huawei.hms.scene.sdk.ux.ar;

import com.huawei.hms.scene.common.base.ar.FaceLandmark;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.ar.common.MathUtil;
import com.huawei.hms.scene.sdk.ar.common.OffsetTransform;
import com.huawei.hms.scene.sdk.render.Node;

import java.util.Map;

/**
 * 3D scene node bound to facial key points
 */
public class ARFaceNode {
    /**
     * key point unit.
     */
    private FaceLandmark landmark;

    /**
     * 3D scene nodes bounded to Facial key points
     */
    private Node node;

    /**
     * Rotation and Position offsetTransform of facial key points and node
     */
    private OffsetTransform offsetTransform;

    /**
     * Per-node weights, keyed by name
     */
    private Map<Node, Map<String, Float>> nodeWeights;

    /**
     * 3D scene nodes bounded to Facial key points
     *
     * @param node     3D scene nodes
     * @param landmark key point unit
     */
    public ARFaceNode(Node node, FaceLandmark landmark) {
        // Starts from a default OffsetTransform, which the setters below change in place.
        this.offsetTransform = new OffsetTransform();
        this.node = node;
        this.landmark = landmark;
    }

    /**
     * Get the key point unit bound to this node.
     *
     * @return FaceLandmark key point unit
     */
    public FaceLandmark getLandmark() {
        return landmark;
    }

    /**
     * Gets the node scene node bound to the key point unit of the face.
     *
     * @return Node node
     */
    public Node getNode() {
        return node;
    }

    /**
     * Obtains the rotation and position offsetTransform of the key point unit bound to the scene
     * node.
     *
     * @return offset of the key point unit bound to the scene node OffsetTransform
     */
    public OffsetTransform getOffsetTransform() {
        // Returns a new OffsetTransform built from the stored one, not the stored instance itself.
        return new OffsetTransform(offsetTransform);
    }

    /**
     * Sets the initial scale of the scene node bound to the key point unit of the face.
     *
     * @param scale scale Vector3
     * @return refers to itself.
     */
    public ARFaceNode setInitialScale(Vector3 scale) {
        // A null scale is rejected with ParamsException.
        Assertion.assertNotNull(scale, new ParamsException(500001, "scale can not be null"));
        offsetTransform.setInitialScale(scale);
        return this;
    }

    /**
     * Sets the offset position between the bound key point unit and the scene node.
     *
     * @param position offset position; its X component is mirrored
     * @return refers to itself.
     */
    public ARFaceNode setOffsetPosition(Vector3 position) {
        Assertion.assertNotNull(position, new ParamsException(500001, "position can not be null"));
        // The X component is negated before storing. For example, (0.1, 0.2, 0.3) is stored as
        // (-0.1, 0.2, 0.3), and callers get back the mirrored value.
        offsetTransform.setOffsetPos(new Vector3(-position.x, position.y, position.z));
        return this;
    }

    /**
     * Sets the rotation offset of the bound key point unit and scene node.
     *
     * @param rotation rotation offset; it is flipped before being stored
     * @return refers to itself.
     */
    public ARFaceNode setOffsetRotation(Quaternion rotation) {
        Assertion.assertNotNull(rotation, new ParamsException(500001, "rotation can not be null"));
        // The rotation is stored after MathUtil.quaternionFlip, so reading the offset back gives
        // the flipped quaternion, not the one passed in.
        offsetTransform.setOffsetRotation(MathUtil.quaternionFlip(rotation));
        return this;
    }

    /**
     * The map is kept by reference, so later changes made by the caller are visible here. Null is
     * accepted.
     */
    public void setNodeWeights(Map<Node, Map<String, Float>> nodeWeights) {
        this.nodeWeights = nodeWeights;
    }

    public Map<Node, Map<String, Float>> getNodeWeights() {
        return nodeWeights;
    }
}
