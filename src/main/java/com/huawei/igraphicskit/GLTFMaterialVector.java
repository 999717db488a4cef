/*
 * Wraps a native list of glTF materials, and each method passes this object's native handle to the
 * matching iGraphicsKitJNI call. Elements go in and come out as IGFXGLTFMaterial handles. A flag
 * records whether this wrapper owns the native list, and delete frees the list only when it does.
 */
package com.huawei.igraphicskit;

public class GLTFMaterialVector {
    /**
     * When true, delete frees the native list; when false, some other owner holds it.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native handle to the list; it becomes zero once delete has run.
     */
    private transient long swigCPtr;

    public GLTFMaterialVector() {
        this(iGraphicsKitJNI.new_GLTFMaterialVector__SWIG_0(), true);
    }

    public GLTFMaterialVector(long x0) {
        this(iGraphicsKitJNI.new_GLTFMaterialVector__SWIG_1(x0), true);
    }

    public GLTFMaterialVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(GLTFMaterialVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Lets a caller give up or take over ownership before passing the handle on; a null object
     * still yields 0.
     */
    public static long getCPtrAndSetMemOwn(GLTFMaterialVector obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void add(IGFXGLTFMaterial x) {
        iGraphicsKitJNI.GLTFMaterialVector_add(this.swigCPtr, IGFXGLTFMaterial.getCPtr(x));
    }

    public long capacity() {
        return iGraphicsKitJNI.GLTFMaterialVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.GLTFMaterialVector_clear(this.swigCPtr);
    }

    /**
     * Frees the list only when this wrapper owns it, then zeroes the handle so a second call does
     * nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_GLTFMaterialVector(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public IGFXGLTFMaterial get(int index) {
        long n = iGraphicsKitJNI.GLTFMaterialVector_get(this.swigCPtr, index);
        if (n == 0L) {
            return null;
        }
        // The element wrapper is built with ownership false, and a zero handle from the native
        // side becomes null.
        return new IGFXGLTFMaterial(n, false);
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.GLTFMaterialVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long n) {
        iGraphicsKitJNI.GLTFMaterialVector_reserve(this.swigCPtr, n);
    }

    public void set(int index, IGFXGLTFMaterial val) {
        iGraphicsKitJNI.GLTFMaterialVector_set(this.swigCPtr, index, IGFXGLTFMaterial.getCPtr(val));
    }

    public long size() {
        return iGraphicsKitJNI.GLTFMaterialVector_size(this.swigCPtr);
    }
}
