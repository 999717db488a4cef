/*
 * Maps native polygon-mode integers to Java constants and back. swigValue() gives the integer to
 * pass to native code, and swigToEnum turns a returned integer into a constant, throwing for
 * unknown values.
 */
package com.huawei.igraphicskit;

public enum IGFXPolygonMode {
  WIREFRAME(0),
  SOLID(0x01);

  public final int swigValue() {
    return swigValue;
  }

  public static IGFXPolygonMode swigToEnum(int swigValue) {
    IGFXPolygonMode[] swigValues = IGFXPolygonMode.class.getEnumConstants();
    // Fast path: when a value equals its constant's position, as with SOLID at 1, it is found by
    // index; other values fall through to the linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXPolygonMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any value with no constant, for example 2 or -1.
    throw new IllegalArgumentException("No enum " + IGFXPolygonMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXPolygonMode(int swigValue) {
    this.swigValue = swigValue;
    // Records the next free integer; after WIREFRAME(0) and SOLID(1) are built it holds 2.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXPolygonMode(IGFXPolygonMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
  private final int swigValue;
}
