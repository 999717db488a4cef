/*
 * Wraps a particle affector described by a plane point, a plane normal and a bounce value. Unlike
 * the colour affectors, the IGFXVector3 values are passed to and returned from iGraphicsKitJNI as
 * objects rather than as handles. The bounce value is a plain float. The constructor takes
 * ownership of the created object. delete releases it, if owned, then defers to the superclass.
 */
package com.huawei.igraphicskit;

public class IGFXParticleDeflectorPlaneAffector extends IGFXParticleAffector {
	private transient long swigCPtr;

	/**
	 * The superclass receives the upcast form of the handle; swigCPtr keeps the original.
	 */
	public IGFXParticleDeflectorPlaneAffector(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleDeflectorPlaneAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * A null object yields 0. Otherwise the ownership flag is set before the handle is returned.
	 */
	public static long getCPtrAndSetMemOwn(IGFXParticleDeflectorPlaneAffector obj, boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The flag is cleared before the release call and the handle zeroed, so a second delete
	 * releases nothing at this level.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleDeflectorPlaneAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * The vectors go to the call as IGFXVector3 objects, with no handle lookup. The result is
	 * owned by this wrapper.
	 */
	public IGFXParticleDeflectorPlaneAffector(IGFXVector3 planePoint, IGFXVector3 planeNormal, float bounce) {
		this(iGraphicsKitJNI.new_IGFXParticleDeflectorPlaneAffector(planePoint, planeNormal, bounce), true);
	}

	public float getBounce() {
		return iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_getBounce(swigCPtr);
	}

	/**
	 * Returns whatever IGFXVector3 the call produces directly; no ownership flag is set here.
	 */
	public IGFXVector3 getPlaneNormal() {
		return iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_getPlaneNormal(swigCPtr);
	}

	public IGFXVector3 getPlanePoint() {
		return iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_getPlanePoint(swigCPtr);
	}

	public void setBounce(float bounce) {
		iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_setBounce(swigCPtr, bounce);
	}

	public void setPlaneNormal(IGFXVector3 planeNormal) {
		iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_setPlaneNormal(swigCPtr, planeNormal);
	}

	/**
	 * The IGFXVector3 argument is passed as the object itself.
	 */
	public void setPlanePoint(IGFXVector3 planePoint) {
		iGraphicsKitJNI.IGFXParticleDeflectorPlaneAffector_setPlanePoint(swigCPtr, planePoint);
	}

}
