/*
 * Wraps a native text node that is also a scene node. The constructors pass an upcast pointer to
 * IGFXNode and keep the text pointer here, and every text method forwards that pointer to
 * iGraphicsKitJNI. Enums cross the boundary as ints through swigValue and swigToEnum. The nested
 * IGFXSize wraps the native width/height pair used as the container rectangle. The static
 * constants are read from native code when the class initializes, so the native library must be
 * loadable before the class is first used.
 */
package com.huawei.igraphicskit;

public class IGFXText extends IGFXNode {
  /**
   * Shadows the node's pointer. This field is the text type's own address, while IGFXNode keeps
   * the upcast one, and the two addresses can differ.
   */
  private transient long swigCPtr;

  public IGFXText(long cPtr, boolean cMemoryOwn) {
    // The base wrapper needs the upcast address to reach the node part of the object. Both levels
    // share the inherited ownership flag set by super.
    super(iGraphicsKitJNI.IGFXText_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXText obj, boolean take_ownership) {
    long ptr = getCPtr(obj);
    if (obj != null)
      obj.swigCMemOwn = take_ownership;
    return ptr;
  }

  /**
   * Frees the object through the text-specific native delete and clears the shared flag first. By
   * the time super.delete() runs, the inherited flag is already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXText(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXText() {
    // Creates a new native text node that this wrapper owns.
    this(iGraphicsKitJNI.new_IGFXText(), true);
  }

  public void normalizeText() {
    iGraphicsKitJNI.IGFXText_normalizeText(swigCPtr);
  }

  public void initialize() {
    iGraphicsKitJNI.IGFXText_initialize(swigCPtr);
  }

  public boolean isInitialized() {
    return iGraphicsKitJNI.IGFXText_isInitialized(swigCPtr);
  }

  public void getWarpShape(IGFXVector2 topLeft, IGFXVector2 topRight, IGFXVector2 bottomLeft, IGFXVector2 bottomRight) {
    // The four corner vectors are handed to native code as objects rather than as handles.
    iGraphicsKitJNI.IGFXText_getWarpShape(swigCPtr, topLeft, topRight, bottomLeft, bottomRight);
  }

  public void setWarpShape(IGFXVector2 topLeft, IGFXVector2 topRight, IGFXVector2 bottomLeft, IGFXVector2 bottomRight) {
    iGraphicsKitJNI.IGFXText_setWarpShape(swigCPtr, topLeft, topRight, bottomLeft, bottomRight);
  }

  public void disableWarpShape() {
    iGraphicsKitJNI.IGFXText_disableWarpShape(swigCPtr);
  }

  public IGFXAxisAlignedBoundingBox getBoundingBox(IGFXCoordinateSpace cs) {
    // Bounding boxes come back owned, so their delete() frees them. A null cs throws
    // NullPointerException before any native call.
    return new IGFXAxisAlignedBoundingBox(iGraphicsKitJNI.IGFXText_getBoundingBox__SWIG_0(swigCPtr, cs.swigValue()), true);
  }

  public IGFXAxisAlignedBoundingBox getBoundingBox() {
    return new IGFXAxisAlignedBoundingBox(iGraphicsKitJNI.IGFXText_getBoundingBox__SWIG_1(swigCPtr), true);
  }

  public IGFXHorizontalAlignment getHorizontalAlignment() {
    // A native code that has no alignment constant makes swigToEnum throw
    // IllegalArgumentException.
    return IGFXHorizontalAlignment.swigToEnum(iGraphicsKitJNI.IGFXText_getHorizontalAlignment(swigCPtr));
  }

  public void setHorizontalAlignment(IGFXHorizontalAlignment alignment) {
    // A null alignment throws NullPointerException on swigValue() before reaching native code.
    iGraphicsKitJNI.IGFXText_setHorizontalAlignment(swigCPtr, alignment.swigValue());
  }

  public boolean getEnableSharpEdges() {
    return iGraphicsKitJNI.IGFXText_getEnableSharpEdges(swigCPtr);
  }

  public void setEnableSharpEdges(boolean enable) {
    iGraphicsKitJNI.IGFXText_setEnableSharpEdges(swigCPtr, enable);
  }

  public IGFXSize getContainerRect() {
    // The returned size wraps a pointer it does not own, unlike the owned bounding boxes.
    return new IGFXSize(iGraphicsKitJNI.IGFXText_getContainerRect(swigCPtr), false);
  }

  public void setContainerRect(IGFXSize rect) {
    iGraphicsKitJNI.IGFXText_setContainerRect(swigCPtr, IGFXSize.getCPtr(rect));
  }

  public float getExtraSpaceBetweenChars() {
    return iGraphicsKitJNI.IGFXText_getExtraSpaceBetweenChars(swigCPtr);
  }

  public void setExtraSpaceBetweenChars(float space) {
    iGraphicsKitJNI.IGFXText_setExtraSpaceBetweenChars(swigCPtr, space);
  }

  public IGFXColor getColor() {
    return new IGFXColor(iGraphicsKitJNI.IGFXText_getColor(swigCPtr), false);
  }

  public void setColor(IGFXColor color) {
    iGraphicsKitJNI.IGFXText_setColor(swigCPtr, IGFXColor.getCPtr(color));
  }

  public String getTextAsString() {
    return iGraphicsKitJNI.IGFXText_getTextAsString(swigCPtr);
  }

  public void setText(String text) {
    iGraphicsKitJNI.IGFXText_setText(swigCPtr, text);
  }

  public void setFont(IGFXFont font) {
    // There are two setFont overloads: this one takes a font object's handle, and the other takes
    // an asset id string. getFont returns a string in either case.
    iGraphicsKitJNI.IGFXText_setFont__SWIG_0(swigCPtr, IGFXFont.getCPtr(font));
  }

  public String getFont() {
    return iGraphicsKitJNI.IGFXText_getFont(swigCPtr);
  }

  public void setFont(String fontAssetId) {
    iGraphicsKitJNI.IGFXText_setFont__SWIG_1(swigCPtr, fontAssetId);
  }

  public void setTextRenderingCullingMode(int cullingMode) {
    iGraphicsKitJNI.IGFXText_setTextRenderingCullingMode(swigCPtr, cullingMode);
  }

  public void setTextRenderQueueGroup(int queueGroup) {
    iGraphicsKitJNI.IGFXText_setTextRenderQueueGroup(swigCPtr, queueGroup);
  }

  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXText_getAssetType(swigCPtr));
  }

  /**
   * These values are read once from native code during class initialization and are fixed after
   * that.
   */
  public final static int CULL_NONE = iGraphicsKitJNI.IGFXText_CULL_NONE_get();
  public final static int CULL_CLOCKWISE = iGraphicsKitJNI.IGFXText_CULL_CLOCKWISE_get();
  public final static int CULL_ANTICLOCKWISE = iGraphicsKitJNI.IGFXText_CULL_ANTICLOCKWISE_get();
  /**
   * Converted through swigToEnum, so an unknown native code would make class initialization fail.
   */
  public final static IGFXAssetType ASSET_TYPE = IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXText_ASSET_TYPE_get());

