/*
 * Java handle over a native pair of a long index and a float weight. The getters and setters read
 * and write the native fields through iGraphicsKitJNI on every call rather than caching them.
 * delete() frees the native pair only when swigCMemOwn is set; the creating constructors set it,
 * and the pointer constructor leaves it to its caller.
 */
package com.huawei.igraphicskit;

public class IndexWeightPair {

    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public IndexWeightPair() {
        this(iGraphicsKitJNI.new_IndexWeightPair__SWIG_0(), true);
    }

    public IndexWeightPair(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(IndexWeightPair pair) {
        if (pair == null) {
            return 0;
        }
        return pair.swigCPtr;
    }

    /**
     * Updates the ownership flag before returning the pointer, so ownership can be handed to
     * native code. A null pair gives 0.
     */
    public static long getCPtrAndSetMemOwn(IndexWeightPair pair, boolean cMemoryOwn) {
        if (pair == null) {
            return 0;
        }
        pair.swigCMemOwn = cMemoryOwn;
        return getCPtr(pair);
    }

    public IndexWeightPair(long first, float second) {
        this(iGraphicsKitJNI.new_IndexWeightPair__SWIG_1(first, second), true);
    }

    /**
     * Copies through the native side into a new owned pair. A null argument passes pointer 0.
     */
    public IndexWeightPair(IndexWeightPair pair) {
        this(iGraphicsKitJNI.new_IndexWeightPair__SWIG_2(getCPtr(pair)), true);
    }

    /**
     * Idempotent: the pointer is zeroed after the first call, and the pair is freed only when it
     * is owned.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IndexWeightPair(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public long getFirst() {
        return iGraphicsKitJNI.IndexWeightPair_first_get(this.swigCPtr);
    }

    public float getSecond() {
        return iGraphicsKitJNI.IndexWeightPair_second_get(this.swigCPtr);
    }

    public void setFirst(long first) {
        iGraphicsKitJNI.IndexWeightPair_first_set(this.swigCPtr, first);
    }

    public void setSecond(float second) {
        iGraphicsKitJNI.IndexWeightPair_second_set(this.swigCPtr, second);
    }
}
