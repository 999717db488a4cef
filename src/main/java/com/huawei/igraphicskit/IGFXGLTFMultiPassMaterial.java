/*
 * Java handle for a native multi-pass material. Like the other wrappers, it keeps its own pointer
 * beside the upcast one given to IGFXMaterial. Its passes move in and out as GLTFMaterialVector
 * objects. delete() frees this level when owned, then delegates to the base.
 */
package com.huawei.igraphicskit;

public class IGFXGLTFMultiPassMaterial extends IGFXMaterial {
  private transient long swigCPtr;

  public IGFXGLTFMultiPassMaterial(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXGLTFMultiPassMaterial_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXGLTFMultiPassMaterial obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXGLTFMultiPassMaterial obj, boolean take_ownership) {
    if (null != obj) {
      obj.swigCMemOwn = take_ownership;
    }

    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXGLTFMultiPassMaterial(swigCPtr);
      }

      swigCPtr = 0;
    }

    super.delete();
  }

  @Override
  public IGFXMaterialType getMaterialType() {
    return IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXGLTFMultiPassMaterial_getMaterialType(swigCPtr));
  }

  /**
   * Each call builds a new vector wrapper with ownership true, so the caller should delete() it
   * when done.
   */
  public GLTFMaterialVector getPasses() {
    return new GLTFMaterialVector(iGraphicsKitJNI.IGFXGLTFMultiPassMaterial_getPasses(swigCPtr), true);
  }

  public void setPasses(GLTFMaterialVector passes) {
    iGraphicsKitJNI.IGFXGLTFMultiPassMaterial_setPasses(swigCPtr, GLTFMaterialVector.getCPtr(passes));
  }

  public final static IGFXMaterialType MATERIAL_TYPE = IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXGLTFMultiPassMaterial_MATERIAL_TYPE_get());

  /**
   * Creates the native object from the resource manager's pointer and the debug name; the wrapper
   * owns the result, so delete() frees it.
   */
  public IGFXGLTFMultiPassMaterial(IGFXResourceManager resourceManager, String debugName_) {
    this(iGraphicsKitJNI.new_IGFXGLTFMultiPassMaterial(IGFXResourceManager.getCPtr(resourceManager), debugName_), true);
  }

}
