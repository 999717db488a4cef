/*
 * Opaque holder of a native pointer: getCPtr yields its swigCPtr, or 0 when the wrapper is null.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_size_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_size_t(long cPtr, boolean futureUse) {}

  public SWIGTYPE_p_size_t() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_size_t obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
