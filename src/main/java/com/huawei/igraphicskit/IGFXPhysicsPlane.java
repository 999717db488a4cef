/*
 * Wraps a native plane collision shape defined by a normal vector and a float offset, both passed
 * straight to native calls on the plane pointer. The wrapper follows the same ownership scheme as
 * the other shapes: it frees the native plane on delete() only when it owns it, then clears the
 * base pointer too.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsPlane extends IGFXPhysicsShape {
  private transient long swigCPtr;

  /**
   * Both this field and the base field must stay set for the plane and shared shape calls to work;
   * delete() zeroes them together.
   */
  public IGFXPhysicsPlane(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsPlane_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsPlane obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Setting ownership to false before passing the pointer elsewhere keeps delete() here from
   * freeing an object another holder now manages.
   */
  public static long getCPtrAndSetMemOwn(IGFXPhysicsPlane obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsPlane(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsPlane() {
    this(iGraphicsKitJNI.new_IGFXPhysicsPlane(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsPlane_getType(swigCPtr));
  }

  public void setNormal(IGFXVector3 normal) {
    iGraphicsKitJNI.IGFXPhysicsPlane_setNormal(swigCPtr, normal);
  }

  public IGFXVector3 getNormal() {
    return iGraphicsKitJNI.IGFXPhysicsPlane_getNormal(swigCPtr);
  }

  public void setOffset(float offset) {
    iGraphicsKitJNI.IGFXPhysicsPlane_setOffset(swigCPtr, offset);
  }

  public float getOffset() {
    return iGraphicsKitJNI.IGFXPhysicsPlane_getOffset(swigCPtr);
  }

}
