/*
 * Wraps a particle affector configured by a randomness count, a scope and a keep-velocity flag,
 * each read and written through iGraphicsKitJNI with the stored handle. The three-argument
 * constructor creates the object and chains to the two-argument handle constructor with ownership
 * true. Both constructors take a long first; they differ only in arity. delete releases this
 * level, if owned, then the superclass level.
 */
package com.huawei.igraphicskit;

public class IGFXParticleDirectionRandomiserAffector extends
		IGFXParticleAffector {
	private transient long swigCPtr;

	/**
	 * The three-argument arity selects this overload over the (long, boolean) handle constructor.
	 * The result of the creation call is then passed through that constructor as an owned handle.
	 */
	public IGFXParticleDirectionRandomiserAffector(long randomness,
			float scope, boolean keepVelocity) {
		this(iGraphicsKitJNI.new_IGFXParticleDirectionRandomiserAffector(
				randomness, scope, keepVelocity), true);
	}

	/**
	 * Takes an existing handle. The superclass gets its upcast form, and swigCPtr keeps the
	 * original.
	 */
	public IGFXParticleDirectionRandomiserAffector(long cPtr,
			boolean cMemoryOwn) {
		super(
				iGraphicsKitJNI
						.IGFXParticleDirectionRandomiserAffector_SWIGUpcast(cPtr),
				cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleDirectionRandomiserAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(
			IGFXParticleDirectionRandomiserAffector obj, boolean cMemoryOwn) {
		if (obj != null) {
			obj.swigCMemOwn = cMemoryOwn;
		}
		return getCPtr(obj);
	}

	/**
	 * The flag is cleared before the release and the handle zeroed, so a repeated delete skips the
	 * release here.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI
						.delete_IGFXParticleDirectionRandomiserAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public boolean getKeepVelocity() {
		return iGraphicsKitJNI
				.IGFXParticleDirectionRandomiserAffector_getKeepVelocity(swigCPtr);
	}

	/**
	 * Randomness is carried as a long both when read and when set, while scope is a float.
	 */
	public long getRandomness() {
		return iGraphicsKitJNI
				.IGFXParticleDirectionRandomiserAffector_getRandomness(swigCPtr);
	}

	public float getScope() {
		return iGraphicsKitJNI
				.IGFXParticleDirectionRandomiserAffector_getScope(swigCPtr);
	}

	public void setKeepVelocity(boolean keepVelocity) {
		iGraphicsKitJNI
				.IGFXParticleDirectionRandomiserAffector_setKeepVelocity(
						swigCPtr, keepVelocity);
	}

	public void setRandomness(long randomness) {
		iGraphicsKitJNI.IGFXParticleDirectionRandomiserAffector_setRandomness(
				swigCPtr, randomness);
	}

	public void setScope(float scope) {
		iGraphicsKitJNI.IGFXParticleDirectionRandomiserAffector_setScope(
				swigCPtr, scope);
	}

}
