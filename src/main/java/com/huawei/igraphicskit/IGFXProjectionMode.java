/*
 * Maps native projection-mode integers to Java constants and back, with the same lookup rules as
 * the polygon-mode enum. A value with no matching constant makes swigToEnum throw
 * IllegalArgumentException.
 */
package com.huawei.igraphicskit;

public enum IGFXProjectionMode {
  PERSPECTIVE(0),
  ORTHOGRAPHIC(0x01);

  public final int swigValue() {
    return swigValue;
  }

  public static IGFXProjectionMode swigToEnum(int swigValue) {
    IGFXProjectionMode[] swigValues = IGFXProjectionMode.class.getEnumConstants();
    // PERSPECTIVE at 0 and ORTHOGRAPHIC at 1 sit at their own indices, so both are found here
    // without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXProjectionMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXProjectionMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXProjectionMode(int swigValue) {
    this.swigValue = swigValue;
    // After both constants are built this holds 2, the next unused integer.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXProjectionMode(IGFXProjectionMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public static class SwigNext {
    /**
     * Shared counter that the constructors write as each constant is created.
     */
    public static int next = 0;

    private SwigNext() {}
  }
  private final int swigValue;
}
