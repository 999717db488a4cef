/*
 * Wraps a native capsule collision shape whose height and radius are separate floats passed
 * straight to native calls. An owning wrapper comes from the no-argument constructor, which
 * allocates a new native capsule. A non-owning wrapper comes from the pointer constructor with
 * false, and its delete() only forgets the pointer.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsCapsule extends IGFXPhysicsShape {
  private transient long swigCPtr;

  /**
   * The base receives the pointer converted to the shape type, while this field keeps the capsule
   * pointer that the capsule calls need, so one native object is reached through two handles.
   */
  public IGFXPhysicsCapsule(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsCapsule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsCapsule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Passing false hands the native capsule to whoever uses the returned pointer, so a later
   * delete() here zeroes the pointers without freeing the object; a null argument just yields 0.
   */
  public static long getCPtrAndSetMemOwn(IGFXPhysicsCapsule obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsCapsule(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsCapsule() {
    this(iGraphicsKitJNI.new_IGFXPhysicsCapsule(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsCapsule_getType(swigCPtr));
  }

  public void setHeight(float height) {
    iGraphicsKitJNI.IGFXPhysicsCapsule_setHeight(swigCPtr, height);
  }

  public float getHeight() {
    return iGraphicsKitJNI.IGFXPhysicsCapsule_getHeight(swigCPtr);
  }

  public void setRadius(float radius) {
    iGraphicsKitJNI.IGFXPhysicsCapsule_setRadius(swigCPtr, radius);
  }

  public float getRadius() {
    return iGraphicsKitJNI.IGFXPhysicsCapsule_getRadius(swigCPtr);
  }

}
