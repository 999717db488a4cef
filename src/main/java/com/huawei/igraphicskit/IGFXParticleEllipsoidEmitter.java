/*
 * Wraps an ellipsoid-shaped particle emitter that exposes inner width, height and depth, each read
 * and written through iGraphicsKitJNI with the stored handle. The no-argument constructor creates
 * the underlying object and marks this wrapper as owner. The superclass gets the upcast handle,
 * and this class keeps the original. delete releases this level, if owned, before the superclass
 * level.
 */
package com.huawei.igraphicskit;

public class IGFXParticleEllipsoidEmitter extends IGFXParticleEmitter {
	private transient long swigCPtr;

	public IGFXParticleEllipsoidEmitter(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleEllipsoidEmitter_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleEllipsoidEmitter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * A null object yields 0 and changes nothing. Otherwise the flag is set first, so passing
	 * false keeps this wrapper's delete from releasing the object.
	 */
	public static long getCPtrAndSetMemOwn(IGFXParticleEllipsoidEmitter obj,
			boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The flag is cleared before the release call and the handle zeroed, so calling delete twice
	 * releases at most once here.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleEllipsoidEmitter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public IGFXParticleEllipsoidEmitter() {
		this(iGraphicsKitJNI.new_IGFXParticleEllipsoidEmitter(), true);
	}

	/**
	 * After delete these inner-size accessors pass a zero handle.
	 */
	public float getInnerDepth() {
		return iGraphicsKitJNI
				.IGFXParticleEllipsoidEmitter_getInnerDepth(swigCPtr);
	}

	public float getInnerHeight() {
		return iGraphicsKitJNI
				.IGFXParticleEllipsoidEmitter_getInnerHeight(swigCPtr);
	}

	public float getInnerWidth() {
		return iGraphicsKitJNI
				.IGFXParticleEllipsoidEmitter_getInnerWidth(swigCPtr);
	}

	/**
	 * Each inner-size setter changes one float on the object behind the stored handle.
	 */
	public void setInnerDepth(float innerDepth) {
		iGraphicsKitJNI.IGFXParticleEllipsoidEmitter_setInnerDepth(swigCPtr,
				innerDepth);
	}

	public void setInnerHeight(float innerHeight) {
		iGraphicsKitJNI.IGFXParticleEllipsoidEmitter_setInnerHeight(swigCPtr,
				innerHeight);
	}

	public void setInnerWidth(float innerWidth) {
		iGraphicsKitJNI.IGFXParticleEllipsoidEmitter_setInnerWidth(swigCPtr,
				innerWidth);
	}

}
