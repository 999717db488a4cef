/*
 * Wraps a native ring emitter in an IGFXParticleEmitter and adds an inner width and height. These
 * are forwarded to iGraphicsKitJNI with this type's own address, not the base's upcast one.
 */
package com.huawei.igraphicskit;

public class IGFXParticleRingEmitter extends IGFXParticleEmitter {
  /**
   * Address of the derived native object. The base's private swigCPtr holds the upcast address
   * used by the inherited emitter methods.
   */
  private transient long swigCPtr;

  public IGFXParticleRingEmitter(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticleRingEmitter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleRingEmitter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticleRingEmitter obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleRingEmitter(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Chained last, so the base sees the ownership flag already cleared and only zeroes its
    // address.
    super.delete();
  }

  public float getInnerWidth() {
    return  iGraphicsKitJNI.IGFXParticleRingEmitter_getInnerWidth(swigCPtr);
  }

  public float getInnerHeight() {
    return  iGraphicsKitJNI.IGFXParticleRingEmitter_getInnerHeight(swigCPtr);
  }

  public void setInnerWidth(float width) {
    iGraphicsKitJNI.IGFXParticleRingEmitter_setInnerWidth(swigCPtr, width);
  }

  public void setInnerHeight(float height) {
    iGraphicsKitJNI.IGFXParticleRingEmitter_setInnerHeight(swigCPtr, height);
  }

  public IGFXParticleRingEmitter() {
    this( iGraphicsKitJNI.new_IGFXParticleRingEmitter(), true);
  }
}
