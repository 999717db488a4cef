/*
 * Java handle for a native mesh with submeshes, filled either one vertex at a time (begin,
 * position, normal, textureCoord, index, end) or from whole Java arrays, and edited through the
 * beginUpdate/endUpdate and set calls. The Java side checks no call order, counts or index ranges.
 * Each method passes swigCPtr and its arguments to one native function. The class has no
 * finalizer, so an owned native mesh is freed only by an explicit delete.
 */
package com.huawei.igraphicskit;

public class IGFXMesh {
  public IGFXMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Omits the render type and calls a different native overload than the three-argument form.
   */
  public void begin(long numVertices, long index) {
    iGraphicsKitJNI.IGFXMesh_begin__SWIG_1(swigCPtr, numVertices, index);
  }

  public void begin(long numVertices, long index, IGFXRenderType renderType) {
    // renderType.swigValue() runs before the native call, so a null renderType throws
    // NullPointerException in Java.
    iGraphicsKitJNI.IGFXMesh_begin__SWIG_0(swigCPtr, numVertices, index, renderType.swigValue());
  }

  public IGFXMesh(String name){
    // The new native mesh is owned by this handle, so delete frees it.
    this(iGraphicsKitJNI.new_IGFXMesh(name), true);
  }

  public static long getCPtr(IGFXMesh obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public static long getCPtrAndSetMemOwn(IGFXMesh obj, boolean ownedByJava) {
    // With false, delete will zero the pointer but leave the native mesh alive.
    if (obj != null) obj.swigCMemOwn = ownedByJava;
    return getCPtr(obj);
  }

  /**
   * The Java array itself is handed to the native call, with no length check or copy on the Java
   * side.
   */
  public void SetIndexArray(int[] indexData) {
    iGraphicsKitJNI.IGFXMesh_SetIndexArray(swigCPtr, indexData);
  }

  public void SetPositionArray(float[] position) {
    iGraphicsKitJNI.IGFXMesh_SetPositionArray(swigCPtr, position);
  }
  
  public void SetTextureCoordArray(float[] textureCoord) {
    iGraphicsKitJNI.IGFXMesh_SetTextureCoordArray(swigCPtr, textureCoord);
  }

  public void UpdatePositionArray(float[] position) {
    iGraphicsKitJNI.IGFXMesh_UpdatePositionArray(swigCPtr, position);
  }
  
  public void UpdateTextureCoordArray(float[] textureCoord) {
    iGraphicsKitJNI.IGFXMesh_UpdateTextureCoordArray(swigCPtr, textureCoord);
  } 

  public void beginUpdate(long subMeshIndex) {
    iGraphicsKitJNI.IGFXMesh_beginUpdate(swigCPtr, subMeshIndex);
  }
  
  /**
   * The flag is cleared before the native free, and the pointer is zeroed, so a second call is a
   * no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXMesh(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void end() {
    iGraphicsKitJNI.IGFXMesh_end(swigCPtr);
  }

  public void endUpdate() {
    iGraphicsKitJNI.IGFXMesh_endUpdate(swigCPtr);
  }

  public void finalizeMesh() {
    iGraphicsKitJNI.IGFXMesh_finalizeMesh(swigCPtr);
  }

  public String getName() {
    return iGraphicsKitJNI.IGFXMesh_getName(swigCPtr);
  }

  public long getNumSubMeshes() {
    return iGraphicsKitJNI.IGFXMesh_getNumSubMeshes(swigCPtr);
  }

  public long getNumVertices(long subMeshIndex) {
    return iGraphicsKitJNI.IGFXMesh_getNumVertices(swigCPtr, subMeshIndex);
  }

  public void index(long componentsValue) {
    iGraphicsKitJNI.IGFXMesh_index(swigCPtr, componentsValue);
  }

  /**
   * The vector object is passed directly, unlike IGFXColor values elsewhere, which go through
   * getCPtr.
   */
  public void normal(IGFXVector3 vector) {
    iGraphicsKitJNI.IGFXMesh_normal(swigCPtr, vector);
  }

  public void position(IGFXVector3 vector) {
    iGraphicsKitJNI.IGFXMesh_position(swigCPtr, vector);
  }
  
  /**
   * Unlike normal and position, these setters name a submesh index explicitly.
   */
  public void setNormal(long subMeshIndex, IGFXVector3 val) {
    iGraphicsKitJNI.IGFXMesh_setNormal(swigCPtr, subMeshIndex, val);
  }
  
  public void setPosition(long subMeshIndex, IGFXVector3 val) {
    iGraphicsKitJNI.IGFXMesh_setPosition(swigCPtr, subMeshIndex, val);
  }
  
  public void setTextureCoord(long subMeshIndex, IGFXVector2 val) {
    iGraphicsKitJNI.IGFXMesh_setTextureCoord(swigCPtr, subMeshIndex, val);
  }

  public void textureCoord(IGFXVector2 vector) {
    iGraphicsKitJNI.IGFXMesh_textureCoord(swigCPtr, vector);
  }

  public enum IGFXRenderType {
    /**
     * INVALID takes the last code, 6.
     */
    POINT_LIST(0), LINE_LIST(1), LINE_STRIP(2), TRIANGLE_LIST(3), TRIANGLE_STRIP(4), TRIANGLE_FAN(5), INVALID(6);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as the other enums: 4 returns TRIANGLE_STRIP straight from slot 4, and any value
     * outside 0 to 6 throws.
     */
    public static IGFXRenderType swigToEnum(int swigValue) {
      IGFXRenderType[] swigValues = IGFXRenderType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXRenderType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXRenderType.class + " with value " + swigValue);
    }

    private IGFXRenderType(int swigValue) {
      this.swigValue = swigValue;
      // Once all seven constants exist, SwigNext.next is 7.
      SwigNext.next = swigValue+1;
    }

    private IGFXRenderType(IGFXRenderType swigEnum) {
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
   * Zero after delete; methods called afterwards pass 0 to native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

}
