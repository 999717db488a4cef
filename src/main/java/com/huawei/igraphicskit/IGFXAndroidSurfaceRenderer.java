/*
 * Builds a renderer on an Android Surface through the kit and keeps two handles to one native
 * object. Its own handle is stored here, and the upcast handle for the base renderer is passed to
 * the superclass.
 */
package com.huawei.igraphicskit;

import android.view.Surface;

public class IGFXAndroidSurfaceRenderer extends IGFXRenderer {
    private transient long swigCPtr;

    /**
     * The same ownership flag goes to the base class, which holds the single flag used for both
     * handles.
     */
    public IGFXAndroidSurfaceRenderer(long cPtr, boolean cMemoryOwn) {
        super(iGraphicsKitJNI.IGFXAndroidSurfaceRenderer_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    public IGFXAndroidSurfaceRenderer(IGFXKit kit, Surface surface) {
        this(iGraphicsKitJNI.new_IGFXAndroidSurfaceRenderer__SWIG_1(IGFXKit.getCPtr(kit), surface), true);
    }

    public IGFXAndroidSurfaceRenderer(IGFXKit kit, Surface surface, IGFXAntiAliasingSamples samples) {
        // The sample setting crosses JNI as its integer value, so a null samples argument throws
        // before any renderer is created.
        this(iGraphicsKitJNI.new_IGFXAndroidSurfaceRenderer__SWIG_0(IGFXKit.getCPtr(kit), surface, samples.swigValue()), true);
    }

    public static long getCPtr(IGFXAndroidSurfaceRenderer obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXAndroidSurfaceRenderer obj, boolean newMemOwn) {
        if (obj != null) {
            obj.swigCMemOwn = newMemOwn;
        }
        return getCPtr(obj);
    }

    @Override
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXAndroidSurfaceRenderer(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }
}
