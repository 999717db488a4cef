/*
 * Base wrapper for the native collision shapes. It holds the shape pointer and an ownership flag
 * that the shape subclasses also change. Type, transform and deletion calls go through this
 * pointer. A nested enum turns native type codes into constants by checking the code against the
 * declaration index first and then scanning.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsShape {
  /**
   * Shared with subclasses: true means delete() must free the native object, and any subclass
   * delete() clears it before this class runs.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IGFXPhysicsShape(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsShape obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsShape obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Frees the native shape only when owned, then zeroes the pointer; subclasses clear the flag
   * first, so for them this step only resets the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsShape(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsShape_getType(swigCPtr));
  }

  public void setTransform(IGFXTransform transform) {
    iGraphicsKitJNI.IGFXPhysicsShape_setTransform(swigCPtr, IGFXTransform.getCPtr(transform));
  }

  /**
   * The transform wrapper does not own its native object, so deleting it leaves the shape's
   * transform in place.
   */
  public IGFXTransform getTransform() {
    return new IGFXTransform(iGraphicsKitJNI.IGFXPhysicsShape_getTransform(swigCPtr), false);
  }

  public enum IGFXType {
    SPHERE(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_SPHERE_get()),
    BOX(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_BOX_get()),
    CYLINDER(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_CYLINDER_get()),
    CAPSULE(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_CAPSULE_get()),
    CONE(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_CONE_get()),
    CONVEX_HULL(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_CONVEX_HULL_get()),
    TRIANGLE_MESH_CONVEX(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_TRIANGLE_MESH_CONVEX_get()),
    TRIANGLE_MESH(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_TRIANGLE_MESH_get()),
    PLANE(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_PLANE_get()),
    INVALID(iGraphicsKitJNI.IGFXPhysicsShape_IGFXType_INVALID_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the code as an index first: if codes were 0 to 9 in declaration order, code 4 would
     * return CONE without a loop. Any code not matching its index, such as a negative one, falls
     * to a full scan, and an unmatched code throws IllegalArgumentException.
     */
    public static IGFXType swigToEnum(int swigValue) {
      IGFXType[] swigValues = IGFXType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXType.class + " with value " + swigValue);
    }

    IGFXType(int swigValue) {
      this.swigValue = swigValue;
      // Each constant's value is read through a native call when the enum initializes, and next is
      // left one past the last value assigned.
      SwigNext.next = swigValue+1;
    }

    IGFXType(IGFXType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next;

      private SwigNext() {}

      public static int postIncrement() {
        return next++;
      }
    }
  }

}
