/*
 * Java handle over a native sequence of IndexTransformPair elements. add, set, get, size,
 * capacity, reserve, clear and isEmpty each pass the stored native pointer to the matching
 * iGraphicsKitJNI function. The constructors that create the native vector set swigCMemOwn, the
 * pointer constructor takes the flag from the caller, and delete() frees native memory only when
 * it is set. Pairs returned by get are non-owning wrappers.
 */
package com.huawei.igraphicskit;

public class IndexTransformVector {

    /**
     * Decides whether delete() frees the native vector. getCPtrAndSetMemOwn can switch it off when
     * another owner takes over.
     */
    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public IndexTransformVector() {
        this(iGraphicsKitJNI.new_IndexTransformVector__SWIG_0(), true);
    }

    public IndexTransformVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * A null vector maps to the native null pointer 0.
     */
    public static long getCPtr(IndexTransformVector vector) {
        if (vector == null) {
            return 0;
        }
        return vector.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IndexTransformVector vector, boolean cMemoryOwn) {
        if (vector == null) {
            return 0;
        }
        vector.swigCMemOwn = cMemoryOwn;
        return getCPtr(vector);
    }

    /**
     * Asks the native side for a vector built from count; the resulting wrapper owns it.
     */
    public IndexTransformVector(long count) {
        this(iGraphicsKitJNI.new_IndexTransformVector__SWIG_1(count), true);
    }

    public void add(IndexTransformPair pair) {
        iGraphicsKitJNI.IndexTransformVector_add(this.swigCPtr, IndexTransformPair.getCPtr(pair));
    }

    public long capacity() {
        return iGraphicsKitJNI.IndexTransformVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.IndexTransformVector_clear(this.swigCPtr);
    }

    /**
     * Ownership is cleared before the native free and the pointer is zeroed afterwards, so
     * repeated or concurrent calls free the vector at most once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IndexTransformVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Returns a non-owning wrapper, so calling delete() on it only zeroes its own pointer.
     */
    public IndexTransformPair get(int i) {
        return new IndexTransformPair(iGraphicsKitJNI.IndexTransformVector_get(this.swigCPtr, i), false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.IndexTransformVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long count) {
        iGraphicsKitJNI.IndexTransformVector_reserve(this.swigCPtr, count);
    }

    /**
     * The pair's native pointer is passed, so a null pair sends 0.
     */
    public void set(int i, IndexTransformPair pair) {
        iGraphicsKitJNI.IndexTransformVector_set(this.swigCPtr, i, IndexTransformPair.getCPtr(pair));
    }

    public long size() {
        return iGraphicsKitJNI.IndexTransformVector_size(this.swigCPtr);
    }
}
