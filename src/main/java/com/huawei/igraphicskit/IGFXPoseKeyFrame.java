/*
 * Wraps a native pose key frame at a fixed time holding a vector of pose weights. The weights are
 * set from a FloatVector by its native address and read back as a non-owning FloatVector.
 */
package com.huawei.igraphicskit;

public class IGFXPoseKeyFrame {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXPoseKeyFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPoseKeyFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPoseKeyFrame obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPoseKeyFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a native frame at the given time that this wrapper owns, unlike the borrowed frames
   * from createKeyFrame.
   */
  public IGFXPoseKeyFrame(float time) {
    this(iGraphicsKitJNI.new_IGFXPoseKeyFrame(time), true);
  }

  public void setWeights(FloatVector weights) {
    // A null vector is sent as address 0.
    iGraphicsKitJNI.IGFXPoseKeyFrame_setWeights(swigCPtr, FloatVector.getCPtr(weights));
  }

  public FloatVector getWeights() {
    // The returned wrapper is non-owning, so deleting it does not free the weights.
    return new FloatVector(iGraphicsKitJNI.IGFXPoseKeyFrame_getWeights(swigCPtr), false);
  }

}
