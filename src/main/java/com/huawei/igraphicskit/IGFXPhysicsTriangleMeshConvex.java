/*
 * Wraps a native convex triangle mesh collision shape that takes its geometry from a triangle
 * soup. The soup is passed in and read back by native pointer. Apart from its type code and native
 * calls, the wrapper matches the plain triangle mesh one, including the ownership rules for
 * delete().
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsTriangleMeshConvex extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsTriangleMeshConvex(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsTriangleMeshConvex_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsTriangleMeshConvex obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsTriangleMeshConvex obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsTriangleMeshConvex(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsTriangleMeshConvex() {
    this(iGraphicsKitJNI.new_IGFXPhysicsTriangleMeshConvex(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsTriangleMeshConvex_getType(swigCPtr));
  }

  /**
   * Only the soup's pointer is passed, so a null soup reaches the native call as 0.
   */
  public void setMesh(IGFXTriangleSoup mesh) {
    iGraphicsKitJNI.IGFXPhysicsTriangleMeshConvex_setMesh(swigCPtr, IGFXTriangleSoup.getCPtr(mesh));
  }

  /**
   * A 0 pointer from the native side yields null, and a nonzero one yields a soup wrapper that
   * does not own the native object, so deleting that wrapper frees nothing.
   */
  public IGFXTriangleSoup getMesh() {
    long cPtr = iGraphicsKitJNI.IGFXPhysicsTriangleMeshConvex_getMesh(swigCPtr);
    return (cPtr == 0) ? null : new IGFXTriangleSoup(cPtr, false);
  }

}
