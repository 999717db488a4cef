/*
 * Opaque Java handle whose only operation is getCPtr, which returns the stored swigCPtr.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_std__unordered_mapT_short_std__string_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__unordered_mapT_short_std__string_t(long cPtr, boolean futureUse) {}

  /**
   * The no-argument constructor starts the handle at 0, the same value getCPtr returns for null.
   */
  public SWIGTYPE_p_std__unordered_mapT_short_std__string_t() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_std__unordered_mapT_short_std__string_t obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
