/*
 * Wraps a native animation track for one node and creates key frames on it at given times. Each
 * key frame is returned as a wrapper built without ownership.
 */
package com.huawei.igraphicskit;

public class IGFXAnimationTrack {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public IGFXAnimationTrack(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public IGFXAnimationTrack(IGFXNode node) {
        // A track built with this constructor is owned and freed by delete, unlike the ones
        // IGFXAnimation.createAnimationTrack returns.
        this(iGraphicsKitJNI.new_IGFXAnimationTrack(IGFXNode.getCPtr(node)), true);
    }

    public static long getCPtr(IGFXAnimationTrack obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXAnimationTrack obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    public IGFXKeyFrame createKeyFrame(float time) {
        long ptr = iGraphicsKitJNI.IGFXAnimationTrack_createKeyFrame(this.swigCPtr, time);
        if (ptr == 0L) {
            return null;
        }
        // The key frame wrapper is built with ownership false, and a zero handle from the native
        // side becomes null.
        return new IGFXKeyFrame(ptr, false);
    }

    /**
     * Frees the track only when this wrapper owns it, then zeroes the handle so repeated calls do
     * nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXAnimationTrack(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
}
