/*
 * Base wrapper for a native particle affector: it holds the native address and an ownership flag,
 * reports the affector's type name, and sets parameters as name and value strings. delete() frees
 * the affector only when owned.
 */
package com.huawei.igraphicskit;

public class IGFXParticleAffector {
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public IGFXParticleAffector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXParticleAffector obj, boolean own) {
		if (obj != null) {
			obj.swigCMemOwn = own;
		}
		return getCPtr(obj);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public String getTypeName() {
		return iGraphicsKitJNI.IGFXParticleAffector_getTypeName(swigCPtr);
	}

	public void setParameter(String name, String value) {
		// Both name and value travel as strings, so this one method can carry any parameter the
		// native affector accepts.
		iGraphicsKitJNI.IGFXParticleAffector_setParameter(swigCPtr, name, value);
	}

}
