/*
 * Wraps a native point emitter in an IGFXParticleEmitter. It adds only a constructor that creates
 * and owns a new native object, plus its own address and delete step.
 */
package com.huawei.igraphicskit;

public class IGFXParticlePointEmitter extends IGFXParticleEmitter {
  private transient long swigCPtr;

  public IGFXParticlePointEmitter(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticlePointEmitter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticlePointEmitter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticlePointEmitter obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticlePointEmitter(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after the native free has cleared the shared flag, so the base only zeroes its upcast
    // address.
    super.delete();
  }

  public IGFXParticlePointEmitter() {
    this( iGraphicsKitJNI.new_IGFXParticlePointEmitter(), true);
  }
}
