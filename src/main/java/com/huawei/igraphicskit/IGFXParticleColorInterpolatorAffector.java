/*
 * Wraps a particle affector configured by two FloatArray6 values, one for colour and one for time
 * adjustments. Both are passed as handles at construction and by the setters. Both getters wrap
 * the returned handle in a new FloatArray6 marked as owner. ADJUST_SIZE is read once from
 * iGraphicsKitJNI when the class is initialised. delete releases this level, if owned, then the
 * superclass level.
 */
package com.huawei.igraphicskit;

public class IGFXParticleColorInterpolatorAffector extends IGFXParticleAffector {
	private transient long swigCPtr;

	/**
	 * The superclass gets the upcast handle; swigCPtr keeps the original for this class's calls.
	 */
	public IGFXParticleColorInterpolatorAffector(long cPtr, boolean cMemoryOwn) {
		super(
				iGraphicsKitJNI
						.IGFXParticleColorInterpolatorAffector_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleColorInterpolatorAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(
			IGFXParticleColorInterpolatorAffector obj, boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The ownership flag is cleared before the release, and the handle is zeroed, so repeated
	 * calls release at most once here.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleColorInterpolatorAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Only the handles of the two arrays are passed. The created object is owned by this wrapper.
	 */
	public IGFXParticleColorInterpolatorAffector(FloatArray6 colorAdjust,
			FloatArray6 timeAdjust) {
		this(iGraphicsKitJNI.new_IGFXParticleColorInterpolatorAffector(
				FloatArray6.getCPtr(colorAdjust),
				FloatArray6.getCPtr(timeAdjust)), true);
	}

	/**
	 * Each call returns a new FloatArray6 with ownership true, so each result must be deleted on
	 * its own and releases only its own handle.
	 */
	public FloatArray6 getColorAdjust() {
		return new FloatArray6(
				iGraphicsKitJNI
						.IGFXParticleColorInterpolatorAffector_getColorAdjust(swigCPtr),
				true);
	}

	public FloatArray6 getTimeAdjust() {
		return new FloatArray6(
				iGraphicsKitJNI
						.IGFXParticleColorInterpolatorAffector_getTimeAdjust(swigCPtr),
				true);
	}

	public void setColorAdjust(FloatArray6 colorAdjust) {
		iGraphicsKitJNI.IGFXParticleColorInterpolatorAffector_setColorAdjust(
				swigCPtr, FloatArray6.getCPtr(colorAdjust));
	}

	public void setTimeAdjust(FloatArray6 timeAdjust) {
		iGraphicsKitJNI.IGFXParticleColorInterpolatorAffector_setTimeAdjust(
				swigCPtr, FloatArray6.getCPtr(timeAdjust));
	}

	/**
	 * A constant fetched through iGraphicsKitJNI during class initialisation rather than written
	 * as a literal.
	 */
	public final static long ADJUST_SIZE = iGraphicsKitJNI
			.IGFXParticleColorInterpolatorAffector_ADJUST_SIZE_get();
}
