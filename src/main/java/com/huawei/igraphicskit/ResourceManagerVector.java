/*
 * Gives Java access to a native list of resource managers through a JNI handle. Each method passes
 * swigCPtr to iGraphicsKitJNI, and add and set also pass the element pointer from getCPtr. get
 * wraps non-zero pointers without ownership and maps 0 to null. swigCMemOwn, set by the allocating
 * constructors, controls whether delete frees the native list.
 */
package com.huawei.igraphicskit;

public class ResourceManagerVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ResourceManagerVector(long n) { this(iGraphicsKitJNI.new_ResourceManagerVector__SWIG_1(n), true); }

  public void add(IGFXResourceManager x) { iGraphicsKitJNI.ResourceManagerVector_add(swigCPtr, IGFXResourceManager.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.ResourceManagerVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.ResourceManagerVector_clear(swigCPtr); }

  public IGFXResourceManager get(int i) {
    // A zero element pointer yields null, so callers must check the result before use.
    long cPtr = iGraphicsKitJNI.ResourceManagerVector_get(swigCPtr, i);
    return (cPtr == 0) ? null : new IGFXResourceManager(cPtr, false);
  }

  public boolean isEmpty() { return iGraphicsKitJNI.ResourceManagerVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.ResourceManagerVector_reserve(swigCPtr, n); }

  public void set(int i, IGFXResourceManager val) { iGraphicsKitJNI.ResourceManagerVector_set(swigCPtr, i, IGFXResourceManager.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.ResourceManagerVector_size(swigCPtr); }

  public ResourceManagerVector() { this(iGraphicsKitJNI.new_ResourceManagerVector__SWIG_0(), true); }

  public ResourceManagerVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ResourceManagerVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  /**
   * With cMemoryOwn false, the pointer can be handed to native code that takes the list over, and
   * a later delete only zeroes swigCPtr.
   */
  public static long getCPtrAndSetMemOwn(ResourceManagerVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Synchronized and guarded so that the native list is freed no more than once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_ResourceManagerVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
