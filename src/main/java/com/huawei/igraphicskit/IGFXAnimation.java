/*
 * Wraps a native animation resource that is driven by time, through apply with a time value or
 * step with a delta. Loop, length, interpolation and the enabled state adjust it. Tracks are
 * created for a node or for an object, and the wrappers returned for them don't own the native
 * track. The matching destroy methods take the same node or object. Two nested enums map the
 * native integer codes for animation path and interpolation to Java constants and back.
 */
package com.huawei.igraphicskit;

public class IGFXAnimation extends IGFXResource {
    /**
     * Handle to the animation type itself; the base resource keeps its own upcast handle.
     */
    private transient long swigCPtr;
    /**
     * Read from the native side once, when the class is initialized; swigToEnum throws if the code
     * matches no constant.
     */
    public static final IGFXResourceType RESOURCE_TYPE = IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXAnimation_RESOURCE_TYPE_get());

    public IGFXAnimation(long cPtr, boolean cMemoryOwn) {
        // The upcast turns the handle into the base resource's handle before the superclass stores
        // it.
        super(iGraphicsKitJNI.IGFXAnimation_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXAnimation obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXAnimation obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void apply(float time) {
        iGraphicsKitJNI.IGFXAnimation_apply(this.swigCPtr, time);
    }

    public IGFXAnimationTrack createAnimationTrack(IGFXNode node) {
        long n = iGraphicsKitJNI.IGFXAnimation_createAnimationTrack(this.swigCPtr, IGFXNode.getCPtr(node));
        if (n == 0L) {
            return null;
        }
        // Built with ownership false, so the track wrapper's delete never calls the native delete;
        // a zero handle becomes null.
        return new IGFXAnimationTrack(n, false);
    }

    public IGFXPoseAnimationTrack createPoseAnimationTrack(IGFXObject object) {
        long n = iGraphicsKitJNI.IGFXAnimation_createPoseAnimationTrack(this.swigCPtr, IGFXObject.getCPtr(object));
        if (n == 0L) {
            return null;
        }
        return new IGFXPoseAnimationTrack(n, false);
    }

    @Override
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXAnimation(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    public void destroyAnimationTrack(IGFXNode node) {
        iGraphicsKitJNI.IGFXAnimation_destroyAnimationTrack(this.swigCPtr, IGFXNode.getCPtr(node));
    }

    public void destroyPoseAnimationTrack(IGFXObject object) {
        iGraphicsKitJNI.IGFXAnimation_destroyPoseAnimationTrack(this.swigCPtr, IGFXObject.getCPtr(object));
    }

    public float getLength() {
        return iGraphicsKitJNI.IGFXAnimation_getLength(this.swigCPtr);
    }

    @Override
    public IGFXResourceType getResourceType() {
        // Maps the native code back with swigToEnum, which throws IllegalArgumentException for an
        // unknown code.
        return IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXAnimation_getResourceType(this.swigCPtr));
    }

    public void resetToInitialState() {
        iGraphicsKitJNI.IGFXAnimation_resetToInitialState(this.swigCPtr);
    }

    public void setEnabled(boolean enabled) {
        iGraphicsKitJNI.IGFXAnimation_setEnabled(this.swigCPtr, enabled);
    }

    public void setInterpolation(IGFXAnimationInterpolation interpolation) {
        // Sends the constant's integer code, so SPLINE sends 1; a null argument throws
        // NullPointerException here.
        iGraphicsKitJNI.IGFXAnimation_setInterpolation(this.swigCPtr, interpolation.swigValue());
    }

    public void setLength(float limit) {
        iGraphicsKitJNI.IGFXAnimation_setLength(this.swigCPtr, limit);
    }

    public void setLoop(boolean loop) {
        iGraphicsKitJNI.IGFXAnimation_setLoop(this.swigCPtr, loop);
    }

    public void step(float deltaTime) {
        iGraphicsKitJNI.IGFXAnimation_step(this.swigCPtr, deltaTime);
    }

    /**
     * Each constant carries the integer code used on the native side, and here the codes equal the
     * ordinals 0 to 4.
     */
    public enum IGFXAnimationPath {
        TRANSLATION(0),
        ROTATION(1),
        SCALE(2),
        WEIGHTS(3),
        INVALID(4);

        private final int swigValue;

        private IGFXAnimationPath(int swigValue) {
            this.swigValue = swigValue;
            // Records one past the latest code, so SwigNext holds 5 once INVALID has been built.
            SwigNext.setNext(swigValue + 1);
        }

        /**
         * Lets a constant reuse another constant's code; none of the constants here use it.
         */
        private IGFXAnimationPath(IGFXAnimationPath swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.setNext(this.swigValue + 1);
        }

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * The fast path indexes the array by the code when the constant there carries that code,
         * so 1 gives values[1], which is ROTATION. Otherwise it scans every constant, and a code
         * that none of them carry, such as 7, throws.
         */
        public static IGFXAnimationPath swigToEnum(int swigValue) {
            IGFXAnimationPath[] values = (IGFXAnimationPath[])IGFXAnimationPath.class.getEnumConstants();
            if (swigValue < values.length && swigValue >= 0 && values[swigValue].swigValue == swigValue) {
                return values[swigValue];
            } else {
                IGFXAnimationPath[] candidates = values;
                int count = values.length;

                for(int index = 0; index < count; ++index) {
                    IGFXAnimationPath swigEnum = candidates[index];
                    if (swigEnum.swigValue == swigValue) {
                        return swigEnum;
                    }
                }

                throw new IllegalArgumentException("No enum " + IGFXAnimationPath.class + " with value " + swigValue);
            }
        }

        public static class SwigNext {
            private static int next = 0;

            private SwigNext() {
            }

            public static void setNext(int value) {
                next = value;
            }
        }
    }

    public enum IGFXAnimationInterpolation {
        LINEAR(0),
        SPLINE(1),
        STEP(2);

        private int swigValue;

        public final int swigValue() {
            return this.swigValue;
        }

        private IGFXAnimationInterpolation(int swigValue) {
            this.swigValue = swigValue;
            // Does the same bookkeeping as IGFXAnimationPath but writes the field directly, so it
            // holds 3 after STEP.
            SwigNext.next = swigValue + 1;
        }

        private IGFXAnimationInterpolation(IGFXAnimationInterpolation swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        /**
         * Works like IGFXAnimationPath.swigToEnum: 2 returns STEP by direct index, while -1 fails
         * the range check, finds no match in the scan and throws.
         */
        public static IGFXAnimationInterpolation swigToEnum(int swigValue) {
            IGFXAnimationInterpolation[] swigValues = (IGFXAnimationInterpolation[])IGFXAnimationInterpolation.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            } else {
                IGFXAnimationInterpolation[] candidates = swigValues;
                int count = swigValues.length;

                for(int index = 0; index < count; ++index) {
                    IGFXAnimationInterpolation swigEnum = candidates[index];
                    if (swigEnum.swigValue == swigValue) {
                        return swigEnum;
                    }
                }

                throw new IllegalArgumentException("No enum " + IGFXAnimationInterpolation.class + " with value " + swigValue);
            }
        }

        public static class SwigNext {
            public static int next = 0;

            private SwigNext() {
            }
        }
    }
}
