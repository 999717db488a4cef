/*
 * Java handle over a native pair of a long index and an IGFXTransform, with getters and setters
 * that pass the stored pointer to iGraphicsKitJNI. The wrapper frees its native pair in delete()
 * only when swigCMemOwn is set. Every public constructor except the pointer-taking one sets it.
 * getSecond returns a non-owning IGFXTransform wrapper, so deleting that wrapper does not free the
 * transform.
 */
package com.huawei.igraphicskit;

public class IndexTransformPair {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public IndexTransformPair() {
        this(iGraphicsKitJNI.new_IndexTransformPair__SWIG_0(), true);
    }

    /**
     * Adopts an existing native pointer; cMemoryOwn false leaves freeing to whoever created it.
     */
    public IndexTransformPair(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(IndexTransformPair pair) {
        if (pair == null) {
            return 0;
        }
        return pair.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IndexTransformPair pair, boolean cMemoryOwn) {
        if (pair == null) {
            return 0;
        }
        pair.swigCMemOwn = cMemoryOwn;
        return getCPtr(pair);
    }

    public IndexTransformPair(long first, IGFXTransform transform) {
        this(iGraphicsKitJNI.new_IndexTransformPair__SWIG_1(first, IGFXTransform.getCPtr(transform)), true);
    }

    /**
     * Builds a new owned native pair from the argument's pointer. A null argument passes 0 to the
     * native side.
     */
    public IndexTransformPair(IndexTransformPair pair) {
        this(iGraphicsKitJNI.new_IndexTransformPair__SWIG_2(getCPtr(pair)), true);
    }

    /**
     * Frees the pair only when it is owned, then zeroes the pointer so repeated calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IndexTransformPair(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public long getFirst() {
        return iGraphicsKitJNI.IndexTransformPair_first_get(this.swigCPtr);
    }

    /**
     * A native pointer of 0 maps to null; otherwise the returned wrapper is non-owning.
     */
    public IGFXTransform getSecond() {
        long cPtr = iGraphicsKitJNI.IndexTransformPair_second_get(this.swigCPtr);
        if (cPtr == 0) {
            return null;
        }
        return new IGFXTransform(cPtr, false);
    }

    public void setFirst(long first) {
        iGraphicsKitJNI.IndexTransformPair_first_set(this.swigCPtr, first);
    }

    public void setSecond(IGFXTransform transform) {
        iGraphicsKitJNI.IndexTransformPair_second_set(this.swigCPtr, IGFXTransform.getCPtr(transform));
    }
}
