/*
 * Wraps an opaque native address in swigCPtr with no operations of its own; getCPtr extracts it
 * for JNI calls and maps null to 0.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t(long cPtr, boolean futureUse) {}

  public SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_std__listT_int_t__iterator_t obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
