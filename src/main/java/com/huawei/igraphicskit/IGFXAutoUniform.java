/*
 * Lists the automatic matrix uniforms with their native integer codes; swigToEnum maps a code back
 * to its constant, trying the array index first and then a scan, and throws
 * IllegalArgumentException for any code outside 0 to 2.
 */
package com.huawei.igraphicskit;

public enum IGFXAutoUniform {
  WORLD_MATRIX(0),
  WORLDVIEW_MATRIX(1),
  WORLDVIEWPROJ_MATRIX(2);

  public final int swigValue() {
    return swigValue;
  }

  public static IGFXAutoUniform swigToEnum(int swigValue) {
    IGFXAutoUniform[] swigValues = IGFXAutoUniform.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXAutoUniform swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXAutoUniform.class + " with value " + swigValue);
  }

  private IGFXAutoUniform(int swigValue) {
    this.swigValue = swigValue;
    // After WORLDVIEWPROJ_MATRIX(2) is built, SwigNext.next holds 3.
    SwigNext.next = swigValue+1;
  }

  private IGFXAutoUniform(IGFXAutoUniform swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
}
