/*
 * Holds a long handle to a native physics body that ties a scene node to a list of collision
 * shapes, and forwards each call with that handle to iGraphicsKitJNI. The constructors create an
 * owning native body, the shorter ones passing fewer arguments to distinct native constructors,
 * and delete() frees it only while swigCMemOwn is true. getAttachedNode turns the returned node
 * pointer back into the matching Java subclass by reading its asset type. The nested
 * IGFXCollisionCallback wraps a native callback object and passes its Java instance to native code
 * on construction, and setCollisionCallback hands its handle to a body.
 */
package com.huawei.igraphicskit;

/**
* IGFXPhysicsBody class represents an bind for physics and graphical objects.
*/
public class IGFXPhysicsBody {
  /**
   * Native address of the body; 0 after delete().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Stores the handle as given without checking it; cMemoryOwn true makes this wrapper responsible
   * for freeing it.
   */
  public IGFXPhysicsBody(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsBody obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Changes obj's ownership flag and returns its handle, or 0 for null; with false, a later
   * delete() on obj only zeroes the handle.
   */
  public static long getCPtrAndSetMemOwn(IGFXPhysicsBody obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Clears the flag before the native delete so a repeated call cannot free twice, then zeroes the
   * handle whether or not it owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsBody(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void addCollisionShape(IGFXPhysicsShape shape) {
    iGraphicsKitJNI.IGFXPhysicsBody_addCollisionShape(swigCPtr, IGFXPhysicsShape.getCPtr(shape));
  }

  /**
   * The single-argument force overloads map to the native _SWIG_1 variants, and the ones taking
   * relativePoint map to _SWIG_0.
   */
  public void applyForce(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyForce__SWIG_1(swigCPtr, force);
  }

  public void applyForceImpulse(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyForceImpulse__SWIG_1(swigCPtr, force);
  }

  public void applyLocalForce(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalForce__SWIG_1(swigCPtr, force);
  }

  public void applyLocalForceImpulse(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalForceImpulse__SWIG_1(swigCPtr, force);
  }

  public void applyForce(IGFXVector3 force, IGFXVector3 relativePoint) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyForce__SWIG_0(swigCPtr, force, relativePoint);
  }

  public void applyForceImpulse(IGFXVector3 force, IGFXVector3 relativePoint) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyForceImpulse__SWIG_0(swigCPtr, force, relativePoint);
  }

  public void applyLocalForce(IGFXVector3 force, IGFXVector3 relativePoint) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalForce__SWIG_0(swigCPtr, force, relativePoint);
  }

