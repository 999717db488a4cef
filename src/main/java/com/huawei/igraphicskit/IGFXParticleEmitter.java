/*
 * Wraps a native particle emitter in a Java object that holds the emitter's address and an
 * ownership flag. Each getter and setter passes that address, plus any argument, to a matching
 * static call on iGraphicsKitJNI and returns the result unchanged. The wrapper keeps no emitter
 * settings of its own in Java. delete() frees the native emitter only if this wrapper owns it,
 * then zeroes the address, so later calls pass 0. Subclasses give this class an upcast address and
 * chain their own delete() to this one.
 */
package com.huawei.igraphicskit;

public class IGFXParticleEmitter {
  /**
   * Address of the native emitter, or 0 after delete(). It is transient, so Java serialization
   * skips it.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native emitter. It is protected so that subclasses' delete() and
   * getCPtrAndSetMemOwn read and clear this one shared flag.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address as given. cMemoryOwn decides whether delete() will free it.
   */
  public IGFXParticleEmitter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets callers pass a wrapper that may be null toward native code: null maps to address 0.
   */
  public static long getCPtr(IGFXParticleEmitter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the address and sets ownership to take. Passing false gives up ownership, so this
   * wrapper's delete() will only zero its address and will not free it. A null obj returns 0 and
   * changes nothing.
   */
  public static long getCPtrAndSetMemOwn(IGFXParticleEmitter obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  /**
   * Synchronized so that two threads cannot both see the flag set and both free the same native
   * object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a repeat call, or a subclass's chained
        // super.delete(), cannot free the same object again.
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleEmitter(swigCPtr);
      }
      // Zeroed whether or not the wrapper owned the object, so a non-owning wrapper also stops
      // pointing at it.
      swigCPtr = 0;
    }
  }

  public float getAngle() {
    // Like every accessor below, this passes swigCPtr as it stands, which is 0 after delete().
    return  iGraphicsKitJNI.IGFXParticleEmitter_getAngle(swigCPtr);
  }

  public IGFXVector3 getColorRangeEnd() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getColorRangeEnd(swigCPtr);
  }

  public IGFXVector3 getColorRangeStart() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getColorRangeStart(swigCPtr);
  }

  public IGFXVector3 getDirection() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getDirection(swigCPtr);
  }

  public IGFXVector3 getDirectionPositionReference() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getDirectionPositionReference(swigCPtr);
  }

  public float getDurationMax() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getDurationMax(swigCPtr);
  }

  public float getDurationMin() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getDurationMin(swigCPtr);
  }

  public float getEmissionRate() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getEmissionRate(swigCPtr);
  }

  public String getEmitEmitter() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getEmitEmitter(swigCPtr);
  }

  public String getName() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getName(swigCPtr);
  }

  public IGFXVector3 getParticleSizeScalarRange() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getParticleSizeScalarRange(swigCPtr);
  }

  public IGFXVector3 getPosition() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getPosition(swigCPtr);
  }

  public float getRepeatDelayMax() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getRepeatDelayMax(swigCPtr);
  }

  public float getRepeatDelayMin() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getRepeatDelayMin(swigCPtr);
  }

  public float getTimeToLiveMax() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getTimeToLiveMax(swigCPtr);
  }

  public float getTimeToLiveMin() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getTimeToLiveMin(swigCPtr);
  }

  public String getTypeName() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getTypeName(swigCPtr);
  }

  public IGFXVector3 getUp() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getUp(swigCPtr);
  }

  public float getVelocityMax() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getVelocityMax(swigCPtr);
  }

  public float getVelocityMin() {
    return  iGraphicsKitJNI.IGFXParticleEmitter_getVelocityMin(swigCPtr);
  }

  public void setAngle(float angle) {
    iGraphicsKitJNI.IGFXParticleEmitter_setAngle(swigCPtr, angle);
  }

  public void setColorRangeEnd(IGFXVector3 colour) {
    iGraphicsKitJNI.IGFXParticleEmitter_setColorRangeEnd(swigCPtr, colour);
  }

  public void setColorRangeStart(IGFXVector3 colour) {
    iGraphicsKitJNI.IGFXParticleEmitter_setColorRangeStart(swigCPtr, colour);
  }

  public void setDirection(IGFXVector3 direction) {
    iGraphicsKitJNI.IGFXParticleEmitter_setDirection(swigCPtr, direction);
  }

  public void setDirectionPositionReference(IGFXVector3 position) {
    iGraphicsKitJNI.IGFXParticleEmitter_setDirectionPositionReference(swigCPtr, position);
  }

  /**
   * Each min and max pair is set by separate calls, and nothing in Java checks that min stays at
   * or below max.
   */
  public void setDurationMax(float durationMax) {
    iGraphicsKitJNI.IGFXParticleEmitter_setDurationMax(swigCPtr, durationMax);
  }

  public void setDurationMin(float durationMin) {
    iGraphicsKitJNI.IGFXParticleEmitter_setDurationMin(swigCPtr, durationMin);
  }

  public void setEmissionRate(float emissionRate) {
    iGraphicsKitJNI.IGFXParticleEmitter_setEmissionRate(swigCPtr, emissionRate);
  }

  public void setEmitEmitter(String emitterName) {
    iGraphicsKitJNI.IGFXParticleEmitter_setEmitEmitter(swigCPtr, emitterName);
  }

  public void setName(String name) {
    iGraphicsKitJNI.IGFXParticleEmitter_setName(swigCPtr, name);
  }

  /**
   * Forwards a setting's name and its value as text, with no parsing or checking on the Java side.
   */
  public void setParameter(String name, String valueString) {
    iGraphicsKitJNI.IGFXParticleEmitter_setParameter(swigCPtr, name, valueString);
  }

  public void setParticleSizeScalarRange(IGFXVector3 range) {
    iGraphicsKitJNI.IGFXParticleEmitter_setParticleSizeScalarRange(swigCPtr, range);
  }

  public void setPosition(IGFXVector3 position) {
    iGraphicsKitJNI.IGFXParticleEmitter_setPosition(swigCPtr, position);
  }

  public void setRepeatDelayMax(float maxDelay) {
    iGraphicsKitJNI.IGFXParticleEmitter_setRepeatDelayMax(swigCPtr, maxDelay);
  }

  public void setRepeatDelayMin(float minDelay) {
    iGraphicsKitJNI.IGFXParticleEmitter_setRepeatDelayMin(swigCPtr, minDelay);
  }

  public void setTimeToLiveMax(float maxTTL) {
    iGraphicsKitJNI.IGFXParticleEmitter_setTimeToLiveMax(swigCPtr, maxTTL);
  }

  public void setTimeToLiveMin(float minTTL) {
    iGraphicsKitJNI.IGFXParticleEmitter_setTimeToLiveMin(swigCPtr,minTTL);
  }

  public void setUp(IGFXVector3 up) {
    iGraphicsKitJNI.IGFXParticleEmitter_setUp(swigCPtr, up);
  }

  public void setVelocityMax(float velocityMax) {
    iGraphicsKitJNI.IGFXParticleEmitter_setVelocityMax(swigCPtr, velocityMax);
  }

  public void setVelocityMin(float velocityMin) {
    iGraphicsKitJNI.IGFXParticleEmitter_setVelocityMin(swigCPtr, velocityMin);
  }
}
