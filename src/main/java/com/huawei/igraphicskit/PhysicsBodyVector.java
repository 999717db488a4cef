/*
 * Java handle over a native sequence of IGFXPhysicsBody elements, with every method passing the
 * stored native pointer to iGraphicsKitJNI. Bodies enter through add and set by their native
 * pointer. get returns null for a pointer of 0 and a non-owning IGFXPhysicsBody wrapper otherwise.
 * The swigCMemOwn flag, set by the creating constructors and changeable through
 * getCPtrAndSetMemOwn, decides whether delete() frees the native vector before zeroing the
 * pointer.
 */
package com.huawei.igraphicskit;

public class PhysicsBodyVector {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public PhysicsBodyVector() {
        this(iGraphicsKitJNI.new_PhysicsBodyVector__SWIG_0(), true);
    }

    /**
     * Adopts a native pointer from elsewhere; pass true only when this wrapper should free it.
     */
    public PhysicsBodyVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(PhysicsBodyVector vector) {
        if (vector == null) {
            return 0;
        }
        return vector.swigCPtr;
    }

    /**
     * Sets the ownership flag first, then returns the pointer. A null vector yields 0.
     */
    public static long getCPtrAndSetMemOwn(PhysicsBodyVector vector, boolean cMemoryOwn) {
        if (vector == null) {
            return 0;
        }
        vector.swigCMemOwn = cMemoryOwn;
        return getCPtr(vector);
    }

    public PhysicsBodyVector(long count) {
        this(iGraphicsKitJNI.new_PhysicsBodyVector__SWIG_1(count), true);
    }

    public void add(IGFXPhysicsBody body) {
        iGraphicsKitJNI.PhysicsBodyVector_add(this.swigCPtr, IGFXPhysicsBody.getCPtr(body));
    }

    public long capacity() {
        return iGraphicsKitJNI.PhysicsBodyVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.PhysicsBodyVector_clear(this.swigCPtr);
    }

    /**
     * Synchronized, so concurrent calls free the owned vector at most once. Afterwards the pointer
     * is 0.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_PhysicsBodyVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Returns null for a native pointer of 0. Otherwise, deleting the returned wrapper does not
     * free the body.
     */
    public IGFXPhysicsBody get(int i) {
        long cPtr = iGraphicsKitJNI.PhysicsBodyVector_get(this.swigCPtr, i);
        if (cPtr == 0) {
            return null;
        }
        return new IGFXPhysicsBody(cPtr, false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.PhysicsBodyVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long count) {
        iGraphicsKitJNI.PhysicsBodyVector_reserve(this.swigCPtr, count);
    }

    public void set(int i, IGFXPhysicsBody body) {
        iGraphicsKitJNI.PhysicsBodyVector_set(this.swigCPtr, i, IGFXPhysicsBody.getCPtr(body));
    }

    public long size() {
        return iGraphicsKitJNI.PhysicsBodyVector_size(this.swigCPtr);
    }
}
