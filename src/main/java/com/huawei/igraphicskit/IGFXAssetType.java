/*
 * Pairs each asset type with the integer code used across the native boundary: swigValue reads a
 * constant's code, swigToEnum turns a code back into a constant, and each constructor records in
 * SwigNext the code that follows its own.
 */
package com.huawei.igraphicskit;

/**
 * @brief Asset Type definitions
 */
public enum IGFXAssetType {
  INVALID(0),
  ANY(1),
  OBJECT(2),
  CAMERA(3),
  LIGHT(4),
  TEXT(5),
  PARTICLE_SYSTEM(6),
  BONE(7),
  DEBUG_DRAWER(8),
  LINE_RENDERER(9),
  RECT_RENDERER(10),
  CUBE_RENDERER(11),
  ROOT(12);

  @SuppressWarnings("unused")
  public final int swigValue() {
    return swigValue;
  }

  public static IGFXAssetType swigToEnum(int swigValue) {
    IGFXAssetType[] swigValues =
        IGFXAssetType.class.getEnumConstants();
    // Codes here equal declaration positions, so the index lookup succeeds at once, e.g. 5 gives
    // TEXT; the scan below covers any mismatch, and a code such as 13 or -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXAssetType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(
        "No enum " + IGFXAssetType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXAssetType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  @SuppressWarnings("unused")
  private IGFXAssetType(IGFXAssetType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue + 1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
}
