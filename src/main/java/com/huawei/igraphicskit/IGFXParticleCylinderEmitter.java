/*
 * Wraps a cylinder-shaped particle emitter that adds no accessors of its own, so any configuration
 * goes through the inherited IGFXParticleEmitter members. The no-argument constructor creates and
 * owns the underlying object. delete releases this level, if owned, before calling the superclass
 * delete.
 */
package com.huawei.igraphicskit;

public class IGFXParticleCylinderEmitter extends IGFXParticleEmitter {
	private transient long swigCPtr;

	public IGFXParticleCylinderEmitter(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleCylinderEmitter_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleCylinderEmitter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXParticleCylinderEmitter obj,
			boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The flag is cleared and the handle zeroed, so a repeated delete skips the release here.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleCylinderEmitter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Delegates to the handle constructor with ownership true.
	 */
	public IGFXParticleCylinderEmitter() {
		this(iGraphicsKitJNI.new_IGFXParticleCylinderEmitter(), true);
	}

}
