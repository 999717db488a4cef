/*
 * Wraps a native line renderer as a scene node: each instance holds a native address in swigCPtr
 * and every method forwards that address, with its arguments, to a matching iGraphicsKitJNI call,
 * so points, widths, colours, materials and modes all live on the native side. Constructing from a
 * kit, scene and IGFXConfig creates and owns a new native renderer, while the nested IGFXConfig is
 * its own separately owned native settings record read and written field by field. Ownership is
 * tracked in swigCMemOwn, and delete() releases owned native memory and zeroes the stored address.
 * Three nested enums convert between Java constants and the integer codes passed across JNI.
 */
package com.huawei.igraphicskit;

public class IGFXLineRenderer extends IGFXNode {
  /**
   * Native address used for every renderer call, kept apart from the upcast address handed to
   * IGFXNode; delete() sets it to 0.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing native renderer: the upcast form of cPtr goes to the superclass so node
   * calls use the base address, while this class keeps cPtr itself; cMemoryOwn decides whether
   * delete() frees it.
   */
  public IGFXLineRenderer(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXLineRenderer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * The vector object itself goes to the JNI call, unlike colours, textures and materials, which
   * are passed as addresses from getCPtr.
   */
  public void addPoint(IGFXVector3 pointPosition) {
    iGraphicsKitJNI.IGFXLineRenderer_addPoint__SWIG_0(swigCPtr, pointPosition);
  }

  /**
   * pointIndex is not range-checked here; whatever the native side does with an out-of-range index
   * is what the caller gets.
   */
  public void editPoint(long pointIndex, IGFXVector3 newPointPosition) {
    iGraphicsKitJNI.IGFXLineRenderer_editPoint__SWIG_0(swigCPtr, pointIndex, newPointPosition);
  }

  public void setColor(IGFXColor color) {
    // Whole-line colour; a null color reaches the native call as address 0 through getCPtr.
    iGraphicsKitJNI.IGFXLineRenderer_setColor__SWIG_0(swigCPtr, IGFXColor.getCPtr(color));
  }

  public void setLineWidth(float width) {
    iGraphicsKitJNI.IGFXLineRenderer_setLineWidth__SWIG_0(swigCPtr, width);
  }

  public void setTiling(float tiling) {
    iGraphicsKitJNI.IGFXLineRenderer_setTiling__SWIG_0(swigCPtr, tiling);
  }

  /**
   * Same as addPoint(IGFXVector3) but also supplies a start and end width for the new point.
   */
  public void addPoint(IGFXVector3 pointPosition, float start_width, float end_width) {
    iGraphicsKitJNI.IGFXLineRenderer_addPoint__SWIG_1(swigCPtr, pointPosition, start_width, end_width);
  }

  /**
   * Only the container's native address crosses JNI, so all entries in it are applied in one
   * native call.
   */
  public void editPoint(SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t points) {
    iGraphicsKitJNI.IGFXLineRenderer_editPoint__SWIG_1(swigCPtr, SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t.getCPtr(points));
  }

  /**
   * Index-taking form of setColor; the one-argument overload above carries no index.
   */
  public void setColor(long pointIndex, IGFXColor color) {
    iGraphicsKitJNI.IGFXLineRenderer_setColor__SWIG_1(swigCPtr, pointIndex, IGFXColor.getCPtr(color));
  }

  public void setLineWidth(long pointIndex, float width) {
    iGraphicsKitJNI.IGFXLineRenderer_setLineWidth__SWIG_1(swigCPtr, pointIndex, width);
  }

  public void setTiling(long pointIndex, float tiling) {
    iGraphicsKitJNI.IGFXLineRenderer_setTiling__SWIG_1(swigCPtr, pointIndex, tiling);
  }

  /**
   * Creates a fresh native renderer from the addresses of kit, scene and config and passes true,
   * so this wrapper owns it and delete() frees it; null arguments become address 0.
   */
  public IGFXLineRenderer(IGFXKit pkit, IGFXScene renderer, IGFXConfig config) {
    this(iGraphicsKitJNI.new_IGFXLineRenderer(IGFXKit.getCPtr(pkit), IGFXScene.getCPtr(renderer), IGFXConfig.getCPtr(config)), true);
  }

  /**
   * Adds every point held in the native container in a single call.
   */
  public void addPoint(PointListVector3Vector pointListVector3Vector) {
    iGraphicsKitJNI.IGFXLineRenderer_addPoint__SWIG_2(swigCPtr, PointListVector3Vector.getCPtr(pointListVector3Vector));
  }

  /**
   * Whole-line start and end widths, as opposed to the per-index setLineWidth(long, float).
   */
  public void setLineWidth(float start_width, float end_width) {
    iGraphicsKitJNI.IGFXLineRenderer_setLineWidth__SWIG_2(swigCPtr, start_width, end_width);
  }

  /**
   * Returns 0 for null, which is how a missing renderer is passed to native calls taking one.
   */
  public static long getCPtr(IGFXLineRenderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Writes the inherited swigCMemOwn before returning the address; passing false hands release
   * duty elsewhere, and a later delete() then skips delete_IGFXLineRenderer and only zeroes
   * swigCPtr before calling super.delete().
   */
  public static long getCPtrAndSetMemOwn(IGFXLineRenderer obj, boolean swigMemOwn) {
    if (obj != null) {
      obj.swigCMemOwn = swigMemOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Native settings record for building a renderer, with its own address and ownership flag,
   * independent of any renderer made from it.
   */
  public static class IGFXConfig {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXConfig(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    /**
     * Allocates a native config named line_name and owns it, so delete() will free it.
     */
    public IGFXConfig(String line_name) {
      this(iGraphicsKitJNI.new_IGFXLineRenderer_IGFXConfig(line_name), true);
    }

    public static long getCPtr(IGFXConfig obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXConfig obj, boolean swigMemOwn) {
      if (obj != null) {
        obj.swigCMemOwn = swigMemOwn;
      }
      return getCPtr(obj);
    }

    /**
     * Frees the native config only when owned, clearing the flag first; the address is zeroed
     * either way, so a second call does nothing.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXLineRenderer_IGFXConfig(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Billboard setting stored in the config and passed to setBillboardState as its integer code.
     */
    public enum IGFXBillboardState {
      NO_BILLBOARD(0),
      BILLBOARD(1);

      public final int swigValue() {
        return swigValue;
      }

      /**
       * Tries the code as an array index first, then scans all constants; for example 1 returns
       * BILLBOARD on the fast path, while 5 fails both and throws IllegalArgumentException.
       */
      public static IGFXBillboardState swigToEnum(int swigValue) {
        IGFXBillboardState[] swigValues = IGFXBillboardState.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (IGFXBillboardState swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + IGFXBillboardState.class + " with value " + swigValue);
      }

      @SuppressWarnings("unused")
      private IGFXBillboardState() {
        this.swigValue = SwigNext.next++;
      }

      @SuppressWarnings("unused")
      private IGFXBillboardState(int swigValue) {
        this.swigValue = swigValue;
        // Keeps the counter one past the last explicit code: NO_BILLBOARD(0) leaves it at 1,
        // BILLBOARD(1) at 2.
        SwigNext.next = swigValue+1;
      }

      @SuppressWarnings("unused")
      private IGFXBillboardState(IGFXBillboardState swigEnum) {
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
     * Throws IllegalArgumentException if the native field holds a code other than 0 or 1.
     */
    public IGFXBillboardState getM_billboard_line() {
      return IGFXBillboardState.swigToEnum(iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_billboard_line_get(swigCPtr));
    }

    public boolean getM_blend_alpha_advance() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_blend_alpha_advance_get(swigCPtr);
    }

    /**
     * The returned colour wrapper does not own its native memory, so deleting it never frees the
     * config's colour; null when the native address is 0.
     */
    public IGFXColor getM_color() {
      long cPtr = iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_color_get(swigCPtr);
      return (cPtr == 0) ? null : new IGFXColor(cPtr, false);
    }

    public float getM_line_width() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_line_width_get(swigCPtr);
    }

    public String getM_name() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_name_get(swigCPtr);
    }

    public IGFXVector3 getM_normal() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_normal_get(swigCPtr);
    }

    public int getM_queueGroup() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_queueGroup_get(swigCPtr);
    }

    public float getM_tiling() {
      return iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_tiling_get(swigCPtr);
    }

    public void setM_billboard_line(IGFXBillboardState m_billboard_line) {
      // A null argument throws NullPointerException from swigValue() before any native call.
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_billboard_line_set(swigCPtr, m_billboard_line.swigValue());
    }

    public void setM_blend_alpha_advance(boolean m_blend_alpha_advance) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_blend_alpha_advance_set(swigCPtr, m_blend_alpha_advance);
    }

    public void setM_color(IGFXColor m_color) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_color_set(swigCPtr, IGFXColor.getCPtr(m_color));
    }

    public void setM_line_width(float m_line_width) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_line_width_set(swigCPtr, m_line_width);
    }

