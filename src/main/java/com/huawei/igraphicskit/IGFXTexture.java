/*
 * Wraps a native texture object behind a Java handle: swigCPtr holds the native address, and each
 * accessor forwards it with its arguments to iGraphicsKitJNI. The nested enums translate between
 * Java constants and the integer codes those calls take and return. The parent IGFXResource
 * receives an upcast address of the same object, so delete() handles this level first and then
 * calls the parent's delete(). One setImage overload also drives OpenGL ES directly: it lazily
 * creates an external texture, attaches a SurfaceTexture to it and passes the GL name on to the
 * native image setter, so the calling thread needs a current GL context.
 */
package com.huawei.igraphicskit;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

public class IGFXTexture extends IGFXResource {
  /**
   * Native address of this texture, kept apart from the upcast address the parent holds; delete()
   * resets it to 0, and later accessor calls then pass 0 to the native layer.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing native address; cMemoryOwn decides whether delete() frees the native object
   * or only drops the handle, and the same flag goes to the parent with the upcast address.
   */
  public IGFXTexture(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXTexture_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a caller passing an optional texture sends address 0 instead
   * of throwing.
   */
  public static long getCPtr(IGFXTexture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native texture only if this wrapper owns it, and clears the flag before the native
   * call; the address is zeroed either way, so a repeat call skips straight to super.delete().
   * swigCMemOwn is inherited from IGFXResource, so the parent's delete() sees it already cleared.
   * The method is synchronized so two threads cannot both pass the owner check.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXTexture(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
/**
 * GL texture name created by the first SurfaceTexture setImage call and reused by later calls; it
 * is a one-element array because glGenTextures writes its results into an array at an offset.
 */
private int[] m_textureName = null;
/**
 * SurfaceTexture currently attached to m_textureName, or null; it is kept so it can be detached
 * before another one replaces it.
 */
private SurfaceTexture m_surfaceTexture = null;
  /**
   * View of a native file-info record holding an extension and a size. getFileInfo() hands out a
   * non-owning view, while the two public constructors below create owning ones.
   */
  public static class IGFXFileInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXFileInfo(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXFileInfo obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Changes who frees the record before returning its address: with false, a later delete() only
     * drops the handle. A null obj yields 0.
     */
    public static long getCPtrAndSetMemOwn(IGFXFileInfo obj,boolean newMemOwn) {
      if (obj != null) {
        obj.swigCMemOwn = newMemOwn;
      }
      return getCPtr(obj);
    }

    /**
     * Frees the record only when owned and zeroes the address, so repeated calls do nothing.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
            iGraphicsKitJNI.delete_IGFXTexture_IGFXFileInfo(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void setFileExtension(String fileExtension) {
         iGraphicsKitJNI.IGFXTexture_IGFXFileInfo_fileExtension_set(swigCPtr, fileExtension);
    }

    public String getFileExtension() {
          return iGraphicsKitJNI.IGFXTexture_IGFXFileInfo_fileExtension_get(swigCPtr);
    }

    public void setFileSize(long fileSize) {
         iGraphicsKitJNI.IGFXTexture_IGFXFileInfo_fileSize_set(swigCPtr, fileSize);
    }

    public long getFileSize() {
          return iGraphicsKitJNI.IGFXTexture_IGFXFileInfo_fileSize_get(swigCPtr);
    }

    public IGFXFileInfo() {
      this(iGraphicsKitJNI.new_IGFXTexture_IGFXFileInfo__SWIG_0(), true);
    }

    /**
     * Copies another record on the native side into a new owned record; a null other is sent as
     * address 0.
     */
    public IGFXFileInfo(IGFXFileInfo other) {
      this(iGraphicsKitJNI.new_IGFXTexture_IGFXFileInfo__SWIG_1(IGFXFileInfo.getCPtr(other)), true);
    }

  }

  /**
   * The wrap-mode codes are read from the native library when the enum loads, so a constant's code
   * need not equal its ordinal.
   */
  public enum IGFXWrapMode {
    CLAMP_TO_EDGE(iGraphicsKitJNI.IGFXTexture_IGFXWrapMode_CLAMP_TO_EDGE_get()),
    MIRRORED_REPEAT(iGraphicsKitJNI.IGFXTexture_IGFXWrapMode_MIRRORED_REPEAT_get()),
    REPEAT(iGraphicsKitJNI.IGFXTexture_IGFXWrapMode_REPEAT_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Converts a native code back to a constant. It first tries the constant whose ordinal equals
     * the code, then scans all constants, and throws IllegalArgumentException if none carries that
     * code.
     */
    public static IGFXWrapMode swigToEnum(int swigValue) {
      IGFXWrapMode[] swigValues = IGFXWrapMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXWrapMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXWrapMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXWrapMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXWrapMode(IGFXWrapMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Texture targets with fixed codes 0, 1 and 2, passed to the constructors that load by resource
   * name.
   */
  public enum IGFXType {
    TEX_2D(0),
    TEX_CUBE_MAP(1),
    EXTERNAL(2);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Because the codes equal the ordinals, the fast path always hits for valid codes; for
     * example, swigToEnum(2) reads index 2 and returns EXTERNAL. A code of 3 or -1 fails the
     * bounds test, matches nothing in the scan and throws.
     */
    public static IGFXType swigToEnum(int swigValue) {
      IGFXType[] swigValues = IGFXType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXType(IGFXType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Pixel layouts with native codes, used by setImage(byte[], int, int, IGFXPixelFormat); the
   * three-argument byte overload takes no format.
   */
  public enum IGFXPixelFormat {
    UNKNOWN(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_UNKNOWN_get()),
    RGB_565(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_RGB_565_get()),
    BGR_565(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_BGR_565_get()),
    RGB_888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_RGB_888_get()),
    BGR_888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_BGR_888_get()),
    ARGB_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ARGB_8888_get()),
    ABGR_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ABGR_8888_get()),
    BGRA_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_BGRA_8888_get()),
    RGBA_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_RGBA_8888_get()),
    XRGB_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_XRGB_8888_get()),
    XBGR_8888(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_XBGR_8888_get()),
    ETC1_RGB8(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ETC1_RGB8_get()),
    ETC2_RGB8(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ETC2_RGB8_get()),
    ETC2_RGBA8(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ETC2_RGBA8_get()),
    ETC2_RGB8A1(iGraphicsKitJNI.IGFXTexture_IGFXPixelFormat_ETC2_RGB8A1_get());

    public final int swigValue() {
      return swigValue;
    }

    public static IGFXPixelFormat swigToEnum(int swigValue) {
      IGFXPixelFormat[] swigValues = IGFXPixelFormat.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXPixelFormat swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXPixelFormat.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXPixelFormat(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXPixelFormat(IGFXPixelFormat swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Filter choices; in this file NONE is used as the mipmap mode when mipmapping is switched off.
   */
  public enum IGFXFilterMode {
    NONE(iGraphicsKitJNI.IGFXTexture_IGFXFilterMode_NONE_get()),
    NEAREST(iGraphicsKitJNI.IGFXTexture_IGFXFilterMode_NEAREST_get()),
    LINEAR(iGraphicsKitJNI.IGFXTexture_IGFXFilterMode_LINEAR_get());

    public final int swigValue() {
      return swigValue;
    }

    public static IGFXFilterMode swigToEnum(int swigValue) {
      IGFXFilterMode[] swigValues = IGFXFilterMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXFilterMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXFilterMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXFilterMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXFilterMode(IGFXFilterMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * These setters store sampling settings on the native texture. A null mode throws
   * NullPointerException before any native call, because swigValue() is invoked on it.
   */
  public void setMinFilterMode(IGFXTexture.IGFXFilterMode filterMode) {
    iGraphicsKitJNI.IGFXTexture_setMinFilterMode(swigCPtr, filterMode.swigValue());
  }

  public void setMagFilterMode(IGFXTexture.IGFXFilterMode filterMode) {
    iGraphicsKitJNI.IGFXTexture_setMagFilterMode(swigCPtr, filterMode.swigValue());
  }

  /**
   * Sets the mipmapping switch and the filter between mip levels in one call.
   */
  public void setMipmapFilterMode(boolean mipmappingEnabled, IGFXTexture.IGFXFilterMode mipmapMode) {
    iGraphicsKitJNI.IGFXTexture_setMipmapFilterMode(swigCPtr, mipmappingEnabled, mipmapMode.swigValue());
  }

  public void setUWrapMode(IGFXTexture.IGFXWrapMode wrapMode) {
    iGraphicsKitJNI.IGFXTexture_setUWrapMode(swigCPtr, wrapMode.swigValue());
  }

  public void setVWrapMode(IGFXTexture.IGFXWrapMode wrapMode) {
    iGraphicsKitJNI.IGFXTexture_setVWrapMode(swigCPtr, wrapMode.swigValue());
  }
 /**
  * Feeds a SurfaceTexture's frames into this texture. The first call creates one GL texture name
  * on the external OES target with nearest minification, linear magnification and edge clamping on
  * both axes; later calls reuse that name. Any SurfaceTexture held from before is detached first.
  * A non-null new one then gets the same settings mirrored into the native texture, is attached to
  * the GL name, and that name goes to setImage(long, int, int). Passing null only detaches the old
  * one.
  */
 public void setImage(SurfaceTexture surfaceTexture, int width, int height)
 {
     if (m_textureName == null){
         m_textureName = new int[1];
         GLES20.glGenTextures(1, m_textureName, 0);
         // Each glGetError log reads and clears one pending GL error flag, where 0 means no error.
         Log.i("Texture", "glGenTextures " + GLES20.glGetError());
         GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, m_textureName[0]);
         GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
         GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
         GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
     }
     // Detaches the previous SurfaceTexture from the GL context before a new one is attached to
     // the same name.
     if (m_surfaceTexture != null){
         m_surfaceTexture.detachFromGLContext();
         Log.i("Texture", "detachFromGLContext " + GLES20.glGetError());
     }

     m_surfaceTexture = surfaceTexture;
     if (m_surfaceTexture != null) {
         // Native filter and wrap settings are set to match the GL parameters chosen when the name
         // was created.
         setMinFilterMode(IGFXFilterMode.NEAREST);

         setMagFilterMode(IGFXFilterMode.LINEAR);

         setMipmapFilterMode(false, IGFXFilterMode.NONE);

         setUWrapMode(IGFXWrapMode.CLAMP_TO_EDGE);

         setVWrapMode(IGFXWrapMode.CLAMP_TO_EDGE);

         // Uses the argument rather than the field; both refer to the same object at this point.
         surfaceTexture.attachToGLContext(m_textureName[0]);
         Log.i("Texture", "attachToGLContext " + GLES20.glGetError());

         // Passes the GL name, widened from int to long, to the native-id overload.
         setImage(m_textureName[0], width, height);
     }
 }

  /**
   * Resolved once, at class initialization, from the native constant.
   */
  public static final IGFXResourceType RESOURCE_TYPE = IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXTexture_RESOURCE_TYPE_get());

  /**
   * These constructors pass the manager's native address, so a null manager is sent as 0; each
   * resulting wrapper owns its native texture.
   */
  public IGFXTexture(IGFXResourceManager manager, String path) {
    this(iGraphicsKitJNI.new_IGFXTexture__SWIG_2(IGFXResourceManager.getCPtr(manager), path), true);
  }

  public IGFXTexture(IGFXResourceManager manager, String resourceName, IGFXTexture.IGFXType type) {
    this(iGraphicsKitJNI.new_IGFXTexture__SWIG_1(IGFXResourceManager.getCPtr(manager), resourceName, type.swigValue()), true);
  }

  public IGFXTexture(IGFXResourceManager manager, String resourceName, IGFXTexture.IGFXType type, boolean flipVertically) {
    this(iGraphicsKitJNI.new_IGFXTexture__SWIG_0(IGFXResourceManager.getCPtr(manager), resourceName, type.swigValue(), flipVertically), true);
  }

  /**
   * Returns null when the native lookup yields 0; otherwise the wrapper does not own the texture,
   * so delete() on it only drops the handle.
   */
  public static IGFXTexture load(IGFXAssetBundle assetBundle, String resourceName) {
    long cPtr = iGraphicsKitJNI.IGFXTexture_load(IGFXAssetBundle.getCPtr(assetBundle), resourceName);
    return (cPtr == 0) ? null : new IGFXTexture(cPtr, false);
  }

  @Override
  public IGFXResourceType getResourceType() {
    return IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXTexture_getResourceType(swigCPtr));
  }

  /**
   * Uploads raw pixel bytes; this overload supplies no pixel format, while the next one passes the
   * chosen format's code.
   */
  public void setImage(byte[] data, int width, int height) {
    iGraphicsKitJNI.IGFXTexture_setImage__SWIG_2(swigCPtr, data, width, height);
  }

  public void setImage(byte[] data, int width, int height, IGFXTexture.IGFXPixelFormat pixelFormat) {
    iGraphicsKitJNI.IGFXTexture_setImage__SWIG_1(swigCPtr, data, width, height, pixelFormat.swigValue());
  }

  /**
   * Points the texture at an existing GL texture name instead of copying pixels; the
   * SurfaceTexture overload relies on this.
   */
  public void setImage(long nativeTextureId, int width, int height) {
    iGraphicsKitJNI.IGFXTexture_setImage__SWIG_0(swigCPtr, nativeTextureId, width, height);
  }

  /**
   * Returns a new non-owning view on each call, so deleting it never frees the native record.
   */
  public IGFXFileInfo getFileInfo() {
    return new IGFXFileInfo(iGraphicsKitJNI.IGFXTexture_getFileInfo(swigCPtr), false);
  }

  public long getWidth() {
    return iGraphicsKitJNI.IGFXTexture_getWidth(swigCPtr);
  }

  public long getHeight() {
    return iGraphicsKitJNI.IGFXTexture_getHeight(swigCPtr);
  }

  /**
   * The getters convert native codes through swigToEnum and throw IllegalArgumentException for a
   * code that matches no constant.
   */
  public IGFXTexture.IGFXFilterMode getMinFilterMode() {
    return IGFXFilterMode.swigToEnum(iGraphicsKitJNI.IGFXTexture_getMinFilterMode(swigCPtr));
  }

  public IGFXTexture.IGFXFilterMode getMagFilterMode() {
    return IGFXFilterMode.swigToEnum(iGraphicsKitJNI.IGFXTexture_getMagFilterMode(swigCPtr));
  }

  public boolean isMipmappingEnabled() {
    return iGraphicsKitJNI.IGFXTexture_isMipmappingEnabled(swigCPtr);
  }

  public IGFXTexture.IGFXFilterMode getMipmapFilterMode() {
    return IGFXFilterMode.swigToEnum(iGraphicsKitJNI.IGFXTexture_getMipmapFilterMode(swigCPtr));
  }

  public IGFXTexture.IGFXWrapMode getUWrapMode() {
    return IGFXWrapMode.swigToEnum(iGraphicsKitJNI.IGFXTexture_getUWrapMode(swigCPtr));
  }

  public IGFXTexture.IGFXWrapMode getVWrapMode() {
    return IGFXWrapMode.swigToEnum(iGraphicsKitJNI.IGFXTexture_getVWrapMode(swigCPtr));
  }

}
