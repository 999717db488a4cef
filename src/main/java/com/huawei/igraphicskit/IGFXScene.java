/*
 * Wraps a native scene object behind a Java handle: each method passes swigCPtr, plus the handles
 * of any wrapper arguments, to a static native call in iGraphicsKitJNI. The swigCMemOwn flag
 * decides whether delete() frees the native object. The kit constructor sets that flag, and
 * getCPtrAndSetMemOwn can overwrite it. Getters build fresh wrappers flagged as not owning, while
 * pick() returns an owning result. The nested IGFXObserver follows the same handle-and-flag
 * pattern for the observers passed to addObserver and removeObserver.
 */
package com.huawei.igraphicskit;

public class IGFXScene {
  /**
   * Address of the native scene. It is 0 for a deleted wrapper, and calls made after delete()
   * still pass that 0 to native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXScene(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXScene obj) {
    // A null wrapper maps to handle 0, so a null argument reaches native code as a zero pointer
    // rather than throwing here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the handle and stores take_ownership as the new flag. Passing false means a later
   * delete() only zeroes the Java handle and leaves the native object alive.
   */
  public static long getCPtrAndSetMemOwn(IGFXScene obj, boolean take_ownership) {
    long ptr = getCPtr(obj);
    if (obj != null)
      obj.swigCMemOwn = take_ownership;
    return ptr;
  }

  /**
   * Synchronized and idempotent: the flag is cleared before the native free and the handle is
   * zeroed after it. A second call, or a call on a non-owning wrapper, frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXScene(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IGFXScene(IGFXKit kit) {
    // A null kit is passed as handle 0. The new scene is owned, so delete() frees it.
    this(iGraphicsKitJNI.new_IGFXScene(IGFXKit.getCPtr(kit)), true);
  }

  public void addObserver(IGFXScene.IGFXObserver observer) {
    iGraphicsKitJNI.IGFXScene_addObserver(swigCPtr, IGFXScene.IGFXObserver.getCPtr(observer));
  }

  public void notifyNodeAttached(IGFXNode node) {
    iGraphicsKitJNI.IGFXScene_notifyNodeAttached(swigCPtr, IGFXNode.getCPtr(node));
  }

  public void notifyNodeDetached(IGFXNode node) {
    iGraphicsKitJNI.IGFXScene_notifyNodeDetached(swigCPtr, IGFXNode.getCPtr(node));
  }

  public void removeObserver(IGFXScene.IGFXObserver observer) {
    iGraphicsKitJNI.IGFXScene_removeObserver(swigCPtr, IGFXScene.IGFXObserver.getCPtr(observer));
  }

  public void setBackgroundColor(IGFXColor backgroundColor) {
    iGraphicsKitJNI.IGFXScene_setBackgroundColor(swigCPtr, IGFXColor.getCPtr(backgroundColor));
  }

  public void setAmbientLight(IGFXColor ambientLightColor) {
    iGraphicsKitJNI.IGFXScene_setAmbientLight(swigCPtr, IGFXColor.getCPtr(ambientLightColor));
  }

  public void SetSHLCoefficients(PointListVector3Vector ambientLightColor) {
    iGraphicsKitJNI.IGFXScene_SetSHLCoefficients(swigCPtr, PointListVector3Vector.getCPtr(ambientLightColor));
  }

  public void setShadowEnabled(boolean shadowEnabled) {
    iGraphicsKitJNI.IGFXScene_setShadowEnabled(swigCPtr, shadowEnabled);
  }

  public void setBackgroundTexture(IGFXTexture backgroundTexture) {
    iGraphicsKitJNI.IGFXScene_setBackgroundTexture(swigCPtr, IGFXTexture.getCPtr(backgroundTexture));
  }

  public void setBackgroundTransformation(IGFXMatrix backgroundTransformation) {
    iGraphicsKitJNI.IGFXScene_setBackgroundTransformation(swigCPtr, IGFXMatrix.getCPtr(backgroundTransformation));
  }

  public IGFXColor getBackgroundColor() {
    // Each call wraps the returned pointer in a new object that does not own it. Unlike
    // getDefaultCamera, these getters do not check the pointer for 0.
    return new IGFXColor(iGraphicsKitJNI.IGFXScene_getBackgroundColor(swigCPtr), false);
  }

  public IGFXColor getAmbientColor() {
    return new IGFXColor(iGraphicsKitJNI.IGFXScene_getAmbientColor(swigCPtr), false);
  }

  public IGFXAnimationManager getAnimationManager() {
    return new IGFXAnimationManager(iGraphicsKitJNI.IGFXScene_getAnimationManager(swigCPtr), false);
  }

  public IGFXCamera getDefaultCamera() {
    long cPtr = iGraphicsKitJNI.IGFXScene_getDefaultCamera(swigCPtr);
    // Only this getter turns a 0 handle into null instead of a wrapper around address 0.
    return (cPtr == 0) ? null : new IGFXCamera(cPtr, false);
  }

  public IGFXKit getKit() {
    return new IGFXKit(iGraphicsKitJNI.IGFXScene_getKit(swigCPtr), false);
  }

  public IGFXPhysicsWorld getPhysicsWorld() {
    return new IGFXPhysicsWorld(iGraphicsKitJNI.IGFXScene_getPhysicsWorld(swigCPtr), false);
  }

  public IGFXNode getRootNode() {
    return new IGFXNode(iGraphicsKitJNI.IGFXScene_getRootNode(swigCPtr), false);
  }

  public void setDefaultCamera(IGFXCamera defaultCamera) {
    iGraphicsKitJNI.IGFXScene_setDefaultCamera(swigCPtr, IGFXCamera.getCPtr(defaultCamera));
  }

  public PickResultVector pick(IGFXVector3 rayStart, IGFXVector3 rayEnd) {
    // The ray points are passed as objects, not through getCPtr. The result vector is owned, so
    // its delete() frees the native result.
    return new PickResultVector(iGraphicsKitJNI.IGFXScene_pick(swigCPtr, rayStart, rayEnd), true);
  }

  /**
   * Observer wrapper with its own handle and ownership flag. It is registered with a scene by
   * handle, so a null observer is passed as 0.
   */
  public static class IGFXObserver {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXObserver(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXScene.IGFXObserver obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXScene.IGFXObserver obj, boolean take_ownership) {
      long ptr = getCPtr(obj);
      if (obj != null)
        obj.swigCMemOwn = take_ownership;
      return ptr;
    }

    /**
     * Uses the same flag-then-zero sequence as IGFXScene.delete(), so repeated calls are harmless.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXScene_IGFXObserver(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * These methods call the native callback of this observer directly, passing the node handle (0
     * for null).
     */
    public void nodeAttachedToScene(IGFXNode node) {
      iGraphicsKitJNI.IGFXScene_IGFXObserver_nodeAttachedToScene(swigCPtr, IGFXNode.getCPtr(node));
    }

    public void nodeDetachedFromScene(IGFXNode node) {
      iGraphicsKitJNI.IGFXScene_IGFXObserver_nodeDetachedFromScene(swigCPtr, IGFXNode.getCPtr(node));
    }

    public void sceneBackgroundColorChanged() {
      iGraphicsKitJNI.IGFXScene_IGFXObserver_sceneBackgroundColorChanged(swigCPtr);
    }

    public void sceneDestroyed() {
      iGraphicsKitJNI.IGFXScene_IGFXObserver_sceneDestroyed(swigCPtr);
    }

  }

}
