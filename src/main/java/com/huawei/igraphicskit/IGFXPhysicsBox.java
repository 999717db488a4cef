/*
 * Wraps a native box collision shape whose extents are written and read as a vector through native
 * calls. The box pointer lives here, and an upcast pointer to the same object lives in the base,
 * so both the box calls and the shared shape calls reach one native object.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsBox extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsBox(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsBox_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsBox obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * The ownership flag is cleared before the native delete, so the base delete that runs afterward
   * finds no ownership and only zeroes its own pointer rather than freeing the same object again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsBox(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsBox() {
    this(iGraphicsKitJNI.new_IGFXPhysicsBox(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsBox_getType(swigCPtr));
  }

  public void setExtents(IGFXVector3 extents) {
    iGraphicsKitJNI.IGFXPhysicsBox_setExtents(swigCPtr, extents);
  }

  public IGFXVector3 getExtents() {
    return iGraphicsKitJNI.IGFXPhysicsBox_getExtents(swigCPtr);
  }

}
