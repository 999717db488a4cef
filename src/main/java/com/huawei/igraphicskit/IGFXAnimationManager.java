/*
 * Wraps a native manager, built for one scene, that creates named animations and drives all of
 * them at once through apply, step and the setAll methods. To remove an animation, pass
 * destroyAnimation the same name that was given to createAnimation.
 */
package com.huawei.igraphicskit;

public class IGFXAnimationManager extends IGFXResourceManager {
    private transient long swigCPtr;

    public IGFXAnimationManager(long cPtr, boolean cMemoryOwn) {
        super(iGraphicsKitJNI.IGFXAnimationManager_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    public IGFXAnimationManager(IGFXScene scene) {
        // A manager built this way owns its native object, so its delete frees it.
        this(iGraphicsKitJNI.new_IGFXAnimationManager(IGFXScene.getCPtr(scene)), true);
    }

    public static long getCPtr(IGFXAnimationManager obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXAnimationManager obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public void apply(float time) {
        iGraphicsKitJNI.IGFXAnimationManager_apply(this.swigCPtr, time);
    }

    public IGFXAnimation createAnimation(String name, float length) {
        long n = iGraphicsKitJNI.IGFXAnimationManager_createAnimation(this.swigCPtr, name, length);
        if (n == 0L) {
            return null;
        }
        // The animation wrapper is built with ownership false, so its own delete skips
        // delete_IGFXAnimation. It is removed through the manager instead, by name or all at once.
        // A zero handle yields null.
        return new IGFXAnimation(n, false);
    }

    @Override
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXAnimationManager(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    public void destroyAllAnimations() {
        iGraphicsKitJNI.IGFXAnimationManager_destroyAllAnimations(this.swigCPtr);
    }

    public void destroyAnimation(String name) {
        iGraphicsKitJNI.IGFXAnimationManager_destroyAnimation(this.swigCPtr, name);
    }

    public void setAllEnabled(boolean enabled) {
        iGraphicsKitJNI.IGFXAnimationManager_setAllEnabled(this.swigCPtr, enabled);
    }

    public void setAllLoop(boolean loop) {
        iGraphicsKitJNI.IGFXAnimationManager_setAllLoop(this.swigCPtr, loop);
    }

    public void step(float deltaTime) {
        iGraphicsKitJNI.IGFXAnimationManager_step(this.swigCPtr, deltaTime);
    }
}
