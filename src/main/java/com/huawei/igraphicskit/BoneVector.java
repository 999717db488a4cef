/*
 * Java handle to a native vector of bones, where each call passes the stored native pointer to
 * iGraphicsKitJNI. swigCMemOwn records whether this wrapper frees the native vector. The public
 * constructors own what they create, while the pointer constructor takes the caller's flag. delete
 * frees at most once and then zeroes the pointer.
 */
package com.huawei.igraphicskit;

public class BoneVector {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public BoneVector() {
        this(iGraphicsKitJNI.new_BoneVector__SWIG_0(), true);
    }

    public BoneVector(long n) {
        this(iGraphicsKitJNI.new_BoneVector__SWIG_1(n), true);
    }

    public BoneVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(BoneVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Changes who frees the native object by setting the flag before returning the pointer; a null
     * wrapper yields 0 and changes nothing.
     */
    public static long getCPtrAndSetMemOwn(BoneVector obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void add(IGFXBone elem) {
        // Passes the element's pointer without changing that element's ownership flag; a null
        // element passes 0.
        iGraphicsKitJNI.BoneVector_add(swigCPtr, IGFXBone.getCPtr(elem));
    }

    public long capacity() {
        return iGraphicsKitJNI.BoneVector_capacity(swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.BoneVector_clear(swigCPtr);
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_BoneVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public IGFXBone get(int index) {
        long ptr = iGraphicsKitJNI.BoneVector_get(swigCPtr, index);
        // A zero pointer from native code maps to null; otherwise the wrapper is created with the
        // ownership flag false.
        if (ptr == 0L) {
            return null;
        }
        return new IGFXBone(ptr, false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.BoneVector_isEmpty(swigCPtr);
    }

    public void reserve(long n) {
        iGraphicsKitJNI.BoneVector_reserve(swigCPtr, n);
    }

    public void set(int index, IGFXBone val) {
        iGraphicsKitJNI.BoneVector_set(swigCPtr, index, IGFXBone.getCPtr(val));
    }

    public long size() {
        return iGraphicsKitJNI.BoneVector_size(swigCPtr);
    }
}
