/*
 * Maps the two shader kinds to their native integer codes, VERTEX 0 and FRAGMENT 1. swigToEnum
 * turns a native code back into a constant and throws IllegalArgumentException for an unknown
 * code.
 */
package com.huawei.igraphicskit;

public enum IGFXShaderType {
  VERTEX(0),
  FRAGMENT(1);

  public final int swigValue() {
    return swigValue;
  }

  public static IGFXShaderType swigToEnum(int swigValue) {
    IGFXShaderType[] swigValues = IGFXShaderType.class.getEnumConstants();
    // Fast path where the code doubles as the array index: swigToEnum(1) returns FRAGMENT
    // directly. A code of 5 fails the bound check and falls through to the scan, then to the
    // throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXShaderType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXShaderType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXShaderType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXShaderType(IGFXShaderType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next;

    private SwigNext() {}
  }
}
