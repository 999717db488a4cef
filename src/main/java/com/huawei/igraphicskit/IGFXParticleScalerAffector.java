/*
 * Wraps a native scaler affector whose only setting is a float rate. The rate is given at
 * construction and later read or replaced through iGraphicsKitJNI, using this type's own address.
 */
package com.huawei.igraphicskit;

public class IGFXParticleScalerAffector extends IGFXParticleAffector {
  private transient long swigCPtr;

  public IGFXParticleScalerAffector(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticleScalerAffector_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleScalerAffector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticleScalerAffector obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleScalerAffector(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Chained after the derived free has cleared the inherited ownership flag.
    super.delete();
  }

  public float getRate() {
    return  iGraphicsKitJNI.IGFXParticleScalerAffector_getRate(swigCPtr);
  }

  public void setRate(float rate) {
    iGraphicsKitJNI.IGFXParticleScalerAffector_setRate(swigCPtr, rate);
  }

  public IGFXParticleScalerAffector(float rate) {
    // Passing true means the new native object belongs to this wrapper and is freed by delete().
    this( iGraphicsKitJNI.new_IGFXParticleScalerAffector(rate), true);
  }

}
