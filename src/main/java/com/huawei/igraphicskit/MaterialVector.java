/*
 * Java handle over a native sequence of IGFXMaterial elements, passing the stored pointer to
 * iGraphicsKitJNI for each operation. Materials go in by their native pointer through add and set.
 * get wraps the returned pointer in a non-owning IGFXMaterial, or returns null for 0. delete()
 * frees the native vector only when swigCMemOwn is set and leaves the pointer at 0, so later calls
 * do nothing.
 */
package com.huawei.igraphicskit;

public class MaterialVector {

    /**
     * Set by the creating constructors; the pointer constructor takes it from the caller.
     */
    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public MaterialVector() {
        this(iGraphicsKitJNI.new_MaterialVector__SWIG_0(), true);
    }

    public MaterialVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(MaterialVector vector) {
        if (vector == null) {
            return 0;
        }
        return vector.swigCPtr;
    }

    /**
     * Flips ownership before exposing the pointer, which lets native code take over freeing.
     * Returns 0 for null.
     */
    public static long getCPtrAndSetMemOwn(MaterialVector vector, boolean cMemoryOwn) {
        if (vector == null) {
            return 0;
        }
        vector.swigCMemOwn = cMemoryOwn;
        return getCPtr(vector);
    }

    /**
     * The native side builds the vector from count, and this wrapper owns it.
     */
    public MaterialVector(long count) {
        this(iGraphicsKitJNI.new_MaterialVector__SWIG_1(count), true);
    }

    public void add(IGFXMaterial material) {
        iGraphicsKitJNI.MaterialVector_add(this.swigCPtr, IGFXMaterial.getCPtr(material));
    }

    public long capacity() {
        return iGraphicsKitJNI.MaterialVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.MaterialVector_clear(this.swigCPtr);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_MaterialVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * A pointer of 0 from the native side becomes null. Otherwise the wrapper does not own the
     * material, so deleting it frees nothing.
     */
    public IGFXMaterial get(int i) {
        long cPtr = iGraphicsKitJNI.MaterialVector_get(this.swigCPtr, i);
        if (cPtr == 0) {
            return null;
        }
        return new IGFXMaterial(cPtr, false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.MaterialVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long count) {
        iGraphicsKitJNI.MaterialVector_reserve(this.swigCPtr, count);
    }

    /**
     * A null material is sent as pointer 0.
     */
    public void set(int i, IGFXMaterial material) {
        iGraphicsKitJNI.MaterialVector_set(this.swigCPtr, i, IGFXMaterial.getCPtr(material));
    }

    public long size() {
        return iGraphicsKitJNI.MaterialVector_size(this.swigCPtr);
    }
}
