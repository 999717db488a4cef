/*
 * Wraps a native camera object behind a long handle and exposes its projection, clipping,
 * aspect-ratio, polygon-mode and view settings. Each method forwards swigCPtr to a static method
 * on iGraphicsKitJNI and converts the result. Int codes come back as enums through swigToEnum, and
 * matrix handles come back as new owning IGFXMatrix wrappers. The camera handle lives here, while
 * the IGFXNode base keeps its own upcast handle and the ownership flag this class reads and
 * clears. delete releases the camera side first and then hands over to super.delete.
 */
package com.huawei.igraphicskit;

public class IGFXCamera extends IGFXNode {
  /**
   * Raw handle to the native camera, kept apart from the upcast handle held by the base; delete
   * sets it to 0.
   */
  private transient long swigCPtr;

  public IGFXCamera(long cPtr, boolean cMemoryOwnership){
    // The base class gets the upcast pointer, which need not equal cPtr. The ownership flag is
    // stored in the inherited swigCMemOwn.
    super(iGraphicsKitJNI.IGFXCamera_SWIGUpcast(cPtr), cMemoryOwnership);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXCamera obj){
    // A null wrapper maps to handle 0, so callers can pass null where the native side takes a
    // pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXCamera obj, boolean memoryOwn){
    if (obj != null) {
      // With memoryOwn false, a later delete on this wrapper only zeroes the handle and does not
      // free the native camera.
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXCamera(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public float getAspectRatio() {
    return iGraphicsKitJNI.IGFXCamera_getAspectRatio(swigCPtr);
  }

  @Override
  public IGFXAssetType getAssetType() {
    // The native int code is mapped back to the Java constant.
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXCamera_getAssetType(swigCPtr));
  }

  public float getFarClipDistance() {
    return iGraphicsKitJNI.IGFXCamera_getFarClipDistance(swigCPtr);
  }

  public IGFXRadians getFieldOfView() {
    return iGraphicsKitJNI.IGFXCamera_getFieldOfView(swigCPtr);
  }

  public float getNearClipDistance() {
    return iGraphicsKitJNI.IGFXCamera_getNearClipDistance(swigCPtr);
  }

  public float getOrthographicWindowHeight() {
    return iGraphicsKitJNI.IGFXCamera_getOrthographicWindowHeight(swigCPtr);
  }

  public float getOrthographicWindowWidth() {
    return iGraphicsKitJNI.IGFXCamera_getOrthographicWindowWidth(swigCPtr);
  }

  public IGFXPolygonMode getPolygonMode() {
    return IGFXPolygonMode.swigToEnum(iGraphicsKitJNI.IGFXCamera_getPolygonMode(swigCPtr));
  }

  public IGFXMatrix getProjectionMatrix() {
    // The returned wrapper owns its native matrix, so calling delete on it frees that matrix.
    return new IGFXMatrix(iGraphicsKitJNI.IGFXCamera_getProjectionMatrix(swigCPtr), true);
  }

  public IGFXProjectionMode getProjectionMode() {
    return IGFXProjectionMode.swigToEnum(iGraphicsKitJNI.IGFXCamera_getProjectionMode(swigCPtr));
  }

  public IGFXMatrix getViewMatrix() {
    return new IGFXMatrix(iGraphicsKitJNI.IGFXCamera_getViewMatrix(swigCPtr), true);
  }

  public boolean isAutomaticAspectRatio() {
    return iGraphicsKitJNI.IGFXCamera_isAutomaticAspectRatio(swigCPtr);
  }

  public IGFXVector3 screenToWorld(IGFXVector3 r) {
    return iGraphicsKitJNI.IGFXCamera_screenToWorld(swigCPtr, r);
  }

  public void setAspectRatio(float ratio) {
    iGraphicsKitJNI.IGFXCamera_setAspectRatio(swigCPtr, ratio);
  }

  public void setAutomaticAspectRatio(boolean enable) {
    iGraphicsKitJNI.IGFXCamera_setAutomaticAspectRatio(swigCPtr, enable);
  }

  public void setDepthClipDistances(float nearDistance, float farDistance) {
    iGraphicsKitJNI.IGFXCamera_setDepthClipDistances(swigCPtr, nearDistance, farDistance);
  }

  public void setFarClipDistance(float distance) {
    iGraphicsKitJNI.IGFXCamera_setFarClipDistance(swigCPtr, distance);
  }

  public void setFieldOfView(IGFXRadians fieldOfView) {
    iGraphicsKitJNI.IGFXCamera_setFieldOfView(swigCPtr, fieldOfView);
  }

  public void setNearClipDistance(float distance) {
    iGraphicsKitJNI.IGFXCamera_setNearClipDistance(swigCPtr, distance);
  }

  public void setOrthographicWindowSize(float width, float height) {
    iGraphicsKitJNI.IGFXCamera_setOrthographicWindowSize(swigCPtr, width, height);
  }

  public void setPolygonMode(IGFXPolygonMode mode) {
    // The enum crosses to native code as its int swigValue. A null mode throws
    // NullPointerException before any native call.
    iGraphicsKitJNI.IGFXCamera_setPolygonMode(swigCPtr, mode.swigValue());
  }

  public void setProjectionMatrix(IGFXMatrix matrix, boolean changeAffectOrthoAspectRatio) {
    // A null matrix is passed as handle 0 through IGFXMatrix.getCPtr.
    iGraphicsKitJNI.IGFXCamera_setProjectionMatrix__SWIG_0(swigCPtr, IGFXMatrix.getCPtr(matrix), changeAffectOrthoAspectRatio);
  }

  public void setProjectionMatrix(IGFXMatrix matrix) {
    iGraphicsKitJNI.IGFXCamera_setProjectionMatrix__SWIG_1(swigCPtr, IGFXMatrix.getCPtr(matrix));
  }

  public void setProjectionMode(IGFXProjectionMode mode) {
    iGraphicsKitJNI.IGFXCamera_setProjectionMode(swigCPtr, mode.swigValue());
  }

  public void setViewMatrix(IGFXMatrix matrix, boolean viewMatrixBeOrthogonal) {
    iGraphicsKitJNI.IGFXCamera_setViewMatrix__SWIG_0(swigCPtr, IGFXMatrix.getCPtr(matrix), viewMatrixBeOrthogonal);
  }

  public void setViewMatrix(IGFXMatrix matrix) {
    iGraphicsKitJNI.IGFXCamera_setViewMatrix__SWIG_1(swigCPtr, IGFXMatrix.getCPtr(matrix));
  }

  public IGFXVector3 worldToScreen(IGFXVector3 r) {
    return iGraphicsKitJNI.IGFXCamera_worldToScreen(swigCPtr, r);
  }

  /**
   * Read once from the native constant when the class initializes, not on each access.
   */
  public final static IGFXAssetType ASSET_TYPE = IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXCamera_ASSET_TYPE_get());

  public IGFXCamera() {
    // Allocates a new native camera, and this wrapper owns it.
    this(iGraphicsKitJNI.new_IGFXCamera(), true);
  }

}
