/*
 * Wraps a native particle system held by a long handle, and every method forwards that handle with
 * its arguments to the static bridge iGraphicsKitJNI. The class extends IGFXNode, so the
 * constructor hands the base an upcast pointer while keeping the particle-system pointer in
 * swigCPtr for its own calls. The inherited swigCMemOwn flag decides whether delete() frees the
 * native object. The name-based constructors create an owning wrapper, while getAffector and
 * getEmitter build non-owning ones. After delete() swigCPtr is 0.
 */
package com.huawei.igraphicskit;

public class IGFXParticleSystem extends IGFXNode {
  /**
   * Native address of the particle system itself, 0 once delete() has run; the base keeps its own
   * upcast address, so the two values can differ.
   */
  private transient long swigCPtr;

  public IGFXParticleSystem(long cPtr, boolean cMemoryOwn) {
    // Upcast first so the base class stores a pointer of the node type, while the unconverted cPtr
    // is kept here for particle-system calls.
    super(iGraphicsKitJNI.IGFXParticleSystem_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleSystem obj) {
    // A null wrapper maps to 0, so native code receives a zero handle for null.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Sets the inherited ownership flag before returning the handle; passing false means a later
   * delete() on obj zeroes the handle without freeing native memory.
   */
  public static long getCPtrAndSetMemOwn(IGFXParticleSystem obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Frees native memory only when this wrapper owns it, and clears the flag first so a second call
   * does nothing. swigCMemOwn is the inherited field, so super.delete() also sees it as false
   * afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXParticleSystem(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void addAffector(IGFXParticleAffector affector) {
    iGraphicsKitJNI.IGFXParticleSystem_addAffector(swigCPtr, IGFXParticleAffector.getCPtr(affector));
  }

  public void addEmitter(IGFXParticleEmitter emitter) {
    iGraphicsKitJNI.IGFXParticleSystem_addEmitter(swigCPtr, IGFXParticleEmitter.getCPtr(emitter));
  }

  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXParticleSystem_getAssetType(swigCPtr));
  }

  public boolean getCullEach() {
    return iGraphicsKitJNI.IGFXParticleSystem_getCullEach(swigCPtr);
  }

  public boolean isEmitting() {
    return iGraphicsKitJNI.IGFXParticleSystem_isEmitting(swigCPtr);
  }

  public IGFXParticleAffector getAffector(int index) {
    long cPtr = iGraphicsKitJNI.IGFXParticleSystem_getAffector(swigCPtr, index);
    // A zero pointer becomes null; otherwise the wrapper is created with ownership false, so
    // calling delete() on it never frees the native affector.
    return (cPtr == 0) ? null : new IGFXParticleAffector(cPtr, false);
  }

  public IGFXParticleEmitter getEmitter(int index) {
    long cPtr = iGraphicsKitJNI.IGFXParticleSystem_getEmitter(swigCPtr, index);
    // Same rule as getAffector: null for a zero pointer, otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new IGFXParticleEmitter(cPtr, false);
  }

  public IGFXBillboardType getBillboardType() {
    return IGFXBillboardType.swigToEnum(iGraphicsKitJNI.IGFXParticleSystem_getBillboardType(swigCPtr));
  }

  public int getEmitEmitterQuota() {
    return iGraphicsKitJNI.IGFXParticleSystem_getEmitEmitterQuota(swigCPtr);
  }

  public boolean getLocalSpace() {
    return iGraphicsKitJNI.IGFXParticleSystem_getLocalSpace(swigCPtr);
  }

  public int getNumAffectors() {
    return iGraphicsKitJNI.IGFXParticleSystem_getNumAffectors(swigCPtr);
  }

  public int getNumEmitters() {
    return iGraphicsKitJNI.IGFXParticleSystem_getNumEmitters(swigCPtr);
  }

  public int getParticleHeight() {
    return iGraphicsKitJNI.IGFXParticleSystem_getParticleHeight(swigCPtr);
  }

  public int getParticleWidth() {
    return iGraphicsKitJNI.IGFXParticleSystem_getParticleWidth(swigCPtr);
  }

  public int getQuota() {
    return iGraphicsKitJNI.IGFXParticleSystem_getQuota(swigCPtr);
  }

  public boolean getSorted() {
    return iGraphicsKitJNI.IGFXParticleSystem_getSorted(swigCPtr);
  }

  public IGFXVector3 getCommonDirection() {
    return iGraphicsKitJNI.IGFXParticleSystem_getCommonDirection(swigCPtr);
  }

  public void removeAffector(int index) {
    iGraphicsKitJNI.IGFXParticleSystem_removeAffector(swigCPtr, index);
  }

  public void removeAllAffectors() {
    iGraphicsKitJNI.IGFXParticleSystem_removeAllAffectors(swigCPtr);
  }

  public void removeAllEmitters() {
    iGraphicsKitJNI.IGFXParticleSystem_removeAllEmitters(swigCPtr);
  }

  public void removeEmitter(int index) {
    iGraphicsKitJNI.IGFXParticleSystem_removeEmitter(swigCPtr, index);
  }

  public void setBillboardType(IGFXParticleSystem.IGFXBillboardType billboardType) {
    // Only the enum's integer value crosses to native code; a null billboardType fails here with
    // NullPointerException.
    iGraphicsKitJNI.IGFXParticleSystem_setBillboardType(swigCPtr, billboardType.swigValue());
  }

  public void setCommonDirection(IGFXVector3 vector) {
    iGraphicsKitJNI.IGFXParticleSystem_setCommonDirection(swigCPtr, vector);
  }

  public void setCullEach(boolean cull) {
    iGraphicsKitJNI.IGFXParticleSystem_setCullEach(swigCPtr, cull);
  }

  public void setEmitEmitterQuota(int quota) {
    iGraphicsKitJNI.IGFXParticleSystem_setEmitEmitterQuota(swigCPtr, quota);
  }

  public void setEmitting(boolean emitting) {
    iGraphicsKitJNI.IGFXParticleSystem_setEmitting(swigCPtr, emitting);
  }

  public void setLocalSpace(boolean local) {
    iGraphicsKitJNI.IGFXParticleSystem_setLocalSpace(swigCPtr, local);
  }

  public void setParticleHeight(int height) {
    iGraphicsKitJNI.IGFXParticleSystem_setParticleHeight(swigCPtr, height);
  }

  public void setParticleWidth(int width) {
    iGraphicsKitJNI.IGFXParticleSystem_setParticleWidth(swigCPtr, width);
  }

  public void setQuota(int quota) {
    iGraphicsKitJNI.IGFXParticleSystem_setQuota(swigCPtr, quota);
  }

  public void setSorted(boolean sorted) {
    iGraphicsKitJNI.IGFXParticleSystem_setSorted(swigCPtr, sorted);
  }

  public IGFXParticleSystem(String name, String materialName, String templateName, String groupName) {
    // Creates the native object and wraps it as owner; the shorter overloads below call separate
    // native constructors with fewer arguments.
    this(iGraphicsKitJNI.new_IGFXParticleSystem__SWIG_0(name, materialName, templateName, groupName), true);
  }

  public IGFXParticleSystem(String name, String materialName, String templateName) {
    this(iGraphicsKitJNI.new_IGFXParticleSystem__SWIG_1(name, materialName, templateName), true);
  }

  public IGFXParticleSystem(String name, String materialName) {
    this(iGraphicsKitJNI.new_IGFXParticleSystem__SWIG_2(name, materialName), true);
  }

  /**
   * Read from native code once, when the class initializes.
   */
  public static final IGFXAssetType ASSET_TYPE = IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXParticleSystem_ASSET_TYPE_get());

  /**
   * Each constant takes its integer from native code when the enum loads, so the values are not
   * written in the Java source.
   */
  public enum IGFXBillboardType {
    POINT(iGraphicsKitJNI.IGFXParticleSystem_IGFXBillboardType_POINT_get()),
    ORIENTED_COMMON(iGraphicsKitJNI.IGFXParticleSystem_IGFXBillboardType_ORIENTED_COMMON_get()),
    ORIENTED_SELF(iGraphicsKitJNI.IGFXParticleSystem_IGFXBillboardType_ORIENTED_SELF_get()),
    PERPENDICULAR_COMMON(iGraphicsKitJNI.IGFXParticleSystem_IGFXBillboardType_PERPENDICULAR_COMMON_get()),
    PERPENDICULAR_SELF(iGraphicsKitJNI.IGFXParticleSystem_IGFXBillboardType_PERPENDICULAR_SELF_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the value as an array index first and keeps that constant only when it carries the
     * same value; otherwise it scans every constant. If the native values run 0 to 4,
     * swigToEnum(3) returns index 3 directly; a value no constant holds throws
     * IllegalArgumentException.
     */
    public static IGFXBillboardType swigToEnum(int swigValue) {
      IGFXBillboardType[] swigValues = IGFXBillboardType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXBillboardType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXBillboardType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXBillboardType(int swigValue) {
      this.swigValue = swigValue;
      // Records one past this constant's value in the shared SwigNext counter.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXBillboardType(IGFXBillboardType swigEnum) {
      // Copies the value of an existing constant, again advancing SwigNext.next past it.
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the static counter; the private constructor keeps it from being instantiated.
     */
    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

}
