/*
 * Wraps a native cone collision shape described by a float height and radius, each set and read
 * through native calls on the cone pointer. As in the other shape wrappers, delete() releases the
 * derived object first and then lets the base clear its own upcast pointer, leaving both handles
 * at 0.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsCone extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsCone(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsCone_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsCone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsCone obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Being synchronized, two threads calling delete() together cannot both see ownership, so the
   * native cone is freed at most once, and repeated calls after the first do nothing beyond the
   * base step.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsCone(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The new native cone is owned by this wrapper, so delete() will free it.
   */
  public IGFXPhysicsCone() {
    this(iGraphicsKitJNI.new_IGFXPhysicsCone(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsCone_getType(swigCPtr));
  }

  public void setHeight(float height) {
    iGraphicsKitJNI.IGFXPhysicsCone_setHeight(swigCPtr, height);
  }

  public float getHeight() {
    return iGraphicsKitJNI.IGFXPhysicsCone_getHeight(swigCPtr);
  }

  public void setRadius(float radius) {
    iGraphicsKitJNI.IGFXPhysicsCone_setRadius(swigCPtr, radius);
  }

  public float getRadius() {
    return iGraphicsKitJNI.IGFXPhysicsCone_getRadius(swigCPtr);
  }

}
