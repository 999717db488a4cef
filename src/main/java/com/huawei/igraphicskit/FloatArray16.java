/*
 * Java handle to a native float array offering fill, indexed get and set, and a size query, with
 * no add or clear. swigCMemOwn says whether delete frees the native array; the no-argument and
 * copy constructors own the array they create.
 */
package com.huawei.igraphicskit;

public class FloatArray16 {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public FloatArray16() {
        this(iGraphicsKitJNI.new_FloatArray16__SWIG_0(), true);
    }

    public FloatArray16(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public FloatArray16(FloatArray16 other) {
        // Builds a separate native copy owned by this wrapper; a null source passes pointer 0.
        this(iGraphicsKitJNI.new_FloatArray16__SWIG_1(FloatArray16.getCPtr(other)), true);
    }

    public static long getCPtr(FloatArray16 obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(FloatArray16 obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    /**
     * Frees the array only when this wrapper owns it, then zeroes the pointer so repeated calls do
     * nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_FloatArray16(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void fill(float val) {
        iGraphicsKitJNI.FloatArray16_fill(swigCPtr, val);
    }

    public float get(int index) {
        return iGraphicsKitJNI.FloatArray16_get(swigCPtr, index);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.FloatArray16_isEmpty(swigCPtr);
    }

    public void set(int index, float val) {
        iGraphicsKitJNI.FloatArray16_set(swigCPtr, index, val);
    }

    public long size() {
        return iGraphicsKitJNI.FloatArray16_size(swigCPtr);
    }
}
