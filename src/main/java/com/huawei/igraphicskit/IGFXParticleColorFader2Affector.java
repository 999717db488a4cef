/*
 * Wraps a particle affector built from two colours and a state-change value, with red, green, blue
 * and alpha adjustments for each of the two sets. Every accessor reads or writes through
 * iGraphicsKitJNI using the stored handle. The colour constructor and setters pass only the
 * IGFXColor handles. The colour getters return new IGFXColor wrappers marked as owners of the
 * handle each call hands back. delete frees this level only when the wrapper owns it, then defers
 * to the superclass.
 */
package com.huawei.igraphicskit;

public class IGFXParticleColorFader2Affector extends IGFXParticleAffector {
	private transient long swigCPtr;

	/**
	 * The superclass receives the handle after the upcast conversion, while swigCPtr keeps the
	 * unconverted value used by every method of this class.
	 */
	public IGFXParticleColorFader2Affector(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleColorFader2Affector_SWIGUpcast(
				cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleColorFader2Affector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * The ownership flag is changed before the handle is read, so passing false stops this
	 * wrapper's delete from releasing the object. A null object changes nothing and yields 0 from
	 * getCPtr.
	 */
	public static long getCPtrAndSetMemOwn(
			IGFXParticleColorFader2Affector obj, boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The release runs only when this wrapper owns the object. The flag is cleared first and the
	 * handle zeroed, so a repeated call does nothing here. super.delete() then handles the
	 * base-class handle.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleColorFader2Affector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Only the two colours' handles and the float are passed. The new object is marked as owned by
	 * this wrapper through the true flag.
	 */
	public IGFXParticleColorFader2Affector(IGFXColor colorAdjust1,
			IGFXColor colorAdjust2, float stateChange) {
		this(iGraphicsKitJNI.new_IGFXParticleColorFader2Affector(
				IGFXColor.getCPtr(colorAdjust1),
				IGFXColor.getCPtr(colorAdjust2), stateChange), true);
	}

	public float getAlphaAdjust1() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getAlphaAdjust1(swigCPtr);
	}

	public float getAlphaAdjust2() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getAlphaAdjust2(swigCPtr);
	}

	public float getBlueAdjust1() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getBlueAdjust1(swigCPtr);
	}

	public float getBlueAdjust2() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getBlueAdjust2(swigCPtr);
	}

	/**
	 * Each call wraps the returned handle in a fresh IGFXColor marked as owner, so two calls give
	 * two separate wrappers, each releasing its own handle on delete.
	 */
	public IGFXColor getColorAdjust1() {
		return new IGFXColor(
				iGraphicsKitJNI
						.IGFXParticleColorFader2Affector_getColorAdjust1(swigCPtr),
				true);
	}

	public IGFXColor getColorAdjust2() {
		return new IGFXColor(
				iGraphicsKitJNI
						.IGFXParticleColorFader2Affector_getColorAdjust2(swigCPtr),
				true);
	}

	public float getGreenAdjust1() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getGreenAdjust1(swigCPtr);
	}

	public float getGreenAdjust2() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getGreenAdjust2(swigCPtr);
	}

	public float getRedAdjust1() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getRedAdjust1(swigCPtr);
	}

	public float getRedAdjust2() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getRedAdjust2(swigCPtr);
	}

	public float getStateChange() {
		return iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_getStateChange(swigCPtr);
	}

	/**
	 * The per-channel setters take plain floats and change single values of the first or second
	 * adjustment set; no wrapper or ownership flag is involved.
	 */
	public void setAlphaAdjust1(float alphaAdjust1) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setAlphaAdjust1(swigCPtr,
						alphaAdjust1);
	}

	public void setAlphaAdjust2(float alphaAdjust2) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setAlphaAdjust2(swigCPtr,
						alphaAdjust2);
	}

	public void setBlueAdjust1(float blueAdjust1) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setBlueAdjust1(swigCPtr,
						blueAdjust1);
	}

	public void setBlueAdjust2(float blueAdjust2) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setBlueAdjust2(swigCPtr,
						blueAdjust2);
	}

	/**
	 * Only the argument's handle is passed, and its ownership flag is left unchanged.
	 */
	public void setColorAdjust1(IGFXColor colorAdjust1) {
		iGraphicsKitJNI.IGFXParticleColorFader2Affector_setColorAdjust1(
				swigCPtr, IGFXColor.getCPtr(colorAdjust1));
	}

	public void setColorAdjust2(IGFXColor colorAdjust2) {
		iGraphicsKitJNI.IGFXParticleColorFader2Affector_setColorAdjust2(
				swigCPtr, IGFXColor.getCPtr(colorAdjust2));
	}

	public void setGreenAdjust1(float greenAdjust1) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setGreenAdjust1(swigCPtr,
						greenAdjust1);
	}

	public void setGreenAdjust2(float greenAdjust2) {
		iGraphicsKitJNI
				.IGFXParticleColorFader2Affector_setGreenAdjust2(swigCPtr,
						greenAdjust2);
	}

	public void setRedAdjust1(float redAdjust1) {
		iGraphicsKitJNI.IGFXParticleColorFader2Affector_setRedAdjust1(swigCPtr,
				redAdjust1);
	}

	public void setRedAdjust2(float redAdjust2) {
		iGraphicsKitJNI.IGFXParticleColorFader2Affector_setRedAdjust2(swigCPtr,
				redAdjust2);
	}

	public void setStateChange(float stateChange) {
		iGraphicsKitJNI.IGFXParticleColorFader2Affector_setStateChange(
				swigCPtr, stateChange);
	}
}
