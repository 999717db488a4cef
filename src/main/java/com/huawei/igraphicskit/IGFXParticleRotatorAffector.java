/*
 * Wraps a native rotator affector set by two ranges, rotation and speed, each given as a start and
 * an end value of type long. The constructor creates and owns a native object from all four values
 * at once. The getters and setters then read or change one bound at a time through
 * iGraphicsKitJNI.
 */
package com.huawei.igraphicskit;

public class IGFXParticleRotatorAffector extends IGFXParticleAffector {
  /**
   * Address of the derived native object. The base affector receives the upcast address from the
   * constructor instead.
   */
  private transient long swigCPtr;

  public IGFXParticleRotatorAffector(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticleRotatorAffector_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleRotatorAffector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticleRotatorAffector obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleRotatorAffector(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Chained after the derived free has already cleared the inherited ownership flag.
    super.delete();
  }

  public long getRotationRangeStart() {
    return  iGraphicsKitJNI.IGFXParticleRotatorAffector_getRotationRangeStart(swigCPtr);
  }

  public long getRotationRangeEnd() {
    return  iGraphicsKitJNI.IGFXParticleRotatorAffector_getRotationRangeEnd(swigCPtr);
  }

  public long getSpeedRangeStart() {
    return  iGraphicsKitJNI.IGFXParticleRotatorAffector_getSpeedRangeStart(swigCPtr);
  }

  public long getSpeedRangeEnd() {
    return  iGraphicsKitJNI.IGFXParticleRotatorAffector_getSpeedRangeEnd(swigCPtr);
  }

  /**
   * Each bound is set on its own, and nothing here checks that start stays at or below end.
   */
  public void setRotationRangeStart(long start) {
    iGraphicsKitJNI.IGFXParticleRotatorAffector_setRotationRangeStart(swigCPtr, start);
  }

  public void setRotationRangeEnd(long end) {
    iGraphicsKitJNI.IGFXParticleRotatorAffector_setRotationRangeEnd(swigCPtr, end);
  }

  public void setSpeedRangeStart(long start) {
    iGraphicsKitJNI.IGFXParticleRotatorAffector_setSpeedRangeStart(swigCPtr, start);
  }

  public void setSpeedRangeEnd(long end) {
    iGraphicsKitJNI.IGFXParticleRotatorAffector_setSpeedRangeEnd(swigCPtr, end);
  }

  public IGFXParticleRotatorAffector(long xRotationRangeStart, long xRotationRangeEnd, long xRotationSpeedRangeStart, long xRotationSpeedRangeEnd) {
    this( iGraphicsKitJNI.new_IGFXParticleRotatorAffector(xRotationRangeStart, xRotationRangeEnd, xRotationSpeedRangeStart, xRotationSpeedRangeEnd), true);
  }

}
