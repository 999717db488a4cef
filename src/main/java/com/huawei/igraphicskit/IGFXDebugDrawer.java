/*
 * Wraps a native debug-drawing node so Java code can create colored line and shape primitives,
 * each returned as an IGFXHandle, and can remove them, clear them all, or switch drawing on and
 * off. Every method forwards this wrapper's native address and its arguments to iGraphicsKitJNI;
 * the Java side keeps no geometry of its own. Shape overloads differ only in which native entry
 * point they call, so the shorter forms leave overlay, thickness or alpha to the native overload.
 * Each returned handle owns its native object and has its own delete, apart from the drawer's
 * delete.
 */
package com.huawei.igraphicskit;

public class IGFXDebugDrawer extends IGFXNode {
  /**
   * Native address of the drawer as its own type; the IGFXNode superclass keeps the upcast base
   * address, so the two are kept in separate fields.
   */
  private transient long swigCPtr;

  public IGFXDebugDrawer(long cPtr, boolean cMemoryOwn) {
    // The derived address is converted to the base-class address before IGFXNode gets it, because
    // the superclass's native calls must use the base view of the object.
    super(iGraphicsKitJNI.IGFXDebugDrawer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXDebugDrawer obj) {
    // Maps a null wrapper to address 0, so a null Java argument reaches native code as a null
    // pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets a caller take ownership away: after passing false, this wrapper's delete still zeroes its
   * address but no longer frees the native drawer. The address is returned the same way getCPtr
   * returns it.
   */
  public static long getCPtrAndSetMemOwn(IGFXDebugDrawer obj, boolean setMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = setMemoryOwn;
    }
    return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    // Synchronized, with the flag cleared before the native free and the address zeroed
    // afterwards, so a second or concurrent delete frees nothing twice. A wrapper that does not
    // own its object only drops its address.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXDebugDrawer(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this wrapper did not own the object, so that the superclass also clears its
    // copy of the base address.
    super.delete();
  }

  public IGFXAssetType getAssetType() {
    // After delete the address is 0, and that 0 is what gets passed to native code.
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXDebugDrawer_getAssetType(swigCPtr));
  }

