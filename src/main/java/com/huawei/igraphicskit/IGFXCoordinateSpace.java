/*
 * Maps the two coordinate spaces to native int codes, WORLD as 0 and LOCAL as 1. swigToEnum turns
 * a native code back into the constant and throws on an unknown one.
 */
package com.huawei.igraphicskit;

public enum IGFXCoordinateSpace {
  WORLD(0),
  LOCAL(1);

  public final int swigValue() {
    return swigValue;
  }

  public static IGFXCoordinateSpace swigToEnum(int swigValue) {
    IGFXCoordinateSpace[] swigValues = IGFXCoordinateSpace.class.getEnumConstants();
    // Fast path: for 1, swigValues[1] is LOCAL and its value matches. Other values fall back to a
    // linear scan, and -1 or 2 reach the throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXCoordinateSpace swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXCoordinateSpace.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXCoordinateSpace(int swigValue) {
    this.swigValue = swigValue;
    // Each constant leaves next at its value plus 1, so next is 2 after LOCAL.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXCoordinateSpace(IGFXCoordinateSpace swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
}
