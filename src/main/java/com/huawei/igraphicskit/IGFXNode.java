/*
 * Wraps a native scene-graph node in a Java object that holds the node's raw pointer and a flag
 * saying whether this wrapper owns the native memory. Every method passes that pointer to a static
 * iGraphicsKitJNI call. The methods that hand a node over (addChild, removeChild, setParent,
 * setPhysicsBody) flip the ownership flag on the wrapper they pass, so only one side frees the
 * node. Lookups that return a node read its native asset type and rewrap the pointer in the
 * matching subclass. delete() frees owned memory once and zeroes the pointer, so it must be the
 * last call made on a wrapper.
 */
package com.huawei.igraphicskit;

public class IGFXNode {
  /**
   * Native address of the node. A value of 0 means there is no node or the wrapper has been
   * deleted.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native node. When false, delete() only forgets the address.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores the pointer as given. cMemoryOwn alone decides whether delete() will free it.
   */
  public IGFXNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to 0, so the native call receives a null pointer instead of Java throwing
   * here.
   */
  public static long getCPtr(IGFXNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Sets the flag before reading the pointer. For example, passing a child with false returns the
   * child's address, and a later child.delete() will only zero its field. A null wrapper returns 0
   * and changes nothing.
   */
  public static long getCPtrAndSetMemOwn(IGFXNode obj, boolean set) {
    if (obj != null) { obj.swigCMemOwn = set; }
    return getCPtr(obj);
  }

  public void addChild(IGFXNode child) {
    // The child wrapper gives up ownership, so deleting it later will not free a node now attached
    // under this one.
    iGraphicsKitJNI.IGFXNode_addChild(swigCPtr, getCPtrAndSetMemOwn(child, false));
  }

  public void addObserver(com.huawei.igraphicskit.IGFXNode.IGFXObserver obs) {
    // Passes the observer's address without touching its ownership flag, so the observer wrapper
    // still decides whether it is freed.
    iGraphicsKitJNI.IGFXNode_addObserver(swigCPtr, com.huawei.igraphicskit.IGFXNode.IGFXObserver.getCPtr(obs));
  }

  /**
   * synchronized so two threads cannot both pass the ownership check and free the node twice.
   * Zeroing the pointer makes repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IGFXNode findChild(String name) {
    // The native lookup returns 0 when no child matches, and that becomes null.
    long cPtr = iGraphicsKitJNI.IGFXNode_findChild(swigCPtr, name);
    if (cPtr == 0) return null;
    IGFXNode obj = new IGFXNode(cPtr, false);
    // The temporary wrapper is non-owning and exists only to read the asset type. Types not listed
    // in the switch keep the plain IGFXNode wrapper. Each subclass wrapper is also non-owning.
    IGFXAssetType type = obj.getAssetType();
    // Rewrap the native node in the subclass matching its asset type
    switch (type) {
      case OBJECT:
      obj = new IGFXObject(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case CAMERA:
      obj = new IGFXCamera(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LIGHT:
      obj = new IGFXLight(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case TEXT:
      obj = new IGFXText(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case PARTICLE_SYSTEM:
      obj = new IGFXParticleSystem(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case BONE:
      obj = new IGFXBone(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case DEBUG_DRAWER:
      obj = new IGFXDebugDrawer(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LINE_RENDERER:
      obj = new IGFXLineRenderer(getCPtrAndSetMemOwn(obj, false), false);
      break;
    }
    return obj;
  }

  public IGFXNode findDescendant(String name) {
    // Rewraps the result exactly as findChild does; only the native lookup differs.
    long cPtr = iGraphicsKitJNI.IGFXNode_findDescendant(swigCPtr, name);
    if (cPtr == 0) return null;
    IGFXNode obj = new IGFXNode(cPtr, false);
    IGFXAssetType type = obj.getAssetType();
    // Rewrap the native node in the subclass matching its asset type
    switch (type) {
      case OBJECT:
      obj = new IGFXObject(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case CAMERA:
      obj = new IGFXCamera(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LIGHT:
      obj = new IGFXLight(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case TEXT:
      obj = new IGFXText(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case PARTICLE_SYSTEM:
      obj = new IGFXParticleSystem(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case BONE:
      obj = new IGFXBone(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case DEBUG_DRAWER:
      obj = new IGFXDebugDrawer(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LINE_RENDERER:
      obj = new IGFXLineRenderer(getCPtrAndSetMemOwn(obj, false), false);
      break;
    }
    return obj;
  }

  public SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t getAnimations() {
    // This wrapper owns the returned vector (true), so deleting it frees that vector, unlike the
    // borrowed list from getChildren.
    return new SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t(iGraphicsKitJNI.IGFXNode_getAnimations(swigCPtr), true);
  }

  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXNode_getAssetType(swigCPtr));
  }

  public NodeVector getChildren() {
    // The wrapper is non-owning, so deleting it leaves the node's native child list untouched.
    return new NodeVector(iGraphicsKitJNI.IGFXNode_getChildren(swigCPtr), false);
  }

  public IGFXTransform getInitialTransform() {
    return new IGFXTransform(iGraphicsKitJNI.IGFXNode_getInitialTransform(swigCPtr), false);
  }

  public String getName() {
    return iGraphicsKitJNI.IGFXNode_getName(swigCPtr);
  }

  public IGFXQuaternion getOrientation() {
    // The native call returns the Java value directly, with no pointer wrapping.
    return iGraphicsKitJNI.IGFXNode_getOrientation(swigCPtr);
  }

  public IGFXNode getParent() {
    long cPtr = iGraphicsKitJNI.IGFXNode_getParent(swigCPtr);
    // A 0 from native means the node has no parent, and null is returned.
    if (cPtr == 0) return null;
    IGFXNode obj = new IGFXNode(cPtr, false);
    IGFXAssetType type = obj.getAssetType();
    // Rewrap the native node in the subclass matching its asset type
    switch (type) {
      case OBJECT:
      obj = new IGFXObject(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case CAMERA:
      obj = new IGFXCamera(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LIGHT:
      obj = new IGFXLight(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case TEXT:
      obj = new IGFXText(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case PARTICLE_SYSTEM:
      obj = new IGFXParticleSystem(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case BONE:
      obj = new IGFXBone(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case DEBUG_DRAWER:
      obj = new IGFXDebugDrawer(getCPtrAndSetMemOwn(obj, false), false);
      break;
      case LINE_RENDERER:
      obj = new IGFXLineRenderer(getCPtrAndSetMemOwn(obj, false), false);
      break;
    }
    return obj;
  }

  public IGFXPhysicsBody getPhysicsBody() {
    long cPtr = iGraphicsKitJNI.IGFXNode_getPhysicsBody(swigCPtr);
    // The body wrapper is non-owning. It is null when native reports no body.
    return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
  }

  public IGFXVector3 getPosition() {
    return iGraphicsKitJNI.IGFXNode_getPosition(swigCPtr);
  }

  public IGFXVector3 getScale() {
    return iGraphicsKitJNI.IGFXNode_getScale(swigCPtr);
  }

  public IGFXScene getScene() {
    long cPtr = iGraphicsKitJNI.IGFXNode_getScene(swigCPtr);
    // null when native reports that the node belongs to no scene.
    return (cPtr == 0) ? null : new IGFXScene(cPtr, false);
  }

  public IGFXTransform getTransform() {
    // Non-owning: deleting this wrapper does not free the node's local transform.
    return new IGFXTransform(iGraphicsKitJNI.IGFXNode_getTransform(swigCPtr), false);
  }

  public IGFXTransform getWorldTransform() {
    // Owning: deleting this wrapper frees the world transform returned by native, unlike
    // getTransform.
    return new IGFXTransform(iGraphicsKitJNI.IGFXNode_getWorldTransform(swigCPtr), true);
  }

  public boolean isInitialTransformSet() {
    return iGraphicsKitJNI.IGFXNode_isInitialTransformSet(swigCPtr);
  }

  public boolean isShadowCaster() {
    return iGraphicsKitJNI.IGFXNode_isShadowCaster(swigCPtr);
  }

  public boolean isVisible() {
    return iGraphicsKitJNI.IGFXNode_isVisible(swigCPtr);
  }

  public void removeAllChildren() {
    iGraphicsKitJNI.IGFXNode_removeAllChildren(swigCPtr);
  }

  public void removeChild(IGFXNode child) {
    // Ownership goes back to the child wrapper, so child.delete() will free the detached node.
    iGraphicsKitJNI.IGFXNode_removeChild(swigCPtr, getCPtrAndSetMemOwn(child, true));
  }

  public void removeObserver(com.huawei.igraphicskit.IGFXNode.IGFXObserver observer) {
    // The observer's ownership flag is left as is, matching addObserver.
    iGraphicsKitJNI.IGFXNode_removeObserver(swigCPtr, com.huawei.igraphicskit.IGFXNode.IGFXObserver.getCPtr(observer));
  }

  public void reorderChildren(SWIGTYPE_p_std__vectorT_size_t_t indices) {
    // A null indices wrapper passes 0 to native.
    iGraphicsKitJNI.IGFXNode_reorderChildren(swigCPtr, SWIGTYPE_p_std__vectorT_size_t_t.getCPtr(indices));
  }

  public void resetToInitial() {
    iGraphicsKitJNI.IGFXNode_resetToInitial(swigCPtr);
  }

  public void setInitialTransform() {
    // The no-argument overload; the other overload takes an explicit transform.
    iGraphicsKitJNI.IGFXNode_setInitialTransform__SWIG_0(swigCPtr);
  }

  public void setInitialTransform(IGFXTransform transform) {
    // The transform's ownership is unchanged, so the caller's wrapper still controls its lifetime.
    iGraphicsKitJNI.IGFXNode_setInitialTransform__SWIG_1(swigCPtr, IGFXTransform.getCPtr(transform));
  }

  public void setName(String name) {
    iGraphicsKitJNI.IGFXNode_setName(swigCPtr, name);
  }

  public void setOrientation(IGFXQuaternion quat) {
    iGraphicsKitJNI.IGFXNode_setOrientation(swigCPtr, quat);
  }

  public void setParent(IGFXNode parent) {
    // The pointer passed is this node's own. For example, setParent(null) marks this wrapper as
    // owning because the node is detached, while setParent(p) clears the flag so delete() leaves
    // the node alone.
    iGraphicsKitJNI.IGFXNode_setParent(getCPtrAndSetMemOwn(this, parent == null), getCPtr(parent));
  }

  public void setPhysicsBody(IGFXPhysicsBody body) {
    // The body wrapper gives up ownership, so deleting it later will not free the attached body. A
    // null body passes 0.
    iGraphicsKitJNI.IGFXNode_setPhysicsBody(swigCPtr, IGFXPhysicsBody.getCPtrAndSetMemOwn(body, false));
  }

  public void setPosition(IGFXVector3 v) {
    iGraphicsKitJNI.IGFXNode_setPosition(swigCPtr, v);
  }

  public void setScale(IGFXVector3 scale) {
    iGraphicsKitJNI.IGFXNode_setScale(swigCPtr, scale);
  }

  public void setShadowCaster(boolean shadowCaster) {
    iGraphicsKitJNI.IGFXNode_setShadowCaster(swigCPtr, shadowCaster);
  }

  public void setTransform(IGFXTransform transform) {
    // The transform keeps its ownership flag, as in setInitialTransform.
    iGraphicsKitJNI.IGFXNode_setTransform(swigCPtr, IGFXTransform.getCPtr(transform));
  }

  public void setUniformScale(float scale) {
    iGraphicsKitJNI.IGFXNode_setUniformScale(swigCPtr, scale);
  }

  public void setVisible(boolean visible) {
    iGraphicsKitJNI.IGFXNode_setVisible(swigCPtr, visible);
  }

  public void setWorldTransform(IGFXTransform transform) {
    iGraphicsKitJNI.IGFXNode_setWorldTransform(swigCPtr, IGFXTransform.getCPtr(transform));
  }

  /**
   * Wraps a native observer with the same pointer and ownership-flag scheme as the node wrapper.
   */
  public static class IGFXObserver {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXObserver(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(com.huawei.igraphicskit.IGFXNode.IGFXObserver obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Same contract as the node helper: set the flag first, then return the address, or 0 for
     * null.
     */
    public static long getCPtrAndSetMemOwn(IGFXObserver obj, boolean set) {
      if (obj != null) { obj.swigCMemOwn = set; }
      return getCPtr(obj);
    }

    /**
     * Frees the observer only when this wrapper owns it, then zeroes the pointer so later calls do
     * nothing.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXNode_IGFXObserver(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Invokes the native observer's attach notification through the stored pointer.
     */
    public void nodeAttachedToScene() {
      iGraphicsKitJNI.IGFXNode_IGFXObserver_nodeAttachedToScene(swigCPtr);
    }

    public void nodeDestroyed() {
      // Invokes the native observer's destruction notification. The observer wrapper itself stays
      // valid until its own delete().
      iGraphicsKitJNI.IGFXNode_IGFXObserver_nodeDestroyed(swigCPtr);
    }

    public void nodeDetachedFromScene() {
      // Invokes the native observer's detach notification through the stored pointer.
      iGraphicsKitJNI.IGFXNode_IGFXObserver_nodeDetachedFromScene(swigCPtr);
    }

  }
}
