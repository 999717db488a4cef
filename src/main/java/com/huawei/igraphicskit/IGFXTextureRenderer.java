/*
 * Java handle for a native renderer that draws a texture. The constructor builds it from a kit,
 * and setTexture hands it a texture's native address. delete() handles this level before the
 * parent IGFXRenderer's delete() runs with the upcast handle.
 */
package com.huawei.igraphicskit;

public class IGFXTextureRenderer extends IGFXRenderer {
  private transient long swigCPtr;

  public IGFXTextureRenderer(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXTextureRenderer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXTextureRenderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXTextureRenderer obj,boolean newMemOwn) {
    if (obj != null) {
      obj.swigCMemOwn = newMemOwn;
    }
    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXTextureRenderer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * A null texture is sent as address 0; only the native address is passed, not the Java wrapper.
   */
  public void setTexture(IGFXTexture texture) {
    iGraphicsKitJNI.IGFXTextureRenderer_setTexture(swigCPtr, IGFXTexture.getCPtr(texture));
  }

  public IGFXTextureRenderer(IGFXKit kit) {
    this(iGraphicsKitJNI.new_IGFXTextureRenderer(IGFXKit.getCPtr(kit)), true);
  }

}