  /**
   * LEFT 0, CENTER 1 and RIGHT 2 are the codes exchanged with native code. Each constructor stores
   * its value plus one in SwigNext.next, so after RIGHT the field holds 3.
   */
  public enum IGFXHorizontalAlignment {
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    public final int swigValue() {
      return swigValue;
    }

    public static IGFXHorizontalAlignment swigToEnum(int swigValue) {
      IGFXHorizontalAlignment[] swigValues = IGFXHorizontalAlignment.class.getEnumConstants();
      // Same fast path as in the other enums: a code equal to its position, such as 2 for RIGHT,
      // is returned without scanning.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXHorizontalAlignment swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXHorizontalAlignment.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXHorizontalAlignment(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXHorizontalAlignment(IGFXHorizontalAlignment swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next;

      private SwigNext() {}
    }
  }

  /**
   * Keeps its own handle and ownership flag, independent of the text node. The float constructor
   * creates an owned native pair, while getContainerRect yields a non-owning one.
   */
  public static class IGFXSize {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXSize(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXText.IGFXSize obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXText.IGFXSize obj, boolean take_ownership) {
      long ptr = getCPtr(obj);
      if (obj != null)
        obj.swigCMemOwn = take_ownership;
      return ptr;
    }

    /**
     * Only an owned size reaches the native free. The handle is zeroed in either case.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXText_IGFXSize(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void setWidth(float width) {
      // Width and height are read from and written to the native struct on every call. Nothing is
      // cached on the Java side.
      iGraphicsKitJNI.IGFXText_IGFXSize_width_set(swigCPtr, width);
    }

    public float getWidth() {
      return iGraphicsKitJNI.IGFXText_IGFXSize_width_get(swigCPtr);
    }

    public void setHeight(float height) {
      iGraphicsKitJNI.IGFXText_IGFXSize_height_set(swigCPtr, height);
    }

    public float getHeight() {
      return iGraphicsKitJNI.IGFXText_IGFXSize_height_get(swigCPtr);
    }

    public IGFXSize(float width, float height) {
      // The new native size is owned, so delete() frees it.
      this(iGraphicsKitJNI.new_IGFXText_IGFXSize(width, height), true);
    }

  }

}
