/*
 * Wraps a particle affector identified by a colour image name, held behind a long handle. The name
 * is passed as a Java String to iGraphicsKitJNI at construction and by the setter, and read back
 * as a String. The constructor takes ownership of the created object. delete releases it, if
 * owned, then calls the superclass delete.
 */
package com.huawei.igraphicskit;

public class IGFXParticleColorImageAffector extends IGFXParticleAffector {
	private transient long swigCPtr;

	public IGFXParticleColorImageAffector(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleColorImageAffector_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleColorImageAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(
			IGFXParticleColorImageAffector obj, boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The flag is cleared and the handle zeroed, so a second call skips the release.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleColorImageAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * The new object is marked as owned through the true flag.
	 */
	public IGFXParticleColorImageAffector(String colorImageName) {
		this(iGraphicsKitJNI
				.new_IGFXParticleColorImageAffector(colorImageName), true);
	}

	/**
	 * Returns the String handed back by the call for the stored handle; after delete that handle
	 * is zero.
	 */
	public String getColorImageName() {
		return iGraphicsKitJNI
				.IGFXParticleColorImageAffector_getColorImageName(swigCPtr);
	}

	public void setColorImageName(String colorImageName) {
		iGraphicsKitJNI.IGFXParticleColorImageAffector_setColorImageName(
				swigCPtr, colorImageName);
	}

}
