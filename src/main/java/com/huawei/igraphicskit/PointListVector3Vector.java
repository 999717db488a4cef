/*
 * Wraps a native list of IGFXVector3 values behind a JNI handle. add, set and get pass IGFXVector3
 * objects straight to iGraphicsKitJNI rather than pointers, so any conversion between Java and
 * native form happens inside those calls. Ownership of the native list follows swigCMemOwn, which
 * delete checks before freeing.
 */
package com.huawei.igraphicskit;

public class PointListVector3Vector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PointListVector3Vector(long n) { this(iGraphicsKitJNI.new_PointListVector3Vector__SWIG_1(n), true); }

  /**
   * The vector object itself goes to the native call, not a pointer taken from getCPtr.
   */
  public void add(IGFXVector3 x) { iGraphicsKitJNI.PointListVector3Vector_add(swigCPtr, x); }

  public long capacity() { return iGraphicsKitJNI.PointListVector3Vector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.PointListVector3Vector_clear(swigCPtr); }

  /**
   * Returns whatever object the native call builds; no wrapper or null check is applied here.
   */
  public IGFXVector3 get(int i) { return iGraphicsKitJNI.PointListVector3Vector_get(swigCPtr, i); }

  public boolean isEmpty() { return iGraphicsKitJNI.PointListVector3Vector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.PointListVector3Vector_reserve(swigCPtr, n); }

  public void set(int i, IGFXVector3 val) { iGraphicsKitJNI.PointListVector3Vector_set(swigCPtr, i, val); }

  public long size() { return iGraphicsKitJNI.PointListVector3Vector_size(swigCPtr); }

  public PointListVector3Vector() { this(iGraphicsKitJNI.new_PointListVector3Vector__SWIG_0(), true); }

  public PointListVector3Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PointListVector3Vector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  /**
   * Setting ownership to false before handing the pointer on stops delete from freeing a list that
   * another owner now manages. Returns 0 for null.
   */
  public static long getCPtrAndSetMemOwn(PointListVector3Vector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * A second call finds swigCPtr at 0 and does nothing, and a non-owning wrapper only zeroes its
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_PointListVector3Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
