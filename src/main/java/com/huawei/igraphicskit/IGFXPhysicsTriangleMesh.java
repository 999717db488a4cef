/*
 * Wraps a native triangle mesh collision shape that refers to a triangle soup given through
 * setMesh. The mesh travels as a native pointer in both directions. The mesh pointer is kept here
 * and an upcast pointer in the base, and delete() releases the mesh shape only when owned.
 */
package com.huawei.igraphicskit;

public class IGFXPhysicsTriangleMesh extends IGFXPhysicsShape {
  private transient long swigCPtr;

  public IGFXPhysicsTriangleMesh(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXPhysicsTriangleMesh_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXPhysicsTriangleMesh obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXPhysicsTriangleMesh obj, boolean memoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = memoryOwn;
    }
    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXPhysicsTriangleMesh(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXPhysicsTriangleMesh() {
    this(iGraphicsKitJNI.new_IGFXPhysicsTriangleMesh(), true);
  }

  @Override
  public IGFXType getType() {
    return IGFXType.swigToEnum(iGraphicsKitJNI.IGFXPhysicsTriangleMesh_getType(swigCPtr));
  }

  public void setMesh(IGFXTriangleSoup mesh) {
    iGraphicsKitJNI.IGFXPhysicsTriangleMesh_setMesh(swigCPtr, IGFXTriangleSoup.getCPtr(mesh));
  }

  /**
   * A native result of 0 becomes null instead of a wrapper around a zero pointer; otherwise the
   * soup wrapper is non-owning, so deleting it does not free the mesh.
   */
  public IGFXTriangleSoup getMesh() {
    long cPtr = iGraphicsKitJNI.IGFXPhysicsTriangleMesh_getMesh(swigCPtr);
    return (cPtr == 0) ? null : new IGFXTriangleSoup(cPtr, false);
  }

}
