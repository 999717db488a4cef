/*
 * Java handle to a growable native float vector: add appends, reserve and capacity manage storage,
 * and get, set, size and clear work on the elements. Every call forwards the stored pointer to
 * iGraphicsKitJNI. swigCMemOwn records whether delete frees the native vector; the public
 * constructors own what they create.
 */
package com.huawei.igraphicskit;

public class FloatVector {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public FloatVector() {
        this(iGraphicsKitJNI.new_FloatVector__SWIG_0(), true);
    }

    public FloatVector(long n) {
        this(iGraphicsKitJNI.new_FloatVector__SWIG_1(n), true);
    }

    public FloatVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FloatVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Sets the ownership flag before returning the pointer, so whoever receives the pointer can
     * take over freeing; null gives 0.
     */
    public static long getCPtrAndSetMemOwn(FloatVector obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void add(float elem) {
        iGraphicsKitJNI.FloatVector_add(swigCPtr, elem);
    }

    public long capacity() {
        return iGraphicsKitJNI.FloatVector_capacity(swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.FloatVector_clear(swigCPtr);
    }

    /**
     * Frees only an owned vector, then zeroes the pointer so a second call does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_FloatVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public float get(int index) {
        return iGraphicsKitJNI.FloatVector_get(swigCPtr, index);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.FloatVector_isEmpty(swigCPtr);
    }

    public void reserve(long n) {
        iGraphicsKitJNI.FloatVector_reserve(swigCPtr, n);
    }

    public void set(int index, float val) {
        iGraphicsKitJNI.FloatVector_set(swigCPtr, index, val);
    }

    public long size() {
        return iGraphicsKitJNI.FloatVector_size(swigCPtr);
    }
}
