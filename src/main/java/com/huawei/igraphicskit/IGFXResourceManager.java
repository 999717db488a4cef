/*
 * Java handle for a native resource manager that groups resources under a name, with a parent and
 * children forming a tree. Single-resource lookups first wrap the result as a plain IGFXResource,
 * ask it for its native type, then rewrap the same address as the matching subclass, going one
 * level deeper for materials. Every such wrapper is non-owning. Lists come back as owning vector
 * wrappers. The name-and-parent constructor is the only path here that creates a native manager,
 * and that wrapper owns it.
 */
package com.huawei.igraphicskit;

public class IGFXResourceManager {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IGFXResourceManager(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXResourceManager obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXResourceManager obj, boolean ownership) {
		if (obj != null) { obj.swigCMemOwn = ownership; }
		return getCPtr(obj);
	}

	/**
	 * Same release rule as the other handles: it frees only when owned, then zeroes the pointer.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXResourceManager(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	public ResourceManagerVector getChildren() {
		return new ResourceManagerVector(iGraphicsKitJNI.IGFXResourceManager_getChildren(this.swigCPtr), true);
	}

	/**
	 * Returns null when there is no default. Otherwise the result is rewrapped as the subclass
	 * matching its native type, always without ownership. A material of any type other than the
	 * three listed comes back as a plain IGFXMaterial.
	 */
	public IGFXResource getDefaultResource(IGFXResourceType resourceType) {
		long cPtr = iGraphicsKitJNI.IGFXResourceManager_getDefaultResource(this.swigCPtr, resourceType.swigValue());
		if (cPtr == 0) return null;
		// A temporary wrapper used only to read the native type before the subclass is chosen.
		IGFXResource res =  new IGFXResource(cPtr, false);
		IGFXResourceType type = res.getResourceType();
		if (type == IGFXResourceType.TEXTURE) {
			// res never owned its pointer, so this call only reads the address. The new wrapper
			// shares that address.
			res =  new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		else if (type == IGFXResourceType.MATERIAL) {
			IGFXMaterial mat = new IGFXMaterial(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
			res = mat;
			// A second native query chooses the material subclass.
			IGFXMaterialType matType = mat.getMaterialType();
			if (matType == IGFXMaterialType.GLTF) {
				res = new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.GLTF_MULTIPASS) {
				res = new IGFXGLTFMultiPassMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS) {
				res = new IGFXPBRMetallicRoughnessMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
		}else if (type == IGFXResourceType.ANIMATION) {
			res =  new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		return res;
	}

	public IGFXKit getKit() {
		// There is no zero check here, unlike getParent, so the result is never null even if the
		// native call returns 0.
		return new IGFXKit(iGraphicsKitJNI.IGFXResourceManager_getKit(this.swigCPtr), false);
	}

	public IGFXResourceManager getParent() {
		long cPtr = iGraphicsKitJNI.IGFXResourceManager_getParent(this.swigCPtr);
		// A native 0 maps to null.
		return (cPtr == 0) ? null : new IGFXResourceManager(cPtr, false);
	}

	public String getResourceGroupName() {
		return iGraphicsKitJNI.IGFXResourceManager_getResourceGroupName(this.swigCPtr);
	}

	public ResourceVector getResources() {
		return new ResourceVector(iGraphicsKitJNI.IGFXResourceManager_getResources__SWIG_2(this.swigCPtr), true);
	}

	public ResourceVector getResources(IGFXResourceType resourceType) {
		return new ResourceVector(iGraphicsKitJNI.IGFXResourceManager_getResources__SWIG_1(this.swigCPtr, resourceType.swigValue()), true);
	}

	public ResourceVector getResources(IGFXResourceType resourceType, boolean recursive) {
		// The recursive flag is passed straight to native code. The shorter overloads call their
		// own native entries without it.
		return new ResourceVector(iGraphicsKitJNI.IGFXResourceManager_getResources__SWIG_0(this.swigCPtr, resourceType.swigValue(), recursive), true);
	}

	public IGFXResourceManager(String resourceGroupName, IGFXResourceManager parent) {
		// getCPtr sends a null parent as 0. Ownership is true, so deleting this wrapper frees the
		// new native manager.
		this(iGraphicsKitJNI.new_IGFXResourceManager(resourceGroupName, IGFXResourceManager.getCPtr(parent)), true);
	}

	public IGFXResource getResource(String resourceName) {
		long cPtr = iGraphicsKitJNI.IGFXResourceManager_getResource__SWIG_1(this.swigCPtr, resourceName);
		if (cPtr == 0) return null;
		IGFXResource res =  new IGFXResource(cPtr, false);
		// Same dispatch as getDefaultResource. Any other type, including ANY, stays a plain
		// IGFXResource.
		IGFXResourceType type = res.getResourceType();
		if (type == IGFXResourceType.TEXTURE) {
			res =  new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		else if (type == IGFXResourceType.MATERIAL) {
			IGFXMaterial mat = new IGFXMaterial(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
			res = mat;
			IGFXMaterialType matType = mat.getMaterialType();
			if (matType == IGFXMaterialType.GLTF) {
				res = new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.GLTF_MULTIPASS) {
				res = new IGFXGLTFMultiPassMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS) {
				res = new IGFXPBRMetallicRoughnessMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
		}else if (type == IGFXResourceType.ANIMATION) {
			res =  new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		return res;

	}

	public IGFXResource getResource(String resourceName, IGFXResourceType resourceType) {
		// The requested type goes to native code together with the name. The wrapper subclass
		// still follows the type the found object reports.
		long cPtr =  iGraphicsKitJNI.IGFXResourceManager_getResource__SWIG_0(this.swigCPtr, resourceName, resourceType.swigValue());
		if (cPtr == 0) return null;
		IGFXResource res =  new IGFXResource(cPtr, false);
		IGFXResourceType type = res.getResourceType();
		if (type == IGFXResourceType.TEXTURE) {
			res =  new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		else if (type == IGFXResourceType.MATERIAL) {
			IGFXMaterial mat = new IGFXMaterial(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
			res = mat;
			IGFXMaterialType matType = mat.getMaterialType();
			if (matType == IGFXMaterialType.GLTF) {
				res = new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.GLTF_MULTIPASS) {
				res = new IGFXGLTFMultiPassMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
			else if (matType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS) {
				res = new IGFXPBRMetallicRoughnessMaterial(IGFXMaterial.getCPtrAndSetMemOwn(mat, false), false);
			}
		}else if (type == IGFXResourceType.ANIMATION) {
			res =  new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(res, false), false);
		}
		return res;
	}

	public void removeAllResources() { iGraphicsKitJNI.IGFXResourceManager_removeAllResources(this.swigCPtr); }

	public void Validate() { iGraphicsKitJNI.IGFXResourceManager_Validate(this.swigCPtr); }
}
