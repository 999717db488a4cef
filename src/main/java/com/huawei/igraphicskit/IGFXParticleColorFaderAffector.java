/*
 * Wraps a particle affector configured by one colour, with separate red, green, blue and alpha
 * adjustment values. All reads and writes go through iGraphicsKitJNI with the stored handle. The
 * constructor passes the colour's handle and takes ownership of the created object. getColorAdjust
 * returns a new owning IGFXColor per call. delete releases this level, if owned, before the
 * superclass level.
 */
package com.huawei.igraphicskit;

public class IGFXParticleColorFaderAffector extends IGFXParticleAffector {
	private transient long swigCPtr;

	public IGFXParticleColorFaderAffector(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleColorFaderAffector_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleColorFaderAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * A null object yields 0 and leaves every flag untouched. Otherwise the flag is set first, so
	 * the returned handle already reflects the new ownership.
	 */
	public static long getCPtrAndSetMemOwn(IGFXParticleColorFaderAffector obj,
			boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * Clearing the flag before the release and zeroing the handle afterwards keeps a repeated
	 * delete from releasing twice at this level.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleColorFaderAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * The created object is marked as owned by the new wrapper through the true flag.
	 */
	public IGFXParticleColorFaderAffector(IGFXColor colorAdjust) {
		this(iGraphicsKitJNI
				.new_IGFXParticleColorFaderAffector(IGFXColor.getCPtr(colorAdjust)),
				true);
	}

	public float getAlphaAdjust() {
		return iGraphicsKitJNI
				.IGFXParticleColorFaderAffector_getAlphaAdjust(swigCPtr);
	}

	public float getBlueAdjust() {
		return iGraphicsKitJNI
				.IGFXParticleColorFaderAffector_getBlueAdjust(swigCPtr);
	}

	/**
	 * The returned wrapper is constructed with ownership true, so its own delete releases the
	 * handle this call returned.
	 */
	public IGFXColor getColorAdjust() {
		return new IGFXColor(
				iGraphicsKitJNI
						.IGFXParticleColorFaderAffector_getColorAdjust(swigCPtr),
				true);
	}

	public float getGreenAdjust() {
		return iGraphicsKitJNI
				.IGFXParticleColorFaderAffector_getGreenAdjust(swigCPtr);
	}

	public float getRedAdjust() {
		return iGraphicsKitJNI
				.IGFXParticleColorFaderAffector_getRedAdjust(swigCPtr);
	}

	public void setAlphaAdjust(float alphaAdjust) {
		iGraphicsKitJNI.IGFXParticleColorFaderAffector_setAlphaAdjust(
				swigCPtr, alphaAdjust);
	}

	public void setBlueAdjust(float blueAdjust) {
		iGraphicsKitJNI.IGFXParticleColorFaderAffector_setBlueAdjust(swigCPtr,
				blueAdjust);
	}

	/**
	 * Passes only the argument's handle; the IGFXColor wrapper keeps its ownership flag.
	 */
	public void setColorAdjust(IGFXColor colorAdjust) {
		iGraphicsKitJNI
				.IGFXParticleColorFaderAffector_setColorAdjust(swigCPtr,
						IGFXColor.getCPtr(colorAdjust));
	}

	public void setGreenAdjust(float greenAdjust) {
		iGraphicsKitJNI.IGFXParticleColorFaderAffector_setGreenAdjust(
				swigCPtr, greenAdjust);
	}

	public void setRedAdjust(float redAdjust) {
		iGraphicsKitJNI.IGFXParticleColorFaderAffector_setRedAdjust(
				swigCPtr, redAdjust);
	}

}
