/*
 * Light types: three have fixed values 0 to 2 and INVALID takes its value from native code.
 * swigValue() gives the int used across the native boundary, and swigToEnum maps it back.
 */
package com.huawei.igraphicskit;

/**
 * An enum class for the supported light types.
 *
 */
public enum IGFXLightType {
  DIRECTIONAL(0),
  POINT(1),
  SPOT(2),
  INVALID(iGraphicsKitJNI.IGFXLightType_INVALID_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 to 2 match their array index and return directly; for example, 2 checks swigValues[2]
   * and returns SPOT. Any other value falls through to a scan and throws IllegalArgumentException
   * if no constant has it.
   */
  public static IGFXLightType swigToEnum(int swigValue) {
    IGFXLightType[] swigValues = IGFXLightType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IGFXLightType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IGFXLightType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IGFXLightType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IGFXLightType(IGFXLightType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    public static int next = 0;

    private SwigNext() {}
  }
}
