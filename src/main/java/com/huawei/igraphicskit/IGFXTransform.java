/*
 * Java handle for a native position, orientation and scale triple. Each getter and setter forwards
 * swigCPtr to iGraphicsKitJNI, and the constructors create owning objects. The shared identity
 * value is exposed through a non-owning wrapper. delete() frees the native object only when owned
 * and then zeroes the address.
 */
package com.huawei.igraphicskit;

public class IGFXTransform {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXTransform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXTransform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Sets ownership before returning the address: with false, a later delete() only drops the
   * handle. A null obj gives 0.
   */
  public static long getCPtrAndSetMemOwn(IGFXTransform obj,boolean newMemOwn) {
    if (obj != null) {
      obj.swigCMemOwn = newMemOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Synchronized, and the flag is cleared before the native call, so only one call can free the
   * object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXTransform(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passes the Java vector object itself to the JNI call, rather than an address taken through
   * getCPtr.
   */
  public void setPosition(IGFXVector3 position) {
         iGraphicsKitJNI.IGFXTransform_position_set(swigCPtr, position);
  }

  public IGFXVector3 getPosition() {
          return iGraphicsKitJNI.IGFXTransform_position_get(swigCPtr);
  }

  public void setOrientation(IGFXQuaternion orientation) {
         iGraphicsKitJNI.IGFXTransform_orientation_set(swigCPtr, orientation);
  }

  public IGFXQuaternion getOrientation() {
          return iGraphicsKitJNI.IGFXTransform_orientation_get(swigCPtr);
  }

  public void setScale(IGFXVector3 scale) {
         iGraphicsKitJNI.IGFXTransform_scale_set(swigCPtr, scale);
  }

  public IGFXVector3 getScale() {
          return iGraphicsKitJNI.IGFXTransform_scale_get(swigCPtr);
  }

  public IGFXTransform(IGFXVector3 position, IGFXQuaternion orientation, IGFXVector3 scale) {
    this(iGraphicsKitJNI.new_IGFXTransform__SWIG_1(position, orientation, scale), true);
  }

  public IGFXTransform(IGFXQuaternion orientation) {
    this(iGraphicsKitJNI.new_IGFXTransform__SWIG_2(orientation), true);
  }

  public IGFXTransform() {
    this(iGraphicsKitJNI.new_IGFXTransform__SWIG_0(), true);
  }

  /**
   * Builds a new non-owning wrapper on each call, so deleting it never frees the shared identity;
   * returns null if the native address is 0.
   */
  public static IGFXTransform getIDENTITY() {
    long cPtr = iGraphicsKitJNI.IGFXTransform_IDENTITY_get();
    return (cPtr == 0) ? null : new IGFXTransform(cPtr, false);
  }

}
