package com.huawei.igraphicskit;

/**
 * An angle in degrees.
 */
public final class IGFXDegrees {
    public float value;

    public IGFXDegrees(float value) {
        this.value = value;
    }
}
