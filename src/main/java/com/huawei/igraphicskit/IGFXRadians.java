package com.huawei.igraphicskit;

/**
 * An angle in radians, passed by value to the kit.
 */
public final class IGFXRadians {
    public float value;

    public IGFXRadians(float value) {
        this.value = value;
    }

    public IGFXRadians(IGFXDegrees degrees) {
        this.value = (float) Math.toRadians(degrees.value);
    }
}
