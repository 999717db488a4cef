/*
 * Java handle over a native sequence of IndexWeightPair elements, where each operation passes the
 * stored native pointer to a matching iGraphicsKitJNI call. swigCMemOwn decides whether delete()
 * frees the native vector. Native storage is released only through delete(), after which the
 * pointer is 0. Elements read with get come back as non-owning wrappers, and add and set pass the
 * pair's native pointer across.
 */
package com.huawei.igraphicskit;

public class IndexFloatVector {

    /**
     * True when this wrapper must free the native vector in delete(). The no-argument and count
     * constructors set it.
     */
    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public IndexFloatVector() {
        this(iGraphicsKitJNI.new_IndexFloatVector__SWIG_0(), true);
    }

    public IndexFloatVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so JNI callers can pass an absent object as a null pointer.
     */
    public static long getCPtr(IndexFloatVector vector) {
        if (vector == null) {
            return 0;
        }
        return vector.swigCPtr;
    }

    /**
     * Changes who frees the native object before handing over its pointer. Passing false means
     * this wrapper's delete() will no longer free it.
     */
    public static long getCPtrAndSetMemOwn(IndexFloatVector vector, boolean cMemoryOwn) {
        if (vector == null) {
            return 0;
        }
        vector.swigCMemOwn = cMemoryOwn;
        return getCPtr(vector);
    }

    public IndexFloatVector(long count) {
        this(iGraphicsKitJNI.new_IndexFloatVector__SWIG_1(count), true);
    }

    public void add(IndexWeightPair pair) {
        iGraphicsKitJNI.IndexFloatVector_add(this.swigCPtr, IndexWeightPair.getCPtr(pair));
    }

    public long capacity() {
        return iGraphicsKitJNI.IndexFloatVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.IndexFloatVector_clear(this.swigCPtr);
    }

    /**
     * Synchronized and idempotent: ownership is cleared before the native free and the pointer is
     * zeroed after it, so a second call does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IndexFloatVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * The wrapper is created with ownership false, so deleting it only zeroes its own pointer and
     * leaves the element to the vector.
     */
    public IndexWeightPair get(int i) {
        return new IndexWeightPair(iGraphicsKitJNI.IndexFloatVector_get(this.swigCPtr, i), false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.IndexFloatVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long count) {
        iGraphicsKitJNI.IndexFloatVector_reserve(this.swigCPtr, count);
    }

    public void set(int i, IndexWeightPair pair) {
        iGraphicsKitJNI.IndexFloatVector_set(this.swigCPtr, i, IndexWeightPair.getCPtr(pair));
    }

    public long size() {
        return iGraphicsKitJNI.IndexFloatVector_size(this.swigCPtr);
    }
}
