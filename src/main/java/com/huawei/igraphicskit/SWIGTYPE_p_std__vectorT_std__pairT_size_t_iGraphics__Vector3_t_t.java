/*
 * Opaque handle for a native address kept in swigCPtr. The static getCPtr reads that field for JNI
 * calls and returns 0 instead when passed a null wrapper.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t(long cPtr, boolean futureUse) {}

  public SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_std__pairT_size_t_iGraphics__Vector3_t_t obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
