/*
 * Wraps a native cylinder collision shape whose size is given as an extents vector rather than a
 * radius and height, set and read through native calls. An owning wrapper comes from the
 * no-argument constructor, and delete() frees the cylinder only while that ownership flag is still
 * set.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsCylinder extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsCylinder(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsCylinder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsCylinder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsCylinder obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Zeroing the pointer after the check means a second delete() skips the native call entirely.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsCylinder(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsCylinder() {
    this(iGraphicsKitJNI.new_IGFXPhysicsCylinder(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsCylinder_getType(swigCPtr));
  }

  public void setExtents(IGFXVector3 extents) {
    iGraphicsKitJNI.IGFXPhysicsCylinder_setExtents(swigCPtr, extents);
  }

  public IGFXVector3 getExtents() {
    return iGraphicsKitJNI.IGFXPhysicsCylinder_getExtents(swigCPtr);
  }

}
