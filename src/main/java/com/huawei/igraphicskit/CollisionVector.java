/*
 * Java handle to a native vector of IGFXCollision entries, forwarding each call with the stored
 * pointer to iGraphicsKitJNI. swigCMemOwn decides whether delete frees the native vector. Wrappers
 * built by the public constructors own their vector, and getCPtrAndSetMemOwn lets other code take
 * over or hand back that duty.
 */
package com.huawei.igraphicskit;

public class CollisionVector {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public CollisionVector() {
        this(iGraphicsKitJNI.new_CollisionVector__SWIG_0(), true);
    }

    public CollisionVector(long n) {
        this(iGraphicsKitJNI.new_CollisionVector__SWIG_1(n), true);
    }

    public CollisionVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CollisionVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(CollisionVector obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void add(IGFXPhysicsWorld.IGFXCollision elem) {
        iGraphicsKitJNI.CollisionVector_add(swigCPtr, IGFXPhysicsWorld.IGFXCollision.getCPtr(elem));
    }

    public long capacity() {
        return iGraphicsKitJNI.CollisionVector_capacity(swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.CollisionVector_clear(swigCPtr);
    }

    /**
     * Synchronized so concurrent calls free the vector once; a later call sees a zero pointer and
     * does nothing. A non-owning wrapper only drops its pointer.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_CollisionVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public IGFXPhysicsWorld.IGFXCollision get(int index) {
        // Unlike BoneVector.get, this wraps the returned pointer without a zero check, always with
        // the ownership flag false.
        return new IGFXPhysicsWorld.IGFXCollision(iGraphicsKitJNI.CollisionVector_get(swigCPtr, index), false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.CollisionVector_isEmpty(swigCPtr);
    }

    public void reserve(long n) {
        iGraphicsKitJNI.CollisionVector_reserve(swigCPtr, n);
    }

    public void set(int index, IGFXPhysicsWorld.IGFXCollision val) {
        // A null value passes pointer 0.
        iGraphicsKitJNI.CollisionVector_set(swigCPtr, index, IGFXPhysicsWorld.IGFXCollision.getCPtr(val));
    }

    public long size() {
        return iGraphicsKitJNI.CollisionVector_size(swigCPtr);
    }
}