  public void applyLocalForceImpulse(IGFXVector3 force, IGFXVector3 relativePoint) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalForceImpulse__SWIG_0(swigCPtr, force, relativePoint);
  }

  public void addConstraint(IGFXPhysicsConstraint constraint) {
    iGraphicsKitJNI.IGFXPhysicsBody_addConstraint(swigCPtr, IGFXPhysicsConstraint.getCPtr(constraint));
  }

  public void applyLocalTorque(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalTorque(swigCPtr, force);
  }

  public void applyLocalTorqueImpulse(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyLocalTorqueImpulse(swigCPtr, force);
  }

  public void applyTorque(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyTorque(swigCPtr, force);
  }

  public void applyTorqueImpulse(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXPhysicsBody_applyTorqueImpulse(swigCPtr, force);
  }

  public void clearCollisionShapes() {
    iGraphicsKitJNI.IGFXPhysicsBody_clearCollisionShapes(swigCPtr);
  }

  public void enableAutoDeactivate(boolean flag) {
    iGraphicsKitJNI.IGFXPhysicsBody_enableAutoDeactivate(swigCPtr, flag);
  }

  public void forceUpdate() {
    iGraphicsKitJNI.IGFXPhysicsBody_forceUpdate(swigCPtr);
  }

  public float getAngularDamping() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getAngularDamping(swigCPtr);
  }

  /**
   * A zero pointer yields null. The node is first wrapped as a plain non-owning IGFXNode to read
   * its asset type, then rewrapped as the matching subclass; getCPtrAndSetMemOwn(base, false)
   * returns the same pointer and leaves base non-owning. For example, a CAMERA asset type yields
   * an IGFXCamera, and any type not listed falls through and returns the IGFXNode itself.
   */
  public IGFXNode getAttachedNode() {
    long cPtr = iGraphicsKitJNI.IGFXPhysicsBody_getAttachedNode(swigCPtr);
    if (cPtr == 0) return null;
    IGFXNode base = new IGFXNode(cPtr, false);
    IGFXNode derived = base;
    switch (base.getAssetType()) {
      case OBJECT:
        derived = new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case CAMERA:
        derived = new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case LIGHT:
        derived = new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case TEXT:
        derived = new IGFXText(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case PARTICLE_SYSTEM:
        derived = new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case BONE:
        derived = new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case DEBUG_DRAWER:
        derived = new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
      case LINE_RENDERER:
        derived = new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(base, false), false);
        break;
    }
    return derived;
  }

  public short getCollisionGroup() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getCollisionGroup(swigCPtr);
  }

  public short getCollisionMask() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getCollisionMask(swigCPtr);
  }

  /**
   * Wrapped with ownership false, so deleting the returned vector does not free the native list.
   */
  public ShapeListVector getCollisionShapes() {
    return new ShapeListVector(iGraphicsKitJNI.IGFXPhysicsBody_getCollisionShapes(swigCPtr), false);
  }

  public float getLinearDamping() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getLinearDamping(swigCPtr);
  }

  public float getMass() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getMass(swigCPtr);
  }

  public PhysicsConstraintVector getPhysicsConstraints() {
    // Unlike getCollisionShapes, this vector is wrapped as owner, so its delete() frees the native
    // vector the call returned.
    return new PhysicsConstraintVector(iGraphicsKitJNI.IGFXPhysicsBody_getPhysicsConstraints(swigCPtr), true);
  }

  public float getRestitution() {
    return iGraphicsKitJNI.IGFXPhysicsBody_getRestitution(swigCPtr);
  }

  public void insertCollisionShape(IGFXPhysicsShape shape, long index) {
    iGraphicsKitJNI.IGFXPhysicsBody_insertCollisionShape(swigCPtr, IGFXPhysicsShape.getCPtr(shape), index);
  }

  public boolean isGravityEnabled() {
    return iGraphicsKitJNI.IGFXPhysicsBody_isGravityEnabled(swigCPtr);
  }

  public boolean isKinematicEnabled() {
    return iGraphicsKitJNI.IGFXPhysicsBody_isKinematicEnabled(swigCPtr);
  }

  public void kinematicMove(IGFXTransform targetMatrix) {
    // A null targetMatrix is passed as handle 0.
    iGraphicsKitJNI.IGFXPhysicsBody_kinematicMove(swigCPtr, IGFXTransform.getCPtr(targetMatrix));
  }

  public void removeCollisionShape(long index) {
    iGraphicsKitJNI.IGFXPhysicsBody_removeCollisionShape(swigCPtr, index);
  }

  public void removeConstraint(IGFXPhysicsConstraint constraint) {
    iGraphicsKitJNI.IGFXPhysicsBody_removeConstraint(swigCPtr, IGFXPhysicsConstraint.getCPtr(constraint));
  }

  public void replaceCollisionShape(IGFXPhysicsShape shape, long index) {
    iGraphicsKitJNI.IGFXPhysicsBody_replaceCollisionShape(swigCPtr, IGFXPhysicsShape.getCPtr(shape), index);
  }

  public void reset() {
    iGraphicsKitJNI.IGFXPhysicsBody_reset(swigCPtr);
  }

  public void setAngularDamping(float angularDamping) {
    iGraphicsKitJNI.IGFXPhysicsBody_setAngularDamping(swigCPtr, angularDamping);
  }

  public void setAngularVelocity(IGFXVector3 vec) {
    iGraphicsKitJNI.IGFXPhysicsBody_setAngularVelocity(swigCPtr, vec);
  }

  public void setCollisionCallback(IGFXPhysicsBody.IGFXCollisionCallback callback) {
    // Only the callback's handle is passed, 0 for null; its ownership flag is left as it is, so
    // its own delete() can still free it while it owns it.
    iGraphicsKitJNI.IGFXPhysicsBody_setCollisionCallback(swigCPtr, IGFXPhysicsBody.IGFXCollisionCallback.getCPtr(callback));
  }

  public void setCollisionGroup(short filterGroup) {
    iGraphicsKitJNI.IGFXPhysicsBody_setCollisionGroup(swigCPtr, filterGroup);
  }

  public void setCollisionMask(short filterMask) {
    iGraphicsKitJNI.IGFXPhysicsBody_setCollisionMask(swigCPtr, filterMask);
  }

  public void setGravityEnabled(boolean gravityEnabled) {
    iGraphicsKitJNI.IGFXPhysicsBody_setGravityEnabled(swigCPtr, gravityEnabled);
  }

  public void setKinematicEnabled(boolean enabled) {
    iGraphicsKitJNI.IGFXPhysicsBody_setKinematicEnabled(swigCPtr, enabled);
  }

  public void setLinearDamping(float linearDamping) {
    iGraphicsKitJNI.IGFXPhysicsBody_setLinearDamping(swigCPtr, linearDamping);
  }

  public void setLinearVelocity(IGFXVector3 velocity) {
    iGraphicsKitJNI.IGFXPhysicsBody_setLinearVelocity(swigCPtr, velocity);
  }

  public void setMass(float mass) {
    iGraphicsKitJNI.IGFXPhysicsBody_setMass(swigCPtr, mass);
  }

  public void setRestitution(float restitution) {
    iGraphicsKitJNI.IGFXPhysicsBody_setRestitution(swigCPtr, restitution);
  }

  public void setStatic(boolean isStatic) {
    iGraphicsKitJNI.IGFXPhysicsBody_setStatic(swigCPtr, isStatic);
  }

  public void setWorldTransform(IGFXTransform transform) {
    iGraphicsKitJNI.IGFXPhysicsBody_setWorldTransform(swigCPtr, IGFXTransform.getCPtr(transform));
  }

  /**
   * Passes node, shapes and transform as handles, 0 where null, and wraps the new native body as
   * owner; each shorter overload drops trailing arguments and calls its own native constructor.
   */
  public IGFXPhysicsBody(IGFXNode node, ShapeListVector shapes, float mass, IGFXTransform transform, short filterGroup, short filterMask) {
    this(iGraphicsKitJNI.new_IGFXPhysicsBody__SWIG_0(IGFXNode.getCPtr(node), ShapeListVector.getCPtr(shapes), mass, IGFXTransform.getCPtr(transform), filterGroup, filterMask), true);
  }

  public IGFXPhysicsBody(IGFXNode node, ShapeListVector shapes, float mass, IGFXTransform transform, short filterGroup) {
    this(iGraphicsKitJNI.new_IGFXPhysicsBody__SWIG_1(IGFXNode.getCPtr(node), ShapeListVector.getCPtr(shapes), mass, IGFXTransform.getCPtr(transform), filterGroup), true);
  }

  public IGFXPhysicsBody(IGFXNode node, ShapeListVector shapes, float mass, IGFXTransform transform) {
    this(iGraphicsKitJNI.new_IGFXPhysicsBody__SWIG_2(IGFXNode.getCPtr(node), ShapeListVector.getCPtr(shapes), mass, IGFXTransform.getCPtr(transform)), true);
  }

  public IGFXPhysicsBody(IGFXNode node, ShapeListVector shapes, float mass) {
    this(iGraphicsKitJNI.new_IGFXPhysicsBody__SWIG_3(IGFXNode.getCPtr(node), ShapeListVector.getCPtr(shapes), mass), true);
  }

  public IGFXPhysicsBody(IGFXNode node, ShapeListVector shapes) {
    this(iGraphicsKitJNI.new_IGFXPhysicsBody__SWIG_4(IGFXNode.getCPtr(node), ShapeListVector.getCPtr(shapes)), true);
  }

  /**
   * Java side of a native collision callback, with its own handle and ownership flag and the same
   * delete() rules as the outer class.
   */
  public static class IGFXCollisionCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXCollisionCallback(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXCollisionCallback obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXCollisionCallback obj, boolean cMemoryOwn) {
      if (obj != null) {
        obj.swigCMemOwn = cMemoryOwn;
      }
      return getCPtr(obj);
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXPhysicsBody_IGFXCollisionCallback(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Calls the native run with this callback's handle and the collision's handle, returning its
     * int result.
     */
    public int run(IGFXPhysicsWorld.IGFXCollision collision) {
      return iGraphicsKitJNI.IGFXPhysicsBody_IGFXCollisionCallback_run(swigCPtr, IGFXPhysicsWorld.IGFXCollision.getCPtr(collision));
    }

    /**
     * Creates a native callback owned by this wrapper, then passes this instance, its handle and
     * the ownership flag to director_connect; the connect call runs after this(...) has set
     * swigCPtr and swigCMemOwn, whose values it receives.
     */
    public IGFXCollisionCallback() {
      this(iGraphicsKitJNI.new_IGFXPhysicsBody_IGFXCollisionCallback__SWIG_0(), true);
      iGraphicsKitJNI.IGFXPhysicsBody_IGFXCollisionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    /**
     * Sets the Java flag to false and tells native code through change_ownership so both sides
     * agree; delete() then zeroes the handle without freeing.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      iGraphicsKitJNI.IGFXPhysicsBody_IGFXCollisionCallback_change_ownership(this, swigCPtr, false);
    }

    /**
     * Reverse of swigReleaseOwnership: Java becomes owner, so a later delete() frees the native
     * callback.
     */
    public void swigTakeOwnership() {
      swigCMemOwn = true;
      iGraphicsKitJNI.IGFXPhysicsBody_IGFXCollisionCallback_change_ownership(this, swigCPtr, true);
    }

    /**
     * Clears ownership before delete(), so the handle is zeroed but the native object is not freed
     * from here.
     */
    public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    /**
     * Builds a new native callback from rhs's handle, 0 for null, and connects this instance the
     * same way as the default constructor.
     */
    public IGFXCollisionCallback(IGFXPhysicsBody.IGFXCollisionCallback rhs) {
      this(iGraphicsKitJNI.new_IGFXPhysicsBody_IGFXCollisionCallback__SWIG_1(IGFXPhysicsBody.IGFXCollisionCallback.getCPtr(rhs)), true);
      iGraphicsKitJNI.IGFXPhysicsBody_IGFXCollisionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

  }

}
