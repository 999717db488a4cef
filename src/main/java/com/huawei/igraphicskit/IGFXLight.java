/*
 * Java handle for a native light, layered on IGFXNode: the upcast pointer goes to the node base
 * and swigCPtr to this level. Getters and setters forward type, color, intensity, direction,
 * attenuation, spotlight angles and shadow clip distances to native code. Some settings are
 * written together in one call but read through separate getters.
 */
package com.huawei.igraphicskit;

public class IGFXLight extends IGFXNode {
  private transient long swigCPtr;

  public IGFXLight(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXLight_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXLight obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXLight obj, boolean take_ownership) {
    if (null != obj) {
      obj.swigCMemOwn = take_ownership;
    }

    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXLight(swigCPtr);
      }

      swigCPtr = 0;
    }

    super.delete();
  }

  @Override
  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXLight_getAssetType(swigCPtr));
  }

  /**
   * Returns a new wrapper with ownership true, which the caller should delete().
   */
  public IGFXColor getColor() {
    return new IGFXColor(iGraphicsKitJNI.IGFXLight_getColor(swigCPtr), true);
  }

  public float getConstantAttenuation() {
    return iGraphicsKitJNI.IGFXLight_getConstantAttenuation(swigCPtr);
  }

  /**
   * The vector object comes straight back from the native call, and setDirection passes one
   * straight in, with no pointer conversion.
   */
  public IGFXVector3 getDirection() {
    return iGraphicsKitJNI.IGFXLight_getDirection(swigCPtr);
  }

  public float getIntensity() {
    return iGraphicsKitJNI.IGFXLight_getIntensity(swigCPtr);
  }

  public IGFXLightType getLightType() {
    return IGFXLightType.swigToEnum(iGraphicsKitJNI.IGFXLight_getLightType(swigCPtr));
  }

  public float getLinearAttenuation() {
    return iGraphicsKitJNI.IGFXLight_getLinearAttenuation(swigCPtr);
  }

  public float getQuadraticAttenuation() {
    return iGraphicsKitJNI.IGFXLight_getQuadraticAttenuation(swigCPtr);
  }

  public float getShadowFarClipDistance() {
    return iGraphicsKitJNI.IGFXLight_getShadowFarClipDistance(swigCPtr);
  }

  public float getShadowNearClipDistance() {
    return iGraphicsKitJNI.IGFXLight_getShadowNearClipDistance(swigCPtr);
  }

  public float getSpotlightInnerAngle() {
    return iGraphicsKitJNI.IGFXLight_getSpotlightInnerAngle(swigCPtr);
  }

  public float getSpotlightOuterAngle() {
    return iGraphicsKitJNI.IGFXLight_getSpotlightOuterAngle(swigCPtr);
  }

  /**
   * Writes all three coefficients in one call; they match by name the three separate attenuation
   * getters.
   */
  public void setAttenuation(float constant_, float linear_, float quadratic_) {
    iGraphicsKitJNI.IGFXLight_setAttenuation(swigCPtr, constant_, linear_, quadratic_);
  }

  public void setColor(IGFXColor new_color) {
    iGraphicsKitJNI.IGFXLight_setColor(swigCPtr, IGFXColor.getCPtr(new_color));
  }

  public void setDirection(IGFXVector3 new_direction) {
    iGraphicsKitJNI.IGFXLight_setDirection(swigCPtr, new_direction);
  }

  public void setIntensity(float new_intensity) {
    iGraphicsKitJNI.IGFXLight_setIntensity(swigCPtr, new_intensity);
  }

  public void setShadowFarClipDistance(float new_distance) {
    iGraphicsKitJNI.IGFXLight_setShadowFarClipDistance(swigCPtr, new_distance);
  }

  public void setShadowNearClipDistance(float new_distance) {
    iGraphicsKitJNI.IGFXLight_setShadowNearClipDistance(swigCPtr, new_distance);
  }

  /**
   * The two angles match getSpotlightInnerAngle and getSpotlightOuterAngle, but are set together.
   */
  public void setSpotlightRange(float inner_angle, float outer_angle) {
    iGraphicsKitJNI.IGFXLight_setSpotlightRange(swigCPtr, inner_angle, outer_angle);
  }

  /**
   * value.swigValue() is called directly, so a null type throws NullPointerException.
   */
  public void setType(IGFXLightType value) {
    iGraphicsKitJNI.IGFXLight_setType(swigCPtr, value.swigValue());
  }

  /**
   * Read from native code once at class initialization, while getAssetType() asks the instance on
   * every call.
   */
  public final static IGFXAssetType ASSET_TYPE = IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXLight_ASSET_TYPE_get());

  /**
   * Creates a new native light that this wrapper owns.
   */
  public IGFXLight() {
    this(iGraphicsKitJNI.new_IGFXLight(), true);
  }

}
