/*
 * Wraps a native sphere collision shape described by a single float radius, set and read through
 * native calls on the sphere pointer. The sphere pointer sits here and an upcast pointer in the
 * base, and delete() frees the sphere only when this wrapper owns it, then clears both pointers.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsSphere extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsSphere(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsSphere_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsSphere obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsSphere obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsSphere(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates a new native sphere and marks it owned, so this wrapper must eventually call
   * delete() to release it.
   */
  public IGFXPhysicsSphere() {
    this(iGraphicsKitJNI.new_IGFXPhysicsSphere(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsSphere_getType(swigCPtr));
  }

  public void setRadius(float radius) {
    iGraphicsKitJNI.IGFXPhysicsSphere_setRadius(swigCPtr, radius);
  }

  public float getRadius() {
    return iGraphicsKitJNI.IGFXPhysicsSphere_getRadius(swigCPtr);
  }

}
