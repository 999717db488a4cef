/*
 * Opaque handle whose only behaviour is getCPtr, which returns swigCPtr or 0 for a null argument,
 * so native calls can take this type by address.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t(long cPtr, boolean futureUse) {}

  public SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_iGraphics__Animation_p_t obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
