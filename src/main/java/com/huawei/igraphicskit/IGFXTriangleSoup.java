/*
 * Wraps a native list of vertex positions for triangles. It is built from a
 * PointListVector3Vector, returns that list through a non-owning view, and computes a bounding box
 * from it on the native side. The nested bounding-box type holds an origin and extents.
 * calculateBBox returns it as an owning wrapper, so calling delete() on the result frees the
 * native box.
 */
package com.huawei.igraphicskit;

public class IGFXTriangleSoup {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXTriangleSoup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXTriangleSoup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Sets ownership before returning the address: with false, a later delete() only drops the
   * handle. A null obj gives 0.
   */
  public static long getCPtrAndSetMemOwn(IGFXTriangleSoup obj,boolean newMemOwn) {
    if (obj != null) {
      obj.swigCMemOwn = newMemOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXTriangleSoup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Origin and extents are vectors stored on the native record. Its no-argument constructor
   * creates an owning record; wrappers built from an address own it only if asked to.
   */
  public static class IGFXBoundingBox {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXBoundingBox(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXBoundingBox obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXBoundingBox obj,boolean newMemOwn) {
      if (obj != null) {
        obj.swigCMemOwn = newMemOwn;
      }
      return getCPtr(obj);
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
            iGraphicsKitJNI.delete_IGFXTriangleSoup_IGFXBoundingBox(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Passes the vector object itself, not an address, to the native setter.
     */
    public void setOrigin(IGFXVector3 origin) {
           iGraphicsKitJNI.IGFXTriangleSoup_IGFXBoundingBox_origin_set(swigCPtr, origin);
    }

    public IGFXVector3 getOrigin() {
            return iGraphicsKitJNI.IGFXTriangleSoup_IGFXBoundingBox_origin_get(swigCPtr);
    }

    public void setExtents(IGFXVector3 extents) {
           iGraphicsKitJNI.IGFXTriangleSoup_IGFXBoundingBox_extents_set(swigCPtr, extents);
    }

    public IGFXVector3 getExtents() {
            return iGraphicsKitJNI.IGFXTriangleSoup_IGFXBoundingBox_extents_get(swigCPtr);
    }

    public IGFXBoundingBox() {
      this(iGraphicsKitJNI.new_IGFXBoundingBox(), true);
    }

  }

  /**
   * Non-owning: deleting the returned view does not free the soup's list, and each call makes a
   * new wrapper.
   */
  public PointListVector3Vector getPositions() {
    return new PointListVector3Vector(iGraphicsKitJNI.IGFXTriangleSoup_getPositions(swigCPtr), false);
  }

  /**
   * Returns an owning wrapper, unlike getPositions(), so delete() on the result frees the native
   * box.
   */
  public IGFXTriangleSoup.IGFXBoundingBox calculateBBox() {
    return new IGFXTriangleSoup.IGFXBoundingBox(iGraphicsKitJNI.IGFXTriangleSoup_calculateBBox(swigCPtr), true);
  }

  /**
   * A null positions list is sent as address 0; the new soup wrapper owns its native object.
   */
  public IGFXTriangleSoup(PointListVector3Vector positions) {
    this(iGraphicsKitJNI.new_IGFXTriangleSoup(PointListVector3Vector.getCPtr(positions)), true);
  }

}
