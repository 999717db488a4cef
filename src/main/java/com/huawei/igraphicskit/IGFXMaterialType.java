/*
 * Maps the native integer codes for material types to Java constants and back: swigValue gives the
 * code passed to native calls, and swigToEnum turns a returned code into a constant.
 */
package com.huawei.igraphicskit;

/**
 * Pre-defined material types enum in IGraphicsKit
 */
public enum IGFXMaterialType {
  ANY(0),
  GLTF(1),
  GLTF_MULTIPASS(2),
  PBR_METALLIC_ROUGHNESS(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot equal to the code first, then scans all constants. For example, 3 hits
   * slot 3 (PBR_METALLIC_ROUGHNESS) directly, while 7 matches nothing and throws
   * IllegalArgumentException.
   */
  public static IGFXMaterialType swigToEnum(int swigValue) {
    IGFXMaterialType[] swigValues = IGFXMaterialType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXMaterialType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXMaterialType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXMaterialType(int swigValue) {
    this.swigValue = swigValue;
    // After all four constants are built, SwigNext.next holds 4.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXMaterialType(IGFXMaterialType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
}
