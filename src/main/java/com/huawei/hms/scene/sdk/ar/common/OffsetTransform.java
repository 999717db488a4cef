package com.huawei.hms.scene.sdk.ar.common;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Stores offset info about attached SK objects to other AR objects.
 *
 */
public class OffsetTransform {
    /**
     * Fields may be null; neither the constructor nor the setters check their input.
     */
    private Vector3 offsetPos;
    private Vector3 initialScale;
    private Quaternion offsetRotation;

    /**
     * Instantiates a new Offset transform.
     *
     * @param offsetPos    the offset pos
     * @param initialScale the initial scale
     * @param offsetRot    the offset rot
     */
    public OffsetTransform(Vector3 offsetPos, Vector3 initialScale, Quaternion offsetRot) {
        this.offsetPos = offsetPos;
        this.initialScale = initialScale;
        this.offsetRotation = offsetRot;
    }

    /**
     * Instantiates a new Offset transform.
     *
     * @param offsetTransform the offset transform
     */
    public OffsetTransform(OffsetTransform offsetTransform) {
        // Shares the same Vector3 and Quaternion references as the source instead of copying them.
        this(offsetTransform.offsetPos, offsetTransform.initialScale, offsetTransform.offsetRotation);
    }

    /**
     * Instantiates a new Offset transform.
     */
    public OffsetTransform() {
        // An identity offset: no shift, unit scale and no rotation.
        this(Vector3.ZERO, Vector3.ONE, Quaternion.IDENTITY);
    }

    /**
     * Gets initial scale.
     *
     * @return the initial scale
     */
    public Vector3 getInitialScale() {
        return this.initialScale;
    }

    /**
     * Gets offset pos.
     *
     * @return the offset pos
     */
    public Vector3 getOffsetPos() {
        return this.offsetPos;
    }

    /**
     * Gets offset rotation.
     *
     * @return the offset rotation
     */
    public Quaternion getOffsetRotation() {
        return this.offsetRotation;
    }

    /**
     * Sets initial scale.
     *
     * @param vec the vec
     */
    public void setInitialScale(Vector3 vec) {
        // Stores the given instance directly, so later changes to it are seen here.
        this.initialScale = vec;
    }

    /**
     * Sets offset pos.
     *
     * @param vec the vec
     */
    public void setOffsetPos(Vector3 vec) {
        this.offsetPos = vec;
    }

    /**
     * Sets offset rotation.
     *
     * @param vec the vec
     */
    public void setOffsetRotation(Quaternion vec) {
        this.offsetRotation = vec;
    }
}
