/*
 * Wraps a native node that carries no content of its own. It shares IGFXNode's base address and
 * release path, and owns the native object when built with the no-argument constructor.
 */
package com.huawei.igraphicskit;

public class IGFXEmptyNode extends IGFXNode {
  private transient long swigCPtr;

  public IGFXEmptyNode(long cPtr, boolean cMemoryOwn) {
    // Converts to the base-class address before the superclass stores it.
    super(iGraphicsKitJNI.IGFXEmptyNode_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXEmptyNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXEmptyNode obj, boolean setMemoryOwn) {
      if (obj != null) {
          obj.swigCMemOwn = setMemoryOwn;
      }
      return getCPtr(obj);
  }

  @Override
  public synchronized void delete() {
    // Frees only when owned, then zeroes the address so repeated calls do nothing. The superclass
    // is then told to clear its copy.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXEmptyNode(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXAssetType getAssetType() {
    return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXEmptyNode_getAssetType(swigCPtr));
  }

  public IGFXEmptyNode() {
    this(iGraphicsKitJNI.new_IGFXEmptyNode(), true);
  }

}
