/*
 * Wraps a native particle affector that animates sprites from a texture atlas, built from atlas
 * width and height, frames per second and frame count, with a getter and setter for each. It keeps
 * its own native address while the parent holds a converted copy and the shared ownership flag.
 * delete() frees this level first and then runs the parent's delete.
 */
package com.huawei.igraphicskit;

public class IGFXParticleAnimatedSpriteAffector extends IGFXParticleAffector {
	private transient long swigCPtr;

	public IGFXParticleAnimatedSpriteAffector(float atlasWidth, float atlasHeight, float framesPerSeconds, float numberFrames) {
		// The new native affector is owned by this wrapper, so delete() frees it.
		this(iGraphicsKitJNI.new_IGFXParticleAnimatedSpriteAffector(atlasWidth, atlasHeight, framesPerSeconds, numberFrames), true);
	}

	public IGFXParticleAnimatedSpriteAffector(long cPtr, boolean cMemoryOwn) {
		// The parent gets the address converted to its base type by native code; this class keeps
		// the original for its own calls.
		super(iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXParticleAnimatedSpriteAffector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXParticleAnimatedSpriteAffector obj, boolean own) {
		if (obj != null) {
			obj.swigCMemOwn = own;
		}
		return getCPtr(obj);
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXParticleAnimatedSpriteAffector(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public float getAtlasHeight() {
		return iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_getAtlasHeight(swigCPtr);
	}

	public float getAtlasWidth() {
		return iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_getAtlasWidth(swigCPtr);
	}

	public float getFramesPerSecond() {
		return iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_getFramesPerSecond(swigCPtr);
	}

	public float getNumberFrames() {
		// The frame count is a float, matching the constructor and setNumberFrames.
		return iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_getNumberFrames(swigCPtr);
	}

	public void setAtlasHeight(float height) {
		iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_setAtlasHeight(swigCPtr, height);
	}

	public void setAtlasWidth(float width) {
		iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_setAtlasWidth(swigCPtr, width);
	}

	public void setFramesPerSecond(float framesPerSecond) {
		iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_setFramesPerSecond(swigCPtr, framesPerSecond);
	}

	public void setNumberFrames(float numFrames) {
		iGraphicsKitJNI.IGFXParticleAnimatedSpriteAffector_setNumberFrames(swigCPtr, numFrames);
	}

}
