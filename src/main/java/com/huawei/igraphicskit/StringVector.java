/*
 * Wraps a native vector of strings behind a long handle, and each method passes swigCPtr to a
 * static iGraphicsKitJNI call, so storage and index handling happen on the native side. The
 * no-argument and size constructors allocate a new native vector and mark this wrapper as its
 * owner. The (cPtr, cMemoryOwn) constructor wraps an existing vector with whatever ownership the
 * caller states. delete() frees native memory only when the wrapper owns it.
 */
package com.huawei.igraphicskit;

public class StringVector {
  /**
   * Native address of the vector; set to 0 once delete() has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StringVector(long sizeValue) {
    this(iGraphicsKitJNI.new_StringVector__SWIG_1(sizeValue), true);
  }

  public StringVector() {
    this(iGraphicsKitJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(StringVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Passing false means a later delete() on this wrapper clears the pointer without freeing the
   * native vector.
   */
  public static long getCPtrAndSetMemOwn(StringVector obj, boolean memoryOwn) {
    if (obj != null) obj.swigCMemOwn = memoryOwn;
    return getCPtr(obj);
  }

  /**
   * Zeroing swigCPtr under the lock makes a second delete() a no-op, and clearing swigCMemOwn
   * first means the native free runs at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long capacity() {
    return iGraphicsKitJNI.StringVector_capacity(swigCPtr);
  }

  public void reserve(long size) {
    iGraphicsKitJNI.StringVector_reserve(swigCPtr, size);
  }

  public boolean isEmpty() {
    return iGraphicsKitJNI.StringVector_isEmpty(swigCPtr);
  }

  public void clear() {
    iGraphicsKitJNI.StringVector_clear(swigCPtr);
  }

  public void add(String val) {
    iGraphicsKitJNI.StringVector_add(swigCPtr, val);
  }

  public String get(int i) {
    return iGraphicsKitJNI.StringVector_get(swigCPtr, i);
  }

  public void set(int i, String val) {
    iGraphicsKitJNI.StringVector_set(swigCPtr, i, val);
  }

  public long size() {
    return iGraphicsKitJNI.StringVector_size(swigCPtr);
  }

}
