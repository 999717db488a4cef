/*
 * Wraps native physics constraint objects behind Java classes that each hold a long native handle,
 * and an ownership flag that decides whether delete frees the native object. The outer wrapper
 * links a constraint description (IGFXConstraint and its subclasses) to a physics body and world
 * through getData, setData, getOwner and getPhysicsWorld. Subclass constructors pass an upcast
 * handle to their base, and each delete releases its own level first and then calls super.delete,
 * so one owned object is freed once. IGFXType turns the integer kind returned by native getType
 * calls into an enum constant.
 */
package com.huawei.igraphicskit;

/**
 * Not a base of the nested constraint classes; it holds a separate native object that is built
 * from a constraint description and then read or replaced through getData and setData.
 */
public class IGFXPhysicsConstraint {
    /**
     * When true, delete frees the native object behind swigCPtr. Protected so getCPtrAndSetMemOwn
     * can change it.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native handle for every call this wrapper makes; 0 after delete, and it is never reset to a
     * live value afterwards.
     */
    private transient long swigCPtr;

    /**
     * Adopts an existing handle as given. cMemoryOwn decides whether a later delete frees it, so
     * pass false for handles owned elsewhere.
     */
    public IGFXPhysicsConstraint(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Builds a new native object from the constraint's handle and marks it owned. A null cons
     * reaches the native call as handle 0.
     */
    public IGFXPhysicsConstraint(IGFXConstraint cons) {
        this(iGraphicsKitJNI.new_IGFXPhysicsConstraint(IGFXConstraint.getCPtr(cons)), true);
    }

    /**
     * Static so a null wrapper yields 0, which lets callers pass null through to the native layer
     * as an empty handle.
     */
    public static long getCPtr(IGFXPhysicsConstraint obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * Changes the ownership flag before returning the handle. For example, after a call with
     * false, this wrapper's delete only zeroes its handle and leaves the native object in place. A
     * null obj just returns 0.
     */
    public static long getCPtrAndSetMemOwn(IGFXPhysicsConstraint obj, boolean cMemoryOwnNew) {
        if (obj != null) {
            obj.swigCMemOwn = cMemoryOwnNew;
        }
        return getCPtr(obj);
    }

    /**
     * Synchronized so two threads cannot both see a nonzero owned handle and free it twice. After
     * a first call the handle is 0, so later calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // The flag is cleared before the native free, so the object is no longer marked
                // owned once the free has been started.
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXPhysicsConstraint(this.swigCPtr);
            }
            // Zeroed whether or not this wrapper owned the object, so a non-owning wrapper is also
            // unusable after delete.
            this.swigCPtr = 0;
        }
    }

    /**
     * Wraps the returned handle with ownership false, so deleting the result never frees the data
     * held inside this constraint. Unlike getOwner, there is no check for a zero handle here.
     */
    public IGFXConstraint getData() {
        return new IGFXConstraint(iGraphicsKitJNI.IGFXPhysicsConstraint_getData(this.swigCPtr), false);
    }

    /**
     * Returns null when the native side reports no owner (handle 0); otherwise a borrowed wrapper
     * whose delete leaves the body alive.
     */
    public IGFXPhysicsBody getOwner() {
        long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_getOwner(this.swigCPtr);
        return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
    }

    /**
     * Same pattern as getOwner: null for handle 0, otherwise a non-owning world wrapper.
     */
    public IGFXPhysicsWorld getPhysicsWorld() {
        long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_getPhysicsWorld(this.swigCPtr);
        return cPtr == 0 ? null : new IGFXPhysicsWorld(cPtr, false);
    }

    /**
     * Passes only the handle of data; a null argument is sent as 0. The Java wrapper keeps its own
     * ownership flag unchanged.
     */
    public void setData(IGFXConstraint data) {
        iGraphicsKitJNI.IGFXPhysicsConstraint_setData(this.swigCPtr, IGFXConstraint.getCPtr(data));
    }

    /**
     * Spring constraint that adds a second body B with its own frame and an autoDerive flag on top
     * of the single-body spring settings.
     */
    public static class IGFXSpringDoubleConstraint extends IGFXSpringConstraint {
        /**
         * Handle of this exact type. It shadows the base classes' private handles, which instead
         * hold the upcast value.
         */
        private transient long swigCPtr;

        public IGFXSpringDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            // The base levels get the handle converted by the upcast call, while this class keeps
            // the handle as given, so calls specific to this type use the unconverted one.
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        /**
         * Allocates a fresh native object and owns it, so this wrapper's delete is what frees it.
         */
        public IGFXSpringDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXSpringDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXSpringDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        /**
         * The flag written here is the single one declared in IGFXConstraint, which all levels of
         * this object share.
         */
        public static long getCPtrAndSetMemOwn(IGFXSpringDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        /**
         * For an owned object, this level clears the shared flag and frees it through its own
         * delete call, then zeroes its handle. IGFXSpringConstraint.delete and
         * IGFXConstraint.delete then see the flag false, so they only zero their handles. That
         * gives one native free in total.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXSpringDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            // Called even when this level's handle was already 0, so the base handles are also
            // cleared.
            super.delete();
        }

        /**
         * Read straight from the native field on each call; nothing is cached in Java.
         */
        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        /**
         * Null when no body B is set (handle 0); otherwise a non-owning wrapper.
         */
        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        /**
         * Non-owning wrapper over the native frame, or null for handle 0. Changes made through it
         * act on the native frame directly.
         */
        public IGFXTransform getFrameInB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_frameInB_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        /**
         * Uses this level's handle, so the kind reported is the native object's own. The integer
         * is mapped by IGFXType.swigToEnum, which throws if the value matches no constant.
         */
        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        /**
         * Stores the body's handle; passing null stores 0.
         */
        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        /**
         * Passes the frame's handle; null becomes 0.
         */
        public void setFrameInB(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_frameInB_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Single-body spring: an axis index, stiffness, damping and a frame in body A, added to the
     * shared limits in IGFXConstraint.
     */
    public static class IGFXSpringConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXSpringConstraint(long cPtr, boolean cMemoryOwn) {
            // Its subclass passes an already-converted handle here, and this call converts it
            // again for IGFXConstraint.
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXSpringConstraint() {
            this(iGraphicsKitJNI.new_IGFXSpringConstraint(), true);
        }

        public static long getCPtr(IGFXSpringConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXSpringConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        /**
         * In a chain started from IGFXSpringDoubleConstraint, the shared flag is already false on
         * arrival, so this level only zeroes its handle.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXSpringConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        /**
         * Plain int from the native field; this wrapper does not check its range.
         */
        public int getAxis() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_axis_get(this.swigCPtr);
        }

        /**
         * Float value read straight from the native field.
         */
        public float getDamping() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_damping_get(this.swigCPtr);
        }

        /**
         * Null when the native frame handle is 0; otherwise a borrowed wrapper.
         */
        public IGFXTransform getFrameInA() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_frameInA_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public float getStiffness() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_stiffness_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_getType(this.swigCPtr));
        }

        /**
         * Passed through unchecked; any range rule is left to the native side.
         */
        public void setAxis(int axis) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_axis_set(this.swigCPtr, axis);
        }

        public void setDamping(float damping) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_damping_set(this.swigCPtr, damping);
        }

        public void setFrameInA(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_frameInA_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }

        /**
         * Neither stiffness nor damping is checked in Java; values such as negatives reach the
         * native field as given.
         */
        public void setStiffness(float stiffness) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXSpringConstraint_stiffness_set(this.swigCPtr, stiffness);
        }
    }

    /**
     * Point-to-point constraint with a second body B and a pivot in it, plus an autoDerive flag.
     */
    public static class IGFXPoint2PointDoubleConstraint extends IGFXPoint2PointConstraint {
        private transient long swigCPtr;

        public IGFXPoint2PointDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXPoint2PointDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXPoint2PointDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXPoint2PointDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXPoint2PointDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        /**
         * Unlike bodies and frames, vectors come back from the JNI method as IGFXVector3 objects
         * with no handle wrapping and no null check here.
         */
        public IGFXVector3 getPivotB() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_pivotB_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        /**
         * The vector object itself is handed to the JNI method, not a handle.
         */
        public void setPivotB(IGFXVector3 pivotB) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_pivotB_set(this.swigCPtr, pivotB);
        }
    }

    /**
     * Single-body point-to-point constraint defined by one pivot in body A.
     */
    public static class IGFXPoint2PointConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXPoint2PointConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXPoint2PointConstraint() {
            this(iGraphicsKitJNI.new_IGFXPoint2PointConstraint(), true);
        }

        public static long getCPtr(IGFXPoint2PointConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXPoint2PointConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXPoint2PointConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        /**
         * Returned as produced by the JNI method; this wrapper adds no conversion.
         */
        public IGFXVector3 getPivotA() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointConstraint_pivotA_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointConstraint_getType(this.swigCPtr));
        }

        /**
         * Passes the vector object through unchanged.
         */
        public void setPivotA(IGFXVector3 pivotA) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXPoint2PointConstraint_pivotA_set(this.swigCPtr, pivotA);
        }
    }

    /**
     * Hinge constraint with a second body B, its own pivot and axis, and an autoDerive flag.
     */
    public static class IGFXHingeDoubleConstraint extends IGFXHingeConstraint {
        private transient long swigCPtr;

        public IGFXHingeDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXHingeDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXHingeDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXHingeDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXHingeDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXHingeDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        /**
         * Vector read straight from the native field, as with the other vector getters.
         */
        public IGFXVector3 getAxisB() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_axisB_get(this.swigCPtr);
        }

        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        public IGFXVector3 getPivotB() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_pivotB_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        public void setAxisB(IGFXVector3 axisB) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_axisB_set(this.swigCPtr, axisB);
        }

        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        public void setPivotB(IGFXVector3 pivotB) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_pivotB_set(this.swigCPtr, pivotB);
        }
    }

    /**
     * Single-body hinge: pivot and axis in body A plus lower and upper float limits.
     */
    public static class IGFXHingeConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXHingeConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXHingeConstraint() {
            this(iGraphicsKitJNI.new_IGFXHingeConstraint(), true);
        }

        public static long getCPtr(IGFXHingeConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXHingeConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXHingeConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        /**
         * Returned as the JNI method produces it.
         */
        public IGFXVector3 getAxisA() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_axisA_get(this.swigCPtr);
        }

        /**
         * The Java side does not relate the lower and upper limits to each other.
         */
        public float getLowerLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_lowerLimit_get(this.swigCPtr);
        }

        public IGFXVector3 getPivotA() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_pivotA_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_getType(this.swigCPtr));
        }

        public float getUpperLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_upperLimit_get(this.swigCPtr);
        }

        public void setAxisA(IGFXVector3 axisA) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_axisA_set(this.swigCPtr, axisA);
        }

        /**
         * Set independently of the upper limit. For example, lower 1.0 with upper 0.5 is passed
         * through without any check here.
         */
        public void setLowerLimit(float lowerLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_lowerLimit_set(this.swigCPtr, lowerLimit);
        }

        public void setPivotA(IGFXVector3 pivotA) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_pivotA_set(this.swigCPtr, pivotA);
        }

        /**
         * Same pass-through as setLowerLimit.
         */
        public void setUpperLimit(float upperLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXHingeConstraint_upperLimit_set(this.swigCPtr, upperLimit);
        }
    }

    /**
     * Generic six-degree-of-freedom constraint with a second body B, a frame in B and an
     * autoDerive flag.
     */
    public static class IGFXGeneric6DOFDoubleConstraint extends IGFXGeneric6DOFConstraint {
        private transient long swigCPtr;

        public IGFXGeneric6DOFDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXGeneric6DOFDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXGeneric6DOFDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXGeneric6DOFDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXGeneric6DOFDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        public IGFXTransform getFrameInB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_frameInB_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        public void setFrameInB(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_frameInB_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Single-body six-degree-of-freedom constraint defined by a frame in body A; its ranges use
     * the shared linear and angular limits in IGFXConstraint.
     */
    public static class IGFXGeneric6DOFConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXGeneric6DOFConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXGeneric6DOFConstraint() {
            this(iGraphicsKitJNI.new_IGFXGeneric6DOFConstraint(), true);
        }

        public static long getCPtr(IGFXGeneric6DOFConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXGeneric6DOFConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        /**
         * Null for handle 0, otherwise a borrowed frame wrapper.
         */
        public IGFXTransform getFrameInA() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_frameInA_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_getType(this.swigCPtr));
        }

        public void setFrameInA(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_frameInA_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Fixed constraint with a second body B, a frame in B and an autoDerive flag.
     */
    public static class IGFXFixedDoubleConstraint extends IGFXFixedConstraint {
        private transient long swigCPtr;

        public IGFXFixedDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXFixedDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXFixedDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXFixedDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXFixedDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        /**
         * Frees through the fixed-double delete entry when owned; the base levels then only zero
         * their handles.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXFixedDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        public IGFXTransform getFrameInB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_frameInB_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        public void setFrameInB(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_frameInB_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Single-body fixed constraint defined by a frame in body A.
     */
    public static class IGFXFixedConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXFixedConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXFixedConstraint() {
            this(iGraphicsKitJNI.new_IGFXFixedConstraint(), true);
        }

        public static long getCPtr(IGFXFixedConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXFixedConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXFixedConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        /**
         * Null when the native frame handle is 0.
         */
        public IGFXTransform getFrameInA() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedConstraint_frameInA_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedConstraint_getType(this.swigCPtr));
        }

        public void setFrameInA(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXFixedConstraint_frameInA_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Root of the nested constraint hierarchy. It holds body A, the linear and angular limit
     * vectors, and the ownership flag that all subclasses share.
     */
    public static class IGFXConstraint {
        /**
         * Single ownership flag for the whole object. Subclass deletes clear it before calling up
         * the chain, so this class frees only when it is deleted directly.
         */
        protected transient boolean swigCMemOwn;
        /**
         * Holds the handle after every upcast in the chain. Private, so subclasses keep their own
         * handle fields.
         */
        private transient long swigCPtr;

        /**
         * Receives the already upcast handle from subclasses, or a raw handle when built directly.
         */
        public IGFXConstraint(long cPtr, boolean cMemoryOwn) {
            this.swigCMemOwn = cMemoryOwn;
            this.swigCPtr = cPtr;
        }

        public static long getCPtr(IGFXConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        /**
         * End of the delete chain with no super call. In a subclass chain the flag is already
         * false here, so this only zeroes the handle.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
        }

        /**
         * Null for handle 0, otherwise a body wrapper that does not own the body.
         */
        public IGFXPhysicsBody getA() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_a_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        /**
         * Limit vectors are returned directly from the JNI methods, with no handle wrapping.
         */
        public IGFXVector3 getAngularLowerLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_angularLowerLimit_get(this.swigCPtr);
        }

        public IGFXVector3 getAngularUpperLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_angularUpperLimit_get(this.swigCPtr);
        }

        /**
         * Linear limits are read in the same way as the angular ones.
         */
        public IGFXVector3 getLinearLowerLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_linearLowerLimit_get(this.swigCPtr);
        }

        public IGFXVector3 getLinearUpperLimit() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_linearUpperLimit_get(this.swigCPtr);
        }

        /**
         * When called on a subclass instance, the overriding getType runs instead, using that
         * subclass's own handle.
         */
        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_getType(this.swigCPtr));
        }

        /**
         * Stores the body's handle; null stores 0.
         */
        public void setA(IGFXPhysicsBody a) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_a_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(a));
        }

        /**
         * Lower and upper limits are set separately, and nothing in Java checks their order.
         */
        public void setAngularLowerLimit(IGFXVector3 angularLowerLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_angularLowerLimit_set(this.swigCPtr, angularLowerLimit);
        }

        public void setAngularUpperLimit(IGFXVector3 angularUpperLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_angularUpperLimit_set(this.swigCPtr, angularUpperLimit);
        }

        public void setLinearLowerLimit(IGFXVector3 linearLowerLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_linearLowerLimit_set(this.swigCPtr, linearLowerLimit);
        }

        public void setLinearUpperLimit(IGFXVector3 linearUpperLimit) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_linearUpperLimit_set(this.swigCPtr, linearUpperLimit);
        }

        /**
         * Maps native constraint kinds to constants. The integer for each constant comes from the
         * native library at class initialization, not from its Java position.
         */
        public enum IGFXType {
            /**
             * Initializing this enum calls into iGraphicsKitJNI, so its native methods must be
             * loadable before IGFXType is first used.
             */
            FIXED(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_FIXED_get()),
            FIXED_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_FIXED_DOUBLE_get()),
            POINT2POINT(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_POINT2POINT_get()),
            POINT2POINT_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_POINT2POINT_DOUBLE_get()),
            HINGE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_HINGE_get()),
            HINGE_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_HINGE_DOUBLE_get()),
            GENERIC6DOF(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_GENERIC6DOF_get()),
            GENERIC6DOF_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_GENERIC6DOF_DOUBLE_get()),
            CONETWIST(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_CONETWIST_get()),
            CONETWIST_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_CONETWIST_DOUBLE_get()),
            SPRING(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_SPRING_get()),
            SPRING_DOUBLE(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_SPRING_DOUBLE_get()),
            /**
             * Also a value fetched from the native side; it is not treated specially in Java.
             */
            INVALID(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConstraint_IGFXType_INVALID_get());
            
            /**
             * Native integer for this constant, used by swigToEnum to match values.
             */
            private final int swigValue;

            /**
             * Runs once per constant in declaration order. It records the value and stores value +
             * 1 in SwigNext.next.
             */
            IGFXType(int swigValue) {
                this.swigValue = swigValue;
                // After initialization, SwigNext.next holds one more than the last constant's
                // value.
                SwigNext.next = swigValue + 1;
            }

            /**
             * Lets a constant reuse another constant's value. None of the declared constants uses
             * this form.
             */
            IGFXType(IGFXType swigEnum) {
                this.swigValue = swigEnum.swigValue;
                SwigNext.next = this.swigValue + 1;
            }

            /**
             * Turns a native integer into its constant in two steps, a direct index and then a
             * scan. For example, value 3 first tries the constant at position 3 and returns it if
             * its stored value is 3; otherwise the scan looks for a match.
             */
            public static IGFXType swigToEnum(int swigValue) {
                // getEnumConstants returns constants in declaration order, which the direct index
                // relies on.
                IGFXType[] swigValues = (IGFXType[]) IGFXType.class.getEnumConstants();
                // The bounds checks come first, so a negative value such as -1 or one past the end
                // skips to the scan without an index error.
                if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                    return swigValues[swigValue];
                }
                // Covers native values that do not equal their constant's position; the first
                // matching constant in declaration order wins.
                for (IGFXType swigEnum : swigValues) {
                    if (swigEnum.swigValue == swigValue) {
                        return swigEnum;
                    }
                }
                // Reached when no constant has the value, so a native kind missing from this enum
                // makes getType throw.
                throw new IllegalArgumentException(
                        "No enum " + IGFXType.class + " with value " + swigValue);
            }

            /**
             * Gives back the native integer, for example to send a kind back to native code.
             */
            public final int swigValue() {
                return this.swigValue;
            }

            /**
             * Holder for the running next-value counter written by the enum constructors.
             */
            public static class SwigNext {
                public static int next = 0;

                /**
                 * Private so the holder is never instantiated; only its static field is used.
                 */
                private SwigNext() {
                }
            }
        }
    }

    /**
     * Cone-twist constraint with a second body B, a frame in B and an autoDerive flag.
     */
    public static class IGFXConeTwistDoubleConstraint extends IGFXConeTwistConstraint {
        private transient long swigCPtr;

        public IGFXConeTwistDoubleConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXConeTwistDoubleConstraint() {
            this(iGraphicsKitJNI.new_IGFXConeTwistDoubleConstraint(), true);
        }

        public static long getCPtr(IGFXConeTwistDoubleConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXConeTwistDoubleConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        /**
         * Same order as the other double constraints: free this level when owned, then let the
         * base levels only zero their handles.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public boolean getAutoDerive() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_autoDerive_get(this.swigCPtr);
        }

        /**
         * Null when no body B is set; otherwise a non-owning wrapper.
         */
        public IGFXPhysicsBody getB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_b_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXPhysicsBody(cPtr, false);
        }

        public IGFXTransform getFrameInB() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_frameInB_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_getType(this.swigCPtr));
        }

        public void setAutoDerive(boolean autoDerive) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_autoDerive_set(this.swigCPtr, autoDerive);
        }

        public void setB(IGFXPhysicsBody b) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_b_set(this.swigCPtr, IGFXPhysicsBody.getCPtr(b));
        }

        /**
         * Passes the frame's handle; null becomes 0.
         */
        public void setFrameInB(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_frameInB_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }
    }

    /**
     * Single-body cone-twist constraint: a frame in body A plus three float spans.
     */
    public static class IGFXConeTwistConstraint extends IGFXConstraint {
        private transient long swigCPtr;

        public IGFXConeTwistConstraint(long cPtr, boolean cMemoryOwn) {
            super(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_SWIGUpcast(cPtr), cMemoryOwn);
            this.swigCPtr = cPtr;
        }

        public IGFXConeTwistConstraint() {
            this(iGraphicsKitJNI.new_IGFXConeTwistConstraint(), true);
        }

        public static long getCPtr(IGFXConeTwistConstraint obj) {
            return obj == null ? 0 : obj.swigCPtr;
        }

        public static long getCPtrAndSetMemOwn(IGFXConeTwistConstraint obj, boolean cMemoryOwnNew) {
            if (obj != null) {
                obj.swigCMemOwn = cMemoryOwnNew;
            }
            return getCPtr(obj);
        }

        public synchronized void delete() {
            if (this.swigCPtr != 0) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    iGraphicsKitJNI.delete_IGFXPhysicsConstraint_IGFXConeTwistConstraint(this.swigCPtr);
                }
                this.swigCPtr = 0;
            }
            super.delete();
        }

        public IGFXTransform getFrameInA() {
            long cPtr = iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_frameInA_get(this.swigCPtr);
            return cPtr == 0 ? null : new IGFXTransform(cPtr, false);
        }

        /**
         * Float read straight from the native field on each call.
         */
        public float getSpanTwist() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanTwist_get(this.swigCPtr);
        }

        /**
         * Read the same way as spanTwist, as is spanY.
         */
        public float getSpanX() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanX_get(this.swigCPtr);
        }

        public float getSpanY() {
            return iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanY_get(this.swigCPtr);
        }

        public IGFXType getType() {
            return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_getType(this.swigCPtr));
        }

        public void setFrameInA(IGFXTransform frame) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_frameInA_set(this.swigCPtr, IGFXTransform.getCPtr(frame));
        }

        /**
         * No range check in Java; the value reaches the native field unchanged.
         */
        public void setSpanTwist(float spanTwist) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanTwist_set(this.swigCPtr, spanTwist);
        }

        public void setSpanX(float spanX) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanX_set(this.swigCPtr, spanX);
        }

        /**
         * Set independently of spanX and spanTwist; nothing here keeps them consistent.
         */
        public void setSpanY(float spanY) {
            iGraphicsKitJNI.IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanY_set(this.swigCPtr, spanY);
        }
    }
}
