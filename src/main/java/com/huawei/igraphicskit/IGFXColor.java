/*
 * Wraps a native RGBA color of four float components, each read and written through its own native
 * getter or setter with nothing cached in Java. Constructors allocate a native color that the
 * wrapper owns. The BLACK, WHITE and TRANSPARENT accessors wrap native objects without owning
 * them.
 */
package com.huawei.igraphicskit;

public class IGFXColor {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native color. Constants and getCPtrAndSetMemOwn(obj, false) leave
   * it false.
   */
  protected transient boolean swigCMemOwn;

  public IGFXColor(long cPtr, boolean cMemoryOwnership){
    swigCMemOwn = cMemoryOwnership;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXColor obj){
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXColor obj, boolean memoryOwn){
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Safe to call twice, since the handle is 0 after the first call. The native object is freed
   * only when owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXColor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float getA() {
    return iGraphicsKitJNI.IGFXColor_a_get(swigCPtr);
  }

  public float getB() {
    return iGraphicsKitJNI.IGFXColor_b_get(swigCPtr);
  }

  public float getG() {
    return iGraphicsKitJNI.IGFXColor_g_get(swigCPtr);
  }

  public float getR() {
    return iGraphicsKitJNI.IGFXColor_r_get(swigCPtr);
  }

  public void setA(float value) {
    iGraphicsKitJNI.IGFXColor_a_set(swigCPtr, value);
  }

  public void setB(float value) {
    iGraphicsKitJNI.IGFXColor_b_set(swigCPtr, value);
  }

  public void setG(float value) {
    iGraphicsKitJNI.IGFXColor_g_set(swigCPtr, value);
  }

  public void setR(float value) {
    iGraphicsKitJNI.IGFXColor_r_set(swigCPtr, value);
  }

  public static IGFXColor getBLACK() {
    long cPtr = iGraphicsKitJNI.IGFXColor_BLACK_get();
    // Each call returns a new non-owning wrapper, so deleting it leaves the native constant
    // intact. A native handle of 0 gives null.
    return (cPtr == 0) ? null : new IGFXColor(cPtr, false);
  }

  public static IGFXColor getTRANSPARENT() {
    long cPtr = iGraphicsKitJNI.IGFXColor_TRANSPARENT_get();
    return (cPtr == 0) ? null : new IGFXColor(cPtr, false);
  }

  public static IGFXColor getWHITE() {
    long cPtr = iGraphicsKitJNI.IGFXColor_WHITE_get();
    return (cPtr == 0) ? null : new IGFXColor(cPtr, false);
  }

  public IGFXColor(float r, float g, float b, float a) {
    // The overload is chosen by argument count. For example, new IGFXColor(1f, 0f, 0f) calls
    // new_IGFXColor__SWIG_4.
    this(iGraphicsKitJNI.new_IGFXColor__SWIG_3(r, g, b, a), true);
  }

  public IGFXColor(float r, float g, float b) {
    this(iGraphicsKitJNI.new_IGFXColor__SWIG_4(r, g, b), true);
  }

  public IGFXColor(float monochrome, float a) {
    this(iGraphicsKitJNI.new_IGFXColor__SWIG_1(monochrome, a), true);
  }

  public IGFXColor(float monochrome) {
    this(iGraphicsKitJNI.new_IGFXColor__SWIG_2(monochrome), true);
  }

  public IGFXColor() {
    this(iGraphicsKitJNI.new_IGFXColor__SWIG_0(), true);
  }

}
