/*
 * Wraps a native hollow-ellipsoid emitter in an IGFXParticleEmitter, whose inherited getters and
 * setters act on it through the upcast address. delete() frees the object through this type's own
 * native delete, then calls super.delete(). By then the shared ownership flag is already cleared,
 * so the base only zeroes its address.
 */
package com.huawei.igraphicskit;

public class IGFXParticleHollowEllipsoidEmitter extends IGFXParticleEmitter {
  private transient long swigCPtr;

  public IGFXParticleHollowEllipsoidEmitter(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticleHollowEllipsoidEmitter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleHollowEllipsoidEmitter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticleHollowEllipsoidEmitter obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleHollowEllipsoidEmitter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXParticleHollowEllipsoidEmitter() {
    // Creates a new native object and takes ownership of it, so delete() will free it.
    this( iGraphicsKitJNI.new_IGFXParticleHollowEllipsoidEmitter(), true);
  }
}
