package com.huawei.igraphicskit;

/**
 * @brief An IG2 bone object
 *
 * The bone node assigns a hierarchical dependency between two or more
 * objects/mesh nodes. It can be also instantiated by asset bundle
 */
public class IGFXBone extends IGFXNode {
  private transient long swigCPtr;

  /**
   * The base node gets the upcast pointer, while swigCPtr keeps the bone pointer for bone-specific
   * calls.
   */
  public IGFXBone(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXBone_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXBone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXBone obj, boolean memOwn) {
    if (obj != null)
      obj.swigCMemOwn = memOwn;
    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXBone(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * @return Asset type of this instance
   */
  @Override
  public IGFXAssetType getAssetType() {
    // Reads the type through the bone-specific native call; an unmapped value throws
    // IllegalArgumentException.
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXBone_getAssetType(swigCPtr));
  }

  /**
   * @return object to which the bone is currently assigned to
   */
  public IGFXObject getObject() {
    // A new non-owning wrapper is made on each call, so deleting it leaves the assigned object
    // alone.
    return new IGFXObject(iGraphicsKitJNI.IGFXBone_getObject(swigCPtr), false);
  }

  /**
   * @return World transform of this bone
   */
  @Override
  public IGFXTransform getWorldTransform() {
    // The transform wrapper owns its native object, so the caller is responsible for deleting it.
    return new IGFXTransform(iGraphicsKitJNI.IGFXBone_getWorldTransform(swigCPtr), true);
  }

  /**
   * @brief Explicitly set the transform for this bone
   * @param transform is the World transform of this bone
   */
  @Override
  public void setWorldTransform(IGFXTransform transform) {
    iGraphicsKitJNI.IGFXBone_setWorldTransform(swigCPtr, IGFXTransform.getCPtr(transform));
  }
}
