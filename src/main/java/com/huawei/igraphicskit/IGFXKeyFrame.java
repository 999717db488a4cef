/*
 * Standalone handle for a native key frame, with no base class. Built from a time and an
 * IGFXAnimationTrack, it owns its native object. Its setters pass rotation, scale and translation
 * objects straight to native code.
 */
package com.huawei.igraphicskit;

public class IGFXKeyFrame {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IGFXKeyFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXKeyFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXKeyFrame obj, boolean take_ownership) {
    if (null != obj) {
      obj.swigCMemOwn = take_ownership;
    }

    return getCPtr(obj);
  }

  /**
   * Frees and zeroes only this wrapper's pointer; clearing the flag first keeps a repeat call from
   * freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXKeyFrame(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void setRotation(IGFXQuaternion new_rotation) {
    iGraphicsKitJNI.IGFXKeyFrame_setRotation(swigCPtr, new_rotation);
  }

  public void setScale(IGFXVector3 new_scale) {
    iGraphicsKitJNI.IGFXKeyFrame_setScale(swigCPtr, new_scale);
  }

  public void setTranslate(IGFXVector3 new_translate) {
    iGraphicsKitJNI.IGFXKeyFrame_setTranslate(swigCPtr, new_translate);
  }

  /**
   * Passes time and the track's pointer to the native constructor; the wrapper owns the result.
   */
  public IGFXKeyFrame(float time, IGFXAnimationTrack track) {
    this(iGraphicsKitJNI.new_IGFXKeyFrame(time, IGFXAnimationTrack.getCPtr(track)), true);
  }

}
