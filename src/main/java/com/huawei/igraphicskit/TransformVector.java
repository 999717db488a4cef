/*
 * Wraps a native vector of IGFXTransform values behind a long handle, forwarding every call to
 * iGraphicsKitJNI with swigCPtr. Elements cross the boundary as native handles taken from
 * IGFXTransform.getCPtr, not as Java objects. The no-argument and size constructors create and own
 * a new native vector, while the (cPtr, cMemoryOwn) constructor adopts an existing one. delete()
 * frees it only when owned.
 */
package com.huawei.igraphicskit;

public class TransformVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TransformVector(long sizeValue) {
    this(iGraphicsKitJNI.new_TransformVector__SWIG_1(sizeValue), true);
  }

  public TransformVector() {
    this(iGraphicsKitJNI.new_TransformVector__SWIG_0(), true);
  }

  public TransformVector(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TransformVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(TransformVector obj, boolean memoryOwn) {
    if (obj != null) obj.swigCMemOwn = memoryOwn;
    return getCPtr(obj);
  }

  /**
   * Ownership is dropped before the native free and the pointer is zeroed afterwards, so repeated
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_TransformVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long capacity() {
    return iGraphicsKitJNI.TransformVector_capacity(swigCPtr);
  }

  public void reserve(long size) {
    iGraphicsKitJNI.TransformVector_reserve(swigCPtr, size);
  }

  public boolean isEmpty() {
    return iGraphicsKitJNI.TransformVector_isEmpty(swigCPtr);
  }

  public void clear() {
    iGraphicsKitJNI.TransformVector_clear(swigCPtr);
  }

  /**
   * Only the element's native handle is handed to native code.
   */
  public void add(IGFXTransform val) {
    iGraphicsKitJNI.TransformVector_add(swigCPtr, IGFXTransform.getCPtr(val));
  }

  /**
   * The wrapper is built with ownership false, so the returned object is not marked as owner of
   * the element's native memory.
   */
  public IGFXTransform get(int i) {
    return new IGFXTransform(iGraphicsKitJNI.TransformVector_get(swigCPtr, i), false);
  }

  public void set(int i, IGFXTransform val) {
    iGraphicsKitJNI.TransformVector_set(swigCPtr, i, IGFXTransform.getCPtr(val));
  }

  public long size() {
    return iGraphicsKitJNI.TransformVector_size(swigCPtr);
  }

}
