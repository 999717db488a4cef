/*
 * Wraps a native pick result holding a node, a distance and an intersection point, with the same
 * address-and-ownership scheme as the other wrappers. Reading the node returns a Java object of
 * the node's concrete subclass, chosen from the node's asset type, so callers can use its subtype
 * methods without further casting.
 */
package com.huawei.igraphicskit;

public class IGFXPickResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXPickResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPickResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPickResult obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Runs only when this wrapper owns the native result; borrowed results are merely
        // detached.
        iGraphicsKitJNI.delete_IGFXPickResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNode(IGFXNode value) {
    iGraphicsKitJNI.IGFXPickResult_node_set(swigCPtr, IGFXNode.getCPtr(value));
  }

  /**
   * Address 0 means no node and yields null.
   */
  public IGFXNode getNode() {
    long cPtr = iGraphicsKitJNI.IGFXPickResult_node_get(swigCPtr);
    if (cPtr == 0) {
      return null;
    }
    // A plain non-owning node is built first so its asset type can be queried before choosing the
    // subclass.
    IGFXNode ret = new IGFXNode(cPtr, false);
    switch (ret.getAssetType()) {
      case OBJECT:
        // Only reads the address, since the temporary wrapper already owns nothing; the subclass
        // wrapper stays non-owning too. For example, a CAMERA node comes back as an IGFXCamera.
        ret = new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case CAMERA:
        ret = new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case LIGHT:
        ret = new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case TEXT:
        ret = new IGFXText(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case PARTICLE_SYSTEM:
        ret = new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case BONE:
        ret = new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case DEBUG_DRAWER:
        ret = new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      case LINE_RENDERER:
        ret = new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(ret, false), false);
        break;
      // Asset types not listed above keep the plain IGFXNode wrapper.
      default:
        break;
    };
    return ret;
  }

  public void setDistance(float value) {
    iGraphicsKitJNI.IGFXPickResult_distance_set(swigCPtr, value);
  }

  public float getDistance() {
    return iGraphicsKitJNI.IGFXPickResult_distance_get(swigCPtr);
  }

  public void setIntersection(IGFXVector3 value) {
    iGraphicsKitJNI.IGFXPickResult_intersection_set(swigCPtr, value);
  }

  public IGFXVector3 getIntersection() {
    return iGraphicsKitJNI.IGFXPickResult_intersection_get(swigCPtr);
  }

  public IGFXPickResult() {
    this(iGraphicsKitJNI.new_IGFXPickResult__SWIG_0(), true);
  }

  /**
   * Stores the node's address with the distance; a null node is sent as 0. The new native result
   * is owned by this wrapper.
   */
  public IGFXPickResult(IGFXNode value, float dis) {
    this(iGraphicsKitJNI.new_IGFXPickResult__SWIG_1(IGFXNode.getCPtr(value), dis), true);
  }

}
