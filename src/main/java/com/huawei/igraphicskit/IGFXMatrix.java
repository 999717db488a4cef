/*
 * Java handle for a native matrix, held as a raw pointer plus a flag saying whether this handle
 * frees it. Constructors and Transpose create native matrices this handle owns. Swap and the m
 * accessors work on the existing native object, and delete releases it.
 */
package com.huawei.igraphicskit;

public class IGFXMatrix {

    public IGFXMatrix(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public IGFXMatrix() {
        this(iGraphicsKitJNI.new_IGFXMatrix__SWIG_0(), true);
    }

    public IGFXMatrix(IGFXMatrix matrix) {
        // getCPtr maps a null source to 0, so a null argument reaches the native copy call as
        // pointer 0.
        this(iGraphicsKitJNI.new_IGFXMatrix__SWIG_1(getCPtr(matrix)), true);
    }

    public IGFXMatrix(SWIGTYPE_p_float value) {
        this(iGraphicsKitJNI.new_IGFXMatrix__SWIG_2(SWIGTYPE_p_float.getCPtr(value)), true);
    }

    public void Swap(IGFXMatrix m) {
        iGraphicsKitJNI.IGFXMatrix_Swap(swigCPtr, IGFXMatrix.getCPtr(m));
    }

    public IGFXMatrix Transpose() {
        // Wrapped with ownership true, so calling delete on the result frees the transposed native
        // matrix.
        return new IGFXMatrix(iGraphicsKitJNI.IGFXMatrix_Transpose(swigCPtr), true);
    }

    public static long getCPtr(IGFXMatrix obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Passing false means a later delete on obj clears the pointer without freeing the native
     * matrix.
     */
    public static long getCPtrAndSetMemOwn(IGFXMatrix obj, boolean ownedByJava)
    {
        if (obj != null)
            obj.swigCMemOwn = ownedByJava;
        return getCPtr(obj);
    }

    public synchronized void delete()
    {
        // The flag is cleared and the pointer zeroed, so a repeated call does nothing. Being
        // synchronized, two threads cannot both free the same pointer.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXMatrix(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;


    public FloatArray16 getM() {
        long cPtr = iGraphicsKitJNI.IGFXMatrix_m_get(swigCPtr);
        // A zero pointer yields null; otherwise the wrapper is built with ownership false, so it
        // does not claim the native storage.
        return (cPtr == 0) ? null : new FloatArray16(cPtr, false);
    }

    public void setM(FloatArray16 value)
    {
        iGraphicsKitJNI.IGFXMatrix_m_set(swigCPtr, FloatArray16.getCPtr(value));
    }
}
