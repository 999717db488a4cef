/*
 * Exposes a native list of pick results to Java through a JNI handle, forwarding each call with
 * swigCPtr to iGraphicsKitJNI. Elements are passed in as raw pointers from getCPtr, and get hands
 * back wrappers that do not own their element. delete releases the native list only when
 * swigCMemOwn is set.
 */
package com.huawei.igraphicskit;

public class PickResultVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PickResultVector(long n) { this(iGraphicsKitJNI.new_PickResultVector__SWIG_1(n), true); }

  public void add(IGFXPickResult x) { iGraphicsKitJNI.PickResultVector_add(swigCPtr, IGFXPickResult.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.PickResultVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.PickResultVector_clear(swigCPtr); }

  /**
   * The pointer is wrapped without a zero check, so this never returns null, even when native code
   * gives back address 0.
   */
  public IGFXPickResult get(int i) { return new IGFXPickResult(iGraphicsKitJNI.PickResultVector_get(swigCPtr, i), false); }

  public boolean isEmpty() { return iGraphicsKitJNI.PickResultVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.PickResultVector_reserve(swigCPtr, n); }

  public void set(int i, IGFXPickResult val) { iGraphicsKitJNI.PickResultVector_set(swigCPtr, i, IGFXPickResult.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.PickResultVector_size(swigCPtr); }

  public PickResultVector() { this(iGraphicsKitJNI.new_PickResultVector__SWIG_0(), true); }

  public PickResultVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper so native calls can receive an absent container.
   */
  public static long getCPtr(PickResultVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  public static long getCPtrAndSetMemOwn(PickResultVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * The ownership flag is cleared before the native delete and the pointer zeroed after, so
   * repeated calls never free the list twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_PickResultVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