    public void setM_name(String m_name) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_name_set(swigCPtr, m_name);
    }

    public void setM_normal(IGFXVector3 m_normal) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_normal_set(swigCPtr, m_normal);
    }

    public void setM_queueGroup(int m_queueGroup) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_queueGroup_set(swigCPtr, m_queueGroup);
    }

    public void setM_tiling(float m_tiling) {
      iGraphicsKitJNI.IGFXLineRenderer_IGFXConfig_m_tiling_set(swigCPtr, m_tiling);
    }

  }

  /**
   * Empties the whole point list, unlike deletePoint, which takes no index or count.
   */
  public void clearPoints() {
    iGraphicsKitJNI.IGFXLineRenderer_clearPoints(swigCPtr);
  }

  /**
   * Releases the renderer-level native object first if owned, zeroes swigCPtr, then always lets
   * IGFXNode run its own delete; a repeat call skips straight to super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXLineRenderer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void deletePoint() {
    iGraphicsKitJNI.IGFXLineRenderer_deletePoint(swigCPtr);
  }

  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXLineRenderer_getAssetType(swigCPtr));
  }

  public IGFXVector3 getLineCenter() {
    return iGraphicsKitJNI.IGFXLineRenderer_getLineCenter(swigCPtr);
  }

  /**
   * Point count as reported natively; size_t comes back as a Java long.
   */
  public long getPointsSize() {
    return iGraphicsKitJNI.IGFXLineRenderer_getPointsSize(swigCPtr);
  }

  /**
   * start and end are point indices passed unchecked to the native side.
   */
  public IGFXVector3 getSegmentCenter(long start, long end) {
    return iGraphicsKitJNI.IGFXLineRenderer_getSegmentCenter(swigCPtr, start, end);
  }

  public void lockUVTiling(boolean lock) {
    iGraphicsKitJNI.IGFXLineRenderer_lockUVTiling(swigCPtr, lock);
  }

  public void setAntiAliasingFactor(float factor_in) {
    iGraphicsKitJNI.IGFXLineRenderer_setAntiAliasingFactor(swigCPtr, factor_in);
  }

  /**
   * state must be non-null, since its swigValue() is read before the call.
   */
  public void setBillboardState(IGFXConfig.IGFXBillboardState state) {
    iGraphicsKitJNI.IGFXLineRenderer_setBillboardState(swigCPtr, state.swigValue());
  }

  public void setDefaultDiffuseTexture(IGFXTexture texture) {
    iGraphicsKitJNI.IGFXLineRenderer_setDefaultDiffuseTexture(swigCPtr, IGFXTexture.getCPtr(texture));
  }

  public void setDefaultMaskTexture(IGFXTexture texture) {
    iGraphicsKitJNI.IGFXLineRenderer_setDefaultMaskTexture(swigCPtr, IGFXTexture.getCPtr(texture));
  }

  public void setInterval(float interval) {
    iGraphicsKitJNI.IGFXLineRenderer_setInterval(swigCPtr, interval);
  }

  public void setLineNeedAntiAliasing(boolean needed_in) {
    iGraphicsKitJNI.IGFXLineRenderer_setLineNeedAntiAliasing(swigCPtr, needed_in);
  }

  /**
   * A null material is sent as address 0 through getCPtr.
   */
  public void setMaterial(IGFXMaterial material) {
    iGraphicsKitJNI.IGFXLineRenderer_setMaterial(swigCPtr, IGFXMaterial.getCPtr(material));
  }

  public void setMode(IGFXMode mode) {
    // A null mode throws NullPointerException before reaching native code.
    iGraphicsKitJNI.IGFXLineRenderer_setMode(swigCPtr, mode.swigValue());
  }

  public void setNormal(IGFXVector3 normal) {
    iGraphicsKitJNI.IGFXLineRenderer_setNormal(swigCPtr, normal);
  }

  public void setObjectRenderQueueGroup(int queue_group) {
    iGraphicsKitJNI.IGFXLineRenderer_setObjectRenderQueueGroup(swigCPtr, queue_group);
  }

  public void setVisible(boolean visible) {
    iGraphicsKitJNI.IGFXLineRenderer_setVisible(swigCPtr, visible);
  }

  /**
   * Line drawing mode sent to setMode as 0 or 1; swigToEnum below resolves codes the same way as
   * in IGFXBillboardState.
   */
  public enum IGFXMode {
    DEFAULT(0),
    DOTTED(1);

    public final int swigValue() {
      return swigValue;
    }

    public static IGFXMode swigToEnum(int swigValue) {
      IGFXMode[] swigValues = IGFXMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private IGFXMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXMode(IGFXMode swigEnum) {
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
   * A null type throws NullPointerException from swigValue() before the native call.
   */
  public void useDefaultMaterial(IGFXDefaultMaterial default_material_type) {
    iGraphicsKitJNI.IGFXLineRenderer_useDefaultMaterial(swigCPtr, default_material_type.swigValue());
  }

  /**
   * Choice of built-in material for useDefaultMaterial, passed as code 0 or 1.
   */
  public enum IGFXDefaultMaterial {
    DIFFUSE(0),
    TEXTURED(1);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Codes 0 and 1 resolve on the index fast path; any other code throws
     * IllegalArgumentException.
     */
    public static IGFXDefaultMaterial swigToEnum(int swigValue) {
      IGFXDefaultMaterial[] swigValues = IGFXDefaultMaterial.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXDefaultMaterial swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXDefaultMaterial.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXDefaultMaterial() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private IGFXDefaultMaterial(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXDefaultMaterial(IGFXDefaultMaterial swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

}
