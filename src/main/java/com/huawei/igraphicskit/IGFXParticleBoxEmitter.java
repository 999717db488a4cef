/*
 * Wraps a box-shaped particle emitter held behind a long handle and exposes its width, height and
 * depth through static calls on iGraphicsKitJNI. The no-argument constructor creates the
 * underlying object and marks this wrapper as its owner. The superclass gets the upcast form of
 * the handle, while this class keeps the original for its own calls. delete releases this level
 * first and the superclass level after it.
 */
package com.huawei.igraphicskit;

public class IGFXParticleBoxEmitter extends IGFXParticleEmitter {
	private transient long swigCPtr;

	/**
	 * The handle is converted by the upcast call before it goes to the superclass; swigCPtr keeps
	 * the unconverted value that every accessor below uses.
	 */
	public IGFXParticleBoxEmitter(long cPtr, boolean cMemoryOwn) {
		super(iGraphicsKitJNI.IGFXParticleBoxEmitter_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleBoxEmitter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXParticleBoxEmitter obj,
			boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The ownership flag is cleared before the release call and the handle is set to zero, so a
	 * second delete skips the release at this level.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleBoxEmitter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public IGFXParticleBoxEmitter() {
		this(iGraphicsKitJNI.new_IGFXParticleBoxEmitter(), true);
	}

	/**
	 * After delete these accessors pass a zero handle.
	 */
	public float getDepth() {
		return iGraphicsKitJNI.IGFXParticleBoxEmitter_getDepth(swigCPtr);
	}

	public float getHeight() {
		return iGraphicsKitJNI.IGFXParticleBoxEmitter_getHeight(swigCPtr);
	}

	public float getWidth() {
		return iGraphicsKitJNI.IGFXParticleBoxEmitter_getWidth(swigCPtr);
	}

	public void setDepth(float depth) {
		iGraphicsKitJNI.IGFXParticleBoxEmitter_setDepth(swigCPtr, depth);
	}

	public void setHeight(float height) {
		iGraphicsKitJNI.IGFXParticleBoxEmitter_setHeight(swigCPtr, height);
	}

	public void setWidth(float width) {
		iGraphicsKitJNI.IGFXParticleBoxEmitter_setWidth(swigCPtr, width);
	}

}
