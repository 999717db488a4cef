/*
 * Wraps a native list of physics shapes behind a JNI handle, forwarding every call with swigCPtr
 * to iGraphicsKitJNI. Shapes go in as raw pointers via getCPtr and come out of get as non-owning
 * wrappers, and a zero pointer comes back as null. delete frees the native list only when
 * swigCMemOwn is true, and zeroes the pointer either way.
 */
package com.huawei.igraphicskit;

public class ShapeListVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ShapeListVector(long n) { this(iGraphicsKitJNI.new_ShapeListVector__SWIG_1(n), true); }

  public void add(IGFXPhysicsShape x) { iGraphicsKitJNI.ShapeListVector_add(swigCPtr, IGFXPhysicsShape.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.ShapeListVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.ShapeListVector_clear(swigCPtr); }

  /**
   * Builds a fresh non-owning wrapper on every call, so two gets of the same index give distinct
   * Java objects over one native shape.
   */
  public IGFXPhysicsShape get(int i) {
    long cPtr = iGraphicsKitJNI.ShapeListVector_get(swigCPtr, i);
    return (cPtr == 0) ? null : new IGFXPhysicsShape(cPtr, false);
  }

  public boolean isEmpty() { return iGraphicsKitJNI.ShapeListVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.ShapeListVector_reserve(swigCPtr, n); }

  public void set(int i, IGFXPhysicsShape val) { iGraphicsKitJNI.ShapeListVector_set(swigCPtr, i, IGFXPhysicsShape.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.ShapeListVector_size(swigCPtr); }

  public ShapeListVector() { this(iGraphicsKitJNI.new_ShapeListVector__SWIG_0(), true); }

  public ShapeListVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ShapeListVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  /**
   * Setting ownership to false before passing the pointer on stops this wrapper's delete from
   * freeing the list.
   */
  public static long getCPtrAndSetMemOwn(ShapeListVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Ownership is cleared before the native call, so the list is freed only once even if delete is
   * called again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_ShapeListVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
