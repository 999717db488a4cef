/*
 * Wraps a native pose-animation track built for one object and lets callers add key frames to it
 * at given times. Frames come back as borrowed wrappers, while the track wrapper made by the
 * public constructor owns its native track.
 */
package com.huawei.igraphicskit;

public class IGFXPoseAnimationTrack {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXPoseAnimationTrack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPoseAnimationTrack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPoseAnimationTrack obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPoseAnimationTrack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sends the object's address, so a null asset becomes 0. The resulting native track is owned by
   * this wrapper.
   */
  public IGFXPoseAnimationTrack(IGFXObject asset) {
    this(iGraphicsKitJNI.new_IGFXPoseAnimationTrack(IGFXObject.getCPtr(asset)), true);
  }

  /**
   * Address 0 becomes null; otherwise the frame wrapper is non-owning, so its delete() frees
   * nothing.
   */
  public IGFXPoseKeyFrame createKeyFrame(float time) {
    long cPtr = iGraphicsKitJNI.IGFXPoseAnimationTrack_createKeyFrame(swigCPtr, time);
    return (cPtr == 0) ? null : new IGFXPoseKeyFrame(cPtr, false);
  }

}
