/*
 * Wraps a native metallic-roughness PBR material, exposing its base colour factor and texture,
 * metallic and roughness factors, the combined metallic-roughness texture, extra base colour
 * texture slots with a mix vector, and spherical-harmonic coefficients. It keeps its own native
 * address beside the parent's converted copy. delete() frees this level if owned, then chains to
 * the parent. Texture getters return borrowed wrappers or null, while the colour getter returns an
 * owned copy.
 */
package com.huawei.igraphicskit;

public class IGFXPBRMetallicRoughnessMaterial extends IGFXGLTFMaterial {

	/**
	 * Like NONE_FEATURE and MATERIAL_TYPE, read from native code once, when the class initializes.
	 */
	public final static long HAVE_FEATURE = iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_HAVE_FEATURE_get();
	public final static IGFXMaterialType MATERIAL_TYPE = IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_MATERIAL_TYPE_get());
	public final static long NONE_FEATURE = iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_NONE_FEATURE_get();
	private transient long swigCPtr;

	public IGFXPBRMetallicRoughnessMaterial(long cPtr, boolean cMemoryOwn) {
		// The parent gets the address converted to its base type by native code; this class keeps
		// the original for its own calls.
		super(iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public IGFXPBRMetallicRoughnessMaterial(IGFXResourceManager resourceManager, String customName) {
		// Creates the native material through the given resource manager under customName; this
		// wrapper owns it.
		this(iGraphicsKitJNI.new_IGFXPBRMetallicRoughnessMaterial(IGFXResourceManager.getCPtr(resourceManager), customName), true);
	}

	public static long getCPtr(IGFXPBRMetallicRoughnessMaterial obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXPBRMetallicRoughnessMaterial obj, boolean own) {
		if (obj != null) {
			obj.swigCMemOwn = own;
		}
		return getCPtr(obj);
	}

	public void SetSHLCoefficients(PointListVector3Vector surroundShl) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_SetSHLCoefficients(swigCPtr, PointListVector3Vector.getCPtr(surroundShl));
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			// The inherited ownership flag is cleared here, so it is already false when
			// super.delete() runs.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXPBRMetallicRoughnessMaterial(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public IGFXColor getBaseColorFactor() {
		// Wrapped as owned, so the caller frees the returned colour.
		return new IGFXColor(iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getBaseColorFactor(swigCPtr), true);
	}

	public IGFXTexture getBaseColorTexture() {
		long cPtr = iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getBaseColorTexture(swigCPtr);
		// Returns null when no texture is set; otherwise the wrapper is borrowed and never frees
		// the texture.
		return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
	}

	public IGFXVector4 getBaseColorTexturesMix() {
		// The vector comes back from the JNI call as a Java object, not as an address to wrap.
		return iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getBaseColorTexturesMix(swigCPtr);
	}

	@Override
	public IGFXMaterialType getMaterialType() {
		return IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getMaterialType(swigCPtr));
	}

	public float getMetallicFactor() {
		return iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getMetallicFactor(swigCPtr);
	}

	public IGFXTexture getMetallicRoughnessTexture() {
		long cPtr = iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getMetallicRoughnessTexture(swigCPtr);
		return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
	}

	public IGFXTexture getMultipleBaseColorTextures(long value) {
		// The argument selects the slot; an empty slot yields null.
		long cPtr = iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getMultipleBaseColorTextures(swigCPtr, value);
		return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
	}

	public float getRoughnessFactor() {
		return iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_getRoughnessFactor(swigCPtr);
	}

	public void setBaseColorFactor(IGFXColor value) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setBaseColorFactor(swigCPtr, IGFXColor.getCPtr(value));
	}

	public void setBaseColorTexture(IGFXTexture texture) {
		// A null texture is passed as address 0.
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setBaseColorTexture(swigCPtr, IGFXTexture.getCPtr(texture));
	}

	public void setBaseColorTexturesMix(IGFXVector4 value) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setBaseColorTexturesMix(swigCPtr, value);
	}

	public void setMetallicFactor(float value) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setMetallicFactor(swigCPtr, value);
	}

	public void setMetallicRoughnessTexture(IGFXTexture texture) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setMetallicRoughnessTexture(swigCPtr, IGFXTexture.getCPtr(texture));
	}

	public void setMultipleBaseColorTextures(IGFXTexture texture, long value) {
		// The texture goes into the slot given by value; a null texture is passed as address 0.
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setMultipleBaseColorTextures(swigCPtr, IGFXTexture.getCPtr(texture), value);
	}

	public void setRoughnessFactor(float value) {
		iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_setRoughnessFactor(swigCPtr, value);
	}

	@Override
	public long supportsFeatures(IGFXObject object) {
		// A null object is passed as address 0; the result is the native integer unchanged.
		return iGraphicsKitJNI.IGFXPBRMetallicRoughnessMaterial_supportsFeatures(swigCPtr, IGFXObject.getCPtr(object));
	}

}
