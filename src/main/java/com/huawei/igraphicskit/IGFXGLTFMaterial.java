/*
 * Java handle for a native material object. It keeps the native pointer in swigCPtr and forwards
 * every getter and setter as a static call into iGraphicsKitJNI, with that pointer as the first
 * argument. The constructor gives an upcast copy of the pointer to IGFXMaterial, so both levels
 * address the same native object. delete() releases this level and then calls the base. Enums and
 * colors cross as ints or pointers and are rewrapped on return, and after delete() every call
 * passes a zero pointer.
 */
package com.huawei.igraphicskit;

public class IGFXGLTFMaterial extends IGFXMaterial {
  private transient long swigCPtr;

  /**
   * cMemoryOwn sets the inherited ownership flag, which delete() and getCPtrAndSetMemOwn read
   * later; true means delete() calls the native destructor.
   */
  public IGFXGLTFMaterial(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXGLTFMaterial_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to 0, so callers can pass a missing material as a zero pointer.
   */
  public static long getCPtr(IGFXGLTFMaterial obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Overwrites the ownership flag before returning the pointer; passing false means a later
   * delete() on this wrapper skips the native destructor call.
   */
  public static long getCPtrAndSetMemOwn(IGFXGLTFMaterial obj, boolean take_ownership) {
    if (null != obj) {
      obj.swigCMemOwn = take_ownership;
    }

    return getCPtr(obj);
  }

  /**
   * The flag is cleared before the native delete, so a repeat call cannot free the object twice.
   * swigCPtr is zeroed whether or not this wrapper owned the object, and super.delete() runs last
   * for the base level.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXGLTFMaterial(swigCPtr);
      }

      swigCPtr = 0;
    }

    super.delete();
  }

  public float getAlphaCutoff() {
    return iGraphicsKitJNI.IGFXGLTFMaterial_getAlphaCutoff(swigCPtr);
  }

  public IGFXAlphaMode getAlphaMode() {
    return IGFXAlphaMode.swigToEnum(iGraphicsKitJNI.IGFXGLTFMaterial_getAlphaMode(swigCPtr));
  }

  /**
   * Each call builds a new wrapper with ownership true, so the caller's delete() frees that color
   * object.
   */
  public IGFXColor getEmissiveFactor() {
    return new IGFXColor(iGraphicsKitJNI.IGFXGLTFMaterial_getEmissiveFactor(swigCPtr), true);
  }

  /**
   * A zero native pointer means no texture and becomes null; otherwise the wrapper is built with
   * ownership false. The normal and occlusion getters follow the same rule.
   */
  public IGFXTexture getEmissiveTexture() {
    long cPtr = iGraphicsKitJNI.IGFXGLTFMaterial_getEmissiveTexture(swigCPtr);
    return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
  }

  @Override
  public IGFXMaterialType getMaterialType() {
    return IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXGLTFMaterial_getMaterialType(swigCPtr));
  }

  public float getNormalScale() {
    return iGraphicsKitJNI.IGFXGLTFMaterial_getNormalScale(swigCPtr);
  }

  public IGFXTexture getNormalTexture() {
    long cPtr = iGraphicsKitJNI.IGFXGLTFMaterial_getNormalTexture(swigCPtr);
    return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
  }

  public float getOcclusionStrength() {
    return iGraphicsKitJNI.IGFXGLTFMaterial_getOcclusionStrength(swigCPtr);
  }

  public IGFXTexture getOcclusionTexture() {
    long cPtr = iGraphicsKitJNI.IGFXGLTFMaterial_getOcclusionTexture(swigCPtr);
    return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
  }

  public boolean isDoubleSided() {
    return iGraphicsKitJNI.IGFXGLTFMaterial_isDoubleSided(swigCPtr);
  }

  public void setAlphaCutoff(float alphaCutoff) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setAlphaCutoff(swigCPtr, alphaCutoff);
  }

  /**
   * alphaMode.swigValue() is called directly, so a null mode throws NullPointerException before
   * any native call.
   */
  public void setAlphaMode(IGFXAlphaMode alphaMode) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setAlphaMode(swigCPtr, alphaMode.swigValue());
  }

  public void setAnimatedUV(long ti, float toffset, long sIndex, long tIndex) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setAnimatedUV(swigCPtr, ti, toffset, sIndex, tIndex);
  }

  public void setDoubleSided(boolean enabled) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setDoubleSided(swigCPtr, enabled);
  }

  public void setEmissiveFactor(IGFXColor emissiveFactor) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setEmissiveFactor(swigCPtr, IGFXColor.getCPtr(emissiveFactor));
  }

  public void setEmissiveTexture(IGFXTexture emissiveTexture) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setEmissiveTexture(swigCPtr, IGFXTexture.getCPtr(emissiveTexture));
  }

  public void setNormalScale(float scale) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setNormalScale(swigCPtr, scale);
  }

  public void setNormalTexture(IGFXTexture normalTexture) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setNormalTexture(swigCPtr, IGFXTexture.getCPtr(normalTexture));
  }

  public void setOcclusionStrength(float occlusionStrength) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setOcclusionStrength(swigCPtr, occlusionStrength);
  }

  public void setOcclusionTexture(IGFXTexture occlusionTexture) {
    iGraphicsKitJNI.IGFXGLTFMaterial_setOcclusionTexture(swigCPtr, IGFXTexture.getCPtr(occlusionTexture));
  }

  @Override
  public long supportsFeatures(IGFXObject obj) {
    return iGraphicsKitJNI.IGFXGLTFMaterial_supportsFeatures(swigCPtr, IGFXObject.getCPtr(obj));
  }

  /**
   * Evaluated once by a native call during class initialization, while getMaterialType() queries
   * the instance on every call.
   */
  public final static IGFXMaterialType MATERIAL_TYPE = IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXGLTFMaterial_MATERIAL_TYPE_get());

  /**
   * Alpha modes whose int values come from native code rather than from Java ordinals. swigValue()
   * is what setAlphaMode sends, and swigToEnum maps the int from getAlphaMode back to a constant.
   */
  public enum IGFXAlphaMode {
    OPAQUE(iGraphicsKitJNI.IGFXGLTFMaterial_IGFXAlphaMode_OPAQUE_get()),
    MASK(iGraphicsKitJNI.IGFXGLTFMaterial_IGFXAlphaMode_MASK_get()),
    BLEND(iGraphicsKitJNI.IGFXGLTFMaterial_IGFXAlphaMode_BLEND_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the value as an array index: for example, 1 checks swigValues[1] and returns it
     * only if that constant's value is 1. Otherwise it scans every constant, and throws
     * IllegalArgumentException if none matches.
     */
    public static IGFXAlphaMode swigToEnum(int swigValue) {
      IGFXAlphaMode[] swigValues = IGFXAlphaMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXAlphaMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXAlphaMode.class + " with value " + swigValue);
    }

    /**
     * Each constant built stores its value plus one in SwigNext.next, so after initialization next
     * is one past BLEND's value.
     */
    @SuppressWarnings("unused")
    private IGFXAlphaMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXAlphaMode(IGFXAlphaMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

}
