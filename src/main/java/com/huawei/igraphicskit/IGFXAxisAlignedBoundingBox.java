/*
 * Wraps a native axis-aligned box through a pointer, reading and writing its minimum and maximum
 * corners by native calls; swigCMemOwn decides whether delete frees the native box, and
 * getCPtrAndSetMemOwn lets that duty pass to another holder.
 */
package com.huawei.igraphicskit;

/**
 * @brief The bounding box (AABB) aligned to the Cartesian axes of a mesh
 *        resource
 *
 */
public class IGFXAxisAlignedBoundingBox {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IGFXAxisAlignedBoundingBox() {
    this(iGraphicsKitJNI.new_IGFXAxisAlignedBoundingBox(), true);
  }

  public IGFXAxisAlignedBoundingBox(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXAxisAlignedBoundingBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXAxisAlignedBoundingBox obj, boolean memOwn) {
    if (obj != null)
      obj.swigCMemOwn = memOwn;
    return getCPtr(obj);
  }

  /**
   * Frees native memory only when this wrapper owns it, then zeroes the pointer so a second call
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXAxisAlignedBoundingBox(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each accessor passes the stored pointer, which is 0 after delete.
   */
  public IGFXVector3 getMaximum() {
    return iGraphicsKitJNI.IGFXAxisAlignedBoundingBox_maximum_get(swigCPtr);
  }

  public IGFXVector3 getMinimum() {
    return iGraphicsKitJNI.IGFXAxisAlignedBoundingBox_minimum_get(swigCPtr);
  }

  public void setMaximum(IGFXVector3 value) {
    iGraphicsKitJNI.IGFXAxisAlignedBoundingBox_maximum_set(swigCPtr, value);
  }

  public void setMinimum(IGFXVector3 value) {
    iGraphicsKitJNI.IGFXAxisAlignedBoundingBox_minimum_set(swigCPtr, value);
  }

}
