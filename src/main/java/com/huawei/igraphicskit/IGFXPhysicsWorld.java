/*
 * Wraps a native physics world, plus its nested collision and ray-trace records, behind Java
 * handles that hold only a native address and an ownership flag. Each method passes that address
 * and its arguments to a static call on iGraphicsKitJNI and wraps what comes back. Whether a
 * returned wrapper owns its native object differs by method, and only owning wrappers free
 * anything in delete(). After delete() the stored address is 0, and any later call passes that 0
 * to native code.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsWorld {
  /**
   * Address of the native world; 0 means none or already released.
   */
  private transient long swigCPtr;
  /**
   * True when delete() must free the native world; false for borrowed handles.
   */
  protected transient boolean swigCMemOwn;

  public IGFXPhysicsWorld(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to address 0, so native calls receive 0 for a missing argument rather than throwing
   * here.
   */
  public static long getCPtr(IGFXPhysicsWorld obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands ownership over or takes it back: with memoryOwn false, this wrapper's delete() will no
   * longer free the object. Null leaves nothing to change and yields 0.
   */
  public static long getCPtrAndSetMemOwn(IGFXPhysicsWorld obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Synchronized so two threads cannot both see the flag set and free the object twice. Clearing
   * the flag before the native call, then zeroing the address, makes a second delete() a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsWorld(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void update() {
    iGraphicsKitJNI.IGFXPhysicsWorld_update(swigCPtr);
  }

  /**
   * The returned vector wrapper owns its native copy, so the caller should delete() it when done.
   */
  public PhysicsBodyVector getPhysicsBodies() {
    return new PhysicsBodyVector(iGraphicsKitJNI.IGFXPhysicsWorld_getPhysicsBodies(swigCPtr), true);
  }

  /**
   * Lookup by name; address 0 becomes null, and a found body comes back as a non-owning wrapper
   * whose delete() frees nothing.
   */
  public IGFXPhysicsBody getPhysicsBody(String name) {
    long cPtr = iGraphicsKitJNI.IGFXPhysicsWorld_getPhysicsBody__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
  }

  /**
   * Same as the name lookup, keyed by node; a null node is sent as address 0.
   */
  public IGFXPhysicsBody getPhysicsBody(IGFXNode node) {
    long cPtr = iGraphicsKitJNI.IGFXPhysicsWorld_getPhysicsBody__SWIG_1(swigCPtr, IGFXNode.getCPtr(node));
    return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
  }

  /**
   * Returns every hit along the segment from 'from' to 'to' in an owning vector; rayTrace below
   * returns a single owning result instead.
   */
  public RayTraceResultVector rayTraceList(IGFXVector3 from, IGFXVector3 to) {
    return new RayTraceResultVector(iGraphicsKitJNI.IGFXPhysicsWorld_rayTraceList(swigCPtr, from, to), true);
  }

  public IGFXRayTraceResult rayTrace(IGFXVector3 from, IGFXVector3 to) {
    return new IGFXRayTraceResult(iGraphicsKitJNI.IGFXPhysicsWorld_rayTrace(swigCPtr, from, to), true);
  }

  /**
   * Sweeps the shape between the two transforms; null shape or transforms go through as address 0.
   */
  public RayTraceResultVector convexSweepList(IGFXPhysicsShape shape, IGFXTransform from, IGFXTransform to) {
    return new RayTraceResultVector(iGraphicsKitJNI.IGFXPhysicsWorld_convexSweepList(swigCPtr, IGFXPhysicsShape.getCPtr(shape), IGFXTransform.getCPtr(from), IGFXTransform.getCPtr(to)), true);
  }

  public IGFXRayTraceResult convexSweep(IGFXPhysicsShape shape, IGFXTransform from, IGFXTransform to) {
    return new IGFXRayTraceResult(iGraphicsKitJNI.IGFXPhysicsWorld_convexSweep(swigCPtr, IGFXPhysicsShape.getCPtr(shape), IGFXTransform.getCPtr(from), IGFXTransform.getCPtr(to)), true);
  }

  public void startSimulation(float timeStep) {
    iGraphicsKitJNI.IGFXPhysicsWorld_startSimulation(swigCPtr, timeStep);
  }

  public void pauseSimulation() {
    iGraphicsKitJNI.IGFXPhysicsWorld_pauseSimulation(swigCPtr);
  }

  public void stopSimulation() {
    iGraphicsKitJNI.IGFXPhysicsWorld_stopSimulation(swigCPtr);
  }

  /**
   * Names are keyed by a short bit value; the per-bit setters change one entry, while
   * setGroupNames and setMaskNames pass a whole map by its native address.
   */
  public String getGroupName(short bit) {
    return iGraphicsKitJNI.IGFXPhysicsWorld_getGroupName(swigCPtr, bit);
  }

  public void setGroupName(short bit, String name) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setGroupName(swigCPtr, bit, name);
  }

  public String getMaskName(short bit) {
    return iGraphicsKitJNI.IGFXPhysicsWorld_getMaskName(swigCPtr, bit);
  }

  public void setMaskName(short bit, String name) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setMaskName(swigCPtr, bit, name);
  }

  public void setGroupNames(SWIGTYPE_p_std__unordered_mapT_short_std__string_t collisionGroups) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setGroupNames(swigCPtr, SWIGTYPE_p_std__unordered_mapT_short_std__string_t.getCPtr(collisionGroups));
  }

  public void setMaskNames(SWIGTYPE_p_std__unordered_mapT_short_std__string_t collisionMasks) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setMaskNames(swigCPtr, SWIGTYPE_p_std__unordered_mapT_short_std__string_t.getCPtr(collisionMasks));
  }

  public IGFXVector3 getGravity() {
    return iGraphicsKitJNI.IGFXPhysicsWorld_getGravity(swigCPtr);
  }

  public void setGravity(IGFXVector3 gravity) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setGravity(swigCPtr, gravity);
  }

  public boolean getSimulationRunning() {
    return iGraphicsKitJNI.IGFXPhysicsWorld_getSimulationRunning(swigCPtr);
  }

  public boolean getDebugDrawerEnabled() {
    return iGraphicsKitJNI.IGFXPhysicsWorld_getDebugDrawerEnabled(swigCPtr);
  }

  public void setDebugDrawerEnabled(boolean enabled) {
    iGraphicsKitJNI.IGFXPhysicsWorld_setDebugDrawerEnabled(swigCPtr, enabled);
  }

  /**
   * Record of one contact: the two bodies, a contact point on each, and the normal on B. Body
   * getters return non-owning wrappers, or null when the native pointer is 0.
   */
  public static class IGFXCollision {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXCollision(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXCollision obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXCollision obj, boolean memoryOwn) {
      if (obj != null) {
        obj.swigCMemOwn = memoryOwn;
      }
      return getCPtr(obj);
    }

    /**
     * Same release rule as the outer delete(): it frees only when owning, and a repeat call does
     * nothing.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXPhysicsWorld_IGFXCollision(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Stores only the body's native address, so the collision refers to the caller's body rather
     * than holding its own copy.
     */
    public void setA(IGFXPhysicsBody value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_a_set(swigCPtr, IGFXPhysicsBody.getCPtr(value));
    }

    public IGFXPhysicsBody getA() {
      long cPtr = iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_a_get(swigCPtr);
      return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
    }

    public void setB(IGFXPhysicsBody value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_b_set(swigCPtr, IGFXPhysicsBody.getCPtr(value));
    }

    public IGFXPhysicsBody getB() {
      long cPtr = iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_b_get(swigCPtr);
      return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
    }

    public void setWorldPositionOnA(IGFXVector3 value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldPositionOnA_set(swigCPtr, value);
    }

    public IGFXVector3 getWorldPositionOnA() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldPositionOnA_get(swigCPtr);
    }

    public void setWorldPositionOnB(IGFXVector3 value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldPositionOnB_set(swigCPtr, value);
    }

    public IGFXVector3 getWorldPositionOnB() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldPositionOnB_get(swigCPtr);
    }

    public void setWorldNormalOnB(IGFXVector3 value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldNormalOnB_set(swigCPtr, value);
    }

    public IGFXVector3 getWorldNormalOnB() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXCollision_worldNormalOnB_get(swigCPtr);
    }

    /**
     * Allocates a fresh native collision that this wrapper owns, so delete() frees it.
     */
    public IGFXCollision() {
      this(iGraphicsKitJNI.new_IGFXCollision(), true);
    }

  }

  /**
   * Outcome of a ray or sweep query: a hit flag, the body struck, and the hit position and normal.
   * rayTrace and convexSweep hand these out as owning wrappers.
   */
  public static class IGFXRayTraceResult {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXRayTraceResult(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXRayTraceResult obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXRayTraceResult obj, boolean memoryOwn) {
      if (obj != null) {
        obj.swigCMemOwn = memoryOwn;
      }
      return getCPtr(obj);
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXPhysicsWorld_IGFXRayTraceResult(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void setHit(boolean value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_hit_set(swigCPtr, value);
    }

    public boolean getHit() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_hit_get(swigCPtr);
    }

    public void setPhysicsBody(IGFXPhysicsBody value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_physicsBody_set(swigCPtr, IGFXPhysicsBody.getCPtr(value));
    }

    /**
     * Address 0 becomes null; otherwise the body wrapper is non-owning, so deleting it leaves the
     * body in place.
     */
    public IGFXPhysicsBody getPhysicsBody() {
      long cPtr = iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_physicsBody_get(swigCPtr);
      return (cPtr == 0) ? null : new IGFXPhysicsBody(cPtr, false);
    }

    public void setPosition(IGFXVector3 value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_position_set(swigCPtr, value);
    }

    public IGFXVector3 getPosition() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_position_get(swigCPtr);
    }

    public void setNormal(IGFXVector3 value) {
      iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_normal_set(swigCPtr, value);
    }

    public IGFXVector3 getNormal() {
      return iGraphicsKitJNI.IGFXPhysicsWorld_IGFXRayTraceResult_normal_get(swigCPtr);
    }

    /**
     * Allocates and owns a new native result.
     */
    public IGFXRayTraceResult() {
      this(iGraphicsKitJNI.new_IGFXRayTraceResult(), true);
    }

  }

}
