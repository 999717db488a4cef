/*
 * Wraps a native list of ray-trace results whose elements are typed as the nested
 * IGFXPhysicsWorld.IGFXRayTraceResult. Every method forwards swigCPtr to iGraphicsKitJNI, and
 * elements enter as raw pointers from getCPtr. They leave as wrappers built with ownership false,
 * so no returned wrapper owns its element. delete frees the native list only if swigCMemOwn is
 * true.
 */
package com.huawei.igraphicskit;

public class RayTraceResultVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Takes ownership of the new native list built from n, so delete will free it.
   */
  public RayTraceResultVector(long n) { this(iGraphicsKitJNI.new_RayTraceResultVector__SWIG_1(n), true); }

  public void add(IGFXPhysicsWorld.IGFXRayTraceResult x) { iGraphicsKitJNI.RayTraceResultVector_add(swigCPtr, IGFXPhysicsWorld.IGFXRayTraceResult.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.RayTraceResultVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.RayTraceResultVector_clear(swigCPtr); }

  /**
   * There is no zero check: each call returns a new wrapper, even when the native pointer is 0.
   */
  public IGFXPhysicsWorld.IGFXRayTraceResult get(int i) { return new IGFXPhysicsWorld.IGFXRayTraceResult(iGraphicsKitJNI.RayTraceResultVector_get(swigCPtr, i), false); }

  public boolean isEmpty() { return iGraphicsKitJNI.RayTraceResultVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.RayTraceResultVector_reserve(swigCPtr, n); }

  public void set(int i, IGFXPhysicsWorld.IGFXRayTraceResult val) { iGraphicsKitJNI.RayTraceResultVector_set(swigCPtr, i, IGFXPhysicsWorld.IGFXRayTraceResult.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.RayTraceResultVector_size(swigCPtr); }

  public RayTraceResultVector() { this(iGraphicsKitJNI.new_RayTraceResultVector__SWIG_0(), true); }

  /**
   * Pass cMemoryOwn false to wrap a list owned elsewhere; delete then only clears the pointer.
   */
  public RayTraceResultVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RayTraceResultVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  public static long getCPtrAndSetMemOwn(RayTraceResultVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Clears ownership before freeing, so the native delete runs at most once per wrapper.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_RayTraceResultVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
