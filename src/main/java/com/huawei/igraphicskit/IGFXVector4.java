package com.huawei.igraphicskit;

/**
 * Four floats, passed by value to the kit like IGFXVector3 (e.g. a quaternion x,y,z,w or a colour mix).
 */
public final class IGFXVector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public IGFXVector4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
