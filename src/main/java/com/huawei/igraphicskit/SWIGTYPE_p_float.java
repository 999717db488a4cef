/*
 * Carries an opaque native pointer in swigCPtr; getCPtr reads it and returns 0 for a null wrapper.
 */
package com.huawei.igraphicskit;

public class SWIGTYPE_p_float {
  private transient long swigCPtr;

  public SWIGTYPE_p_float(long cPtr, boolean futureUse) {}

  public SWIGTYPE_p_float() { swigCPtr = 0; }

  public static long getCPtr(SWIGTYPE_p_float obj) { return (obj == null) ? 0 : obj.swigCPtr; }
}