  /**
   * Read once from native code while the class is being initialized, so the native library has to
   * be loadable before this class is first used.
   */
  public static final IGFXAssetType ASSET_TYPE = IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXDebugDrawer_ASSET_TYPE_get());

  /**
   * Standalone wrapper with its own address and ownership flag. It is not an IGFXNode, so its
   * lifetime is separate from the drawer that made it.
   */
  public static class IGFXHandle {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IGFXHandle(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXHandle obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXHandle obj, boolean setMemoryOwn) {
      if (obj != null) {
        obj.swigCMemOwn = setMemoryOwn;
      }
      return getCPtr(obj);
    }

    /**
     * Same single-free pattern as the drawer's delete, but with no superclass to notify.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          iGraphicsKitJNI.delete_IGFXDebugDrawer_IGFXHandle(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t getIndexItrs() {
      long cPtr = iGraphicsKitJNI.IGFXDebugDrawer_IGFXHandle_indexItrs_get(swigCPtr);
      // Returns null when the native field address is 0. Otherwise the wrapper is built with
      // ownership false, so deleting it never frees the handle's field storage.
      return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t(cPtr, false);
    }

    public void setIndexItrs(SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t value) {
      // A null value becomes address 0 through getCPtr.
      iGraphicsKitJNI.IGFXDebugDrawer_IGFXHandle_indexItrs_set(swigCPtr, SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t.getCPtr(value));
    }

    /**
     * Creates a fresh native handle of the given type, owned by this wrapper.
     */
    public IGFXHandle(int type) {
      this(iGraphicsKitJNI.new_IGFXDebugDrawer_IGFXHandle(type), true);
    }

  }

  /**
   * Vector arguments go to native code as Java objects, while color goes by its native address.
   * The result is wrapped with ownership true, so the caller is responsible for deleting the
   * returned handle.
   */
  public IGFXHandle createLine(IGFXVector3 origin, IGFXVector3 dest, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createLine(swigCPtr, origin, dest, IGFXColor.getCPtr(color)), true);
  }

  /**
   * The vertices are passed by the native address of the vector wrapper, so a null vector becomes
   * address 0.
   */
  public IGFXHandle createLineList(PointListVector3Vector vertices, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createLineList(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color)), true);
  }

  /**
   * Calls a different native overload from the five- and six-argument forms, leaving overlay and
   * thickness to that overload's defaults.
   */
  public IGFXHandle createCircle(IGFXVector3 origin, float radius, int sides, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCircle__SWIG_2(swigCPtr, origin, radius, sides, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createCuboid(IGFXVector3 origin, IGFXVector3 xDir, IGFXVector3 yDir, IGFXVector3 zDir, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_2(swigCPtr, origin, xDir, yDir, zDir, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createCylinder(IGFXVector3 origin, float radius, int sides, float height, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCylinder__SWIG_2(swigCPtr, origin, radius, sides, height, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createFilledTriangleList(PointListVector3Vector vertices, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createFilledTriangleList__SWIG_1(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createQuad(IGFXVector3 v0, IGFXVector3 v1, IGFXVector3 v2, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_2(swigCPtr, v0, v1, v2, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createSphere(IGFXVector3 origin, float radius, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createSphere__SWIG_2(swigCPtr, origin, radius, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createTetrahedron(IGFXVector3 origin, float size, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTetrahedron__SWIG_2(swigCPtr, origin, size, IGFXColor.getCPtr(color)), true);
  }

  public IGFXHandle createTriangleList(PointListVector3Vector vertices, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTriangleList__SWIG_2(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color)), true);
  }

  /**
   * Passes only the handle's address; the Java handle keeps its ownership flag, so its own delete
   * is still needed.
   */
  public void removeObject(IGFXHandle handle) {
    iGraphicsKitJNI.IGFXDebugDrawer_removeObject(swigCPtr, IGFXHandle.getCPtr(handle));
  }

  /**
   * Takes no handles, so any IGFXHandle wrappers returned earlier are still separately owned Java
   * objects afterwards.
   */
  public void clear() {
    iGraphicsKitJNI.IGFXDebugDrawer_clear(swigCPtr);
  }

  /**
   * Adds overlay but leaves thickness to the native overload; the next form sets both.
   */
  public IGFXHandle createCircle(IGFXVector3 origin, float radius, int sides, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCircle__SWIG_1(swigCPtr, origin, radius, sides, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createCircle(IGFXVector3 origin, float radius, int sides, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCircle__SWIG_0(swigCPtr, origin, radius, sides, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createCuboid(IGFXVector3 origin, IGFXVector3 xDir, IGFXVector3 yDir, IGFXVector3 zDir, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_1(swigCPtr, origin, xDir, yDir, zDir, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createCuboid(IGFXVector3 origin, IGFXVector3 xDir, IGFXVector3 yDir, IGFXVector3 zDir, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_0(swigCPtr, origin, xDir, yDir, zDir, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createCylinder(IGFXVector3 origin, float radius, int sides, float height, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCylinder__SWIG_1(swigCPtr, origin, radius, sides, height, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createCylinder(IGFXVector3 origin, float radius, int sides, float height, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCylinder__SWIG_0(swigCPtr, origin, radius, sides, height, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  /**
   * Unlike the create methods, this returns nothing and takes an existing handle's address instead
   * of producing a new handle; the caller keeps ownership of that handle.
   */
  public void CreateFilledCylinder(IGFXVector3 origin, float radius, int sides, float height, IGFXColor color, IGFXDebugDrawer.IGFXHandle handle, float alpha, float gradient) {
    iGraphicsKitJNI.IGFXDebugDrawer_CreateFilledCylinder__SWIG_0(swigCPtr, origin, radius, sides, height, IGFXColor.getCPtr(color), IGFXDebugDrawer.IGFXHandle.getCPtr(handle), alpha, gradient);
  }

  /**
   * Same call without gradient, which is left to the native overload.
   */
  public void CreateFilledCylinder(IGFXVector3 origin, float radius, int sides, float height, IGFXColor color, IGFXDebugDrawer.IGFXHandle handle, float alpha) {
    iGraphicsKitJNI.IGFXDebugDrawer_CreateFilledCylinder__SWIG_1(swigCPtr, origin, radius, sides, height, IGFXColor.getCPtr(color), IGFXDebugDrawer.IGFXHandle.getCPtr(handle), alpha);
  }

  public IGFXHandle createQuad(IGFXVector3 v0, IGFXVector3 v1, IGFXVector3 v2, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_1(swigCPtr, v0, v1, v2, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createQuad(IGFXVector3 v0, IGFXVector3 v1, IGFXVector3 v2, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_0(swigCPtr, v0, v1, v2, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createSphere(IGFXVector3 origin, float radius, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createSphere__SWIG_1(swigCPtr, origin, radius, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createSphere(IGFXVector3 origin, float radius, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createSphere__SWIG_0(swigCPtr, origin, radius, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createTetrahedron(IGFXVector3 origin, float size, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTetrahedron__SWIG_1(swigCPtr, origin, size, IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createTetrahedron(IGFXVector3 origin, float size, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTetrahedron__SWIG_0(swigCPtr, origin, size, IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createTriangleList(PointListVector3Vector vertices, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTriangleList__SWIG_1(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createTriangleList(PointListVector3Vector vertices, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createTriangleList__SWIG_0(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  /**
   * The only filled-triangle form that takes alpha; the two-argument form leaves alpha to native
   * code.
   */
  public IGFXHandle createFilledTriangleList(PointListVector3Vector vertices, IGFXColor color, float alpha) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createFilledTriangleList__SWIG_0(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), alpha), true);
  }

  /**
   * Describes the cuboid by a vertex list instead of an origin and three axis vectors; the three
   * list-based forms differ only in which of overlay and thickness they pass.
   */
  public IGFXHandle createCuboid(PointListVector3Vector vertices, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_3(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createCuboid(PointListVector3Vector vertices, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_4(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createCuboid(PointListVector3Vector vertices, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createCuboid__SWIG_5(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color)), true);
  }

  /**
   * List-based quad forms follow the same pattern as the list-based cuboids: all, overlay only, or
   * neither.
   */
  public IGFXHandle createQuad(PointListVector3Vector vertices, IGFXColor color, boolean overlay, float thickness) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_3(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay, thickness), true);
  }

  public IGFXHandle createQuad(PointListVector3Vector vertices, IGFXColor color, boolean overlay) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_4(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color), overlay), true);
  }

  public IGFXHandle createQuad(PointListVector3Vector vertices, IGFXColor color) {
    return new IGFXHandle(iGraphicsKitJNI.IGFXDebugDrawer_createQuad__SWIG_5(swigCPtr, PointListVector3Vector.getCPtr(vertices), IGFXColor.getCPtr(color)), true);
  }

  /**
   * Forwards the flag only; no Java-side state records it, and getEnabled reads it back from
   * native code.
   */
  public void setEnabled(boolean enabled) {
    iGraphicsKitJNI.IGFXDebugDrawer_setEnabled(swigCPtr, enabled);
  }

  public boolean getEnabled() {
    return iGraphicsKitJNI.IGFXDebugDrawer_getEnabled(swigCPtr);
  }

  public IGFXDebugDrawer() {
    // Creates a new native drawer owned by this wrapper, so delete frees it.
    this(iGraphicsKitJNI.new_IGFXDebugDrawer(), true);
  }

}
