/*
 * Holds a native list of resources and, on get, turns each element into the most specific Java
 * wrapper its runtime type allows. get reads the resource type from a base wrapper; for materials
 * it also reads the material type. It then rebuilds the wrapper as the matching subclass from the
 * same pointer, and types it does not match fall back to the nearest general wrapper. add, set and
 * the size queries forward swigCPtr to iGraphicsKitJNI, and delete frees the list only when
 * swigCMemOwn is set.
 */
package com.huawei.igraphicskit;

public class ResourceVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ResourceVector(long n) { this(iGraphicsKitJNI.new_ResourceVector__SWIG_1(n), true); }

  public void add(IGFXResource x) { iGraphicsKitJNI.ResourceVector_add(swigCPtr, IGFXResource.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.ResourceVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.ResourceVector_clear(swigCPtr); }

  public IGFXResource get(int i) {
    long cPtr = iGraphicsKitJNI.ResourceVector_get(swigCPtr, i);
    if (cPtr == 0) {
      return null;
    }

    // Wrap the native resource in its most specific Java subclass.
    IGFXResource value = new IGFXResource(cPtr, false);
    // The base wrapper is needed first only to ask the native object for its type; its pointer is
    // then reused for the subclass wrapper.
    IGFXResourceType type = value.getResourceType();
    if (type == IGFXResourceType.TEXTURE) {
      // getCPtrAndSetMemOwn with false keeps the base wrapper from freeing the resource, and the
      // new wrapper is also built with ownership false.
      return  new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(value, false), false);
    } else if (type == IGFXResourceType.MATERIAL) {
      IGFXMaterial material = new IGFXMaterial(IGFXResource.getCPtrAndSetMemOwn(value, false), false);
      // Materials get a second dispatch on material type; for example, a GLTF material comes back
      // as IGFXGLTFMaterial sharing the same native address.
      IGFXMaterialType mType = material.getMaterialType();
      if (mType == IGFXMaterialType.GLTF) {
        return new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(material, false), false);
      } else if (mType == IGFXMaterialType.GLTF_MULTIPASS) {
        return new IGFXGLTFMultiPassMaterial(IGFXMaterial.getCPtrAndSetMemOwn(material, false), false);
      } else if (mType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS) {
        return new IGFXPBRMetallicRoughnessMaterial(IGFXMaterial.getCPtrAndSetMemOwn(material, false), false);
      }
      // Material types not matched above come back as the plain IGFXMaterial wrapper.
      return material;
    } else if (type == IGFXResourceType.ANIMATION) {
      return new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(value, false), false);
    }
    // Resource types other than texture, material and animation stay as the base IGFXResource.
    return value;
  }

  public boolean isEmpty() { return iGraphicsKitJNI.ResourceVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.ResourceVector_reserve(swigCPtr, n); }

  /**
   * Only the pointer is passed on, so the subclass of val makes no difference here.
   */
  public void set(int i, IGFXResource val) { iGraphicsKitJNI.ResourceVector_set(swigCPtr, i, IGFXResource.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.ResourceVector_size(swigCPtr); }

  public ResourceVector() { this(iGraphicsKitJNI.new_ResourceVector__SWIG_0(), true); }

  public ResourceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ResourceVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  public static long getCPtrAndSetMemOwn(ResourceVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Frees the native list only when owned; the pointer is zeroed either way, so later calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_ResourceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
