/*
 * Wraps a native convex hull collision shape built from a list of points. The point list is handed
 * over and read back as a native vector wrapper. The hull's own pointer is kept here and an upcast
 * pointer in the base, and delete() frees the hull only when this wrapper owns it.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsConvexHull extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsConvexHull(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsConvexHull_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsConvexHull obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsConvexHull obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsConvexHull(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsConvexHull() {
    this(iGraphicsKitJNI.new_IGFXPhysicsConvexHull(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConvexHull_getType(swigCPtr));
  }

  /**
   * Only the native pointer of the list is passed, so a null list arrives as pointer 0.
   */
  public void setPoints(PointListVector3Vector points) {
    iGraphicsKitJNI.IGFXPhysicsConvexHull_setPoints(swigCPtr, PointListVector3Vector.getCPtr(points));
  }

  /**
   * The returned list wrapper is marked as not owning its native vector, so deleting it never
   * frees the points held for the hull.
   */
  public PointListVector3Vector getPoints() {
    return new PointListVector3Vector(iGraphicsKitJNI.IGFXPhysicsConvexHull_getPoints(swigCPtr), false);
  }

}
