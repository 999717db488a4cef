/*
 * Java handle for a native image renderer, layered on IGFXRenderer: the upcast pointer goes to the
 * base and swigCPtr to this level. Frames are fetched with getLastRenderImage and passed back
 * through releaseRenderImage, and resize changes the image dimensions.
 */
package com.huawei.igraphicskit;

public class IGFXImageRenderer extends IGFXRenderer {
  private transient long swigCPtr;

  public IGFXImageRenderer(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXImageRenderer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXImageRenderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXImageRenderer obj, boolean take_ownership) {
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
        iGraphicsKitJNI.delete_IGFXImageRenderer(swigCPtr);
      }

      swigCPtr = 0;
    }

    super.delete();
  }

  /**
   * Return the last rendered frame.
   *
   */
  public EGLImage getLastRenderImage() {
    // The EGLImage object comes straight back from the native call, with no pointer wrapping or
    // ownership flag.
    return iGraphicsKitJNI.IGFXImageRenderer_getLastRenderImage(swigCPtr);
  }

  /**
   * Releases the given render image.
   *
   */
  public void releaseRenderImage(EGLImage image) {
    iGraphicsKitJNI.IGFXImageRenderer_releaseRenderImage(swigCPtr, image);
  }

  /**
   * Resizes the rendered image.
   *
   */
  public void resize(int width, int height) {
    iGraphicsKitJNI.IGFXImageRenderer_resize(swigCPtr, width, height);
  }

  /**
   * Uses the native overload that takes no sample count. Both constructors take ownership, so
   * delete() frees the renderer.
   */
  public IGFXImageRenderer(IGFXKit kit, long width, long height) {
    this(iGraphicsKitJNI.new_IGFXImageRenderer__SWIG_1(IGFXKit.getCPtr(kit), width, height), true);
  }

  /**
   * sampleCount is sent as its swigValue(), so it must not be null.
   */
  public IGFXImageRenderer(IGFXKit kit, long width, long height, IGFXRenderer.IGFXAntiAliasingSamples sampleCount) {
    this(iGraphicsKitJNI.new_IGFXImageRenderer__SWIG_0(IGFXKit.getCPtr(kit), width, height, sampleCount.swigValue()), true);
  }

}
