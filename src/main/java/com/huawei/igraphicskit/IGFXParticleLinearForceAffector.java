/*
 * Wraps a native linear-force particle affector that holds a force vector and an
 * IGFXForceApplication mode, both read and written through iGraphicsKitJNI. The mode crosses to
 * native code as an int: swigValue() converts it on the way out and swigToEnum() on the way back.
 * delete() frees the derived native object when it is owned, then chains to the base affector's
 * delete().
 */
package com.huawei.igraphicskit;

public class IGFXParticleLinearForceAffector extends IGFXParticleAffector {
  private transient long swigCPtr;

  public IGFXParticleLinearForceAffector(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXParticleLinearForceAffector_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXParticleLinearForceAffector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXParticleLinearForceAffector obj, boolean take) {
    if (obj == null) return 0;
    obj.swigCMemOwn = take;
    return obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
         iGraphicsKitJNI.delete_IGFXParticleLinearForceAffector(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGFXForceApplication getForceApplication() {
    // Throws IllegalArgumentException if the native side returns an int that matches no constant.
    return IGFXForceApplication.swigToEnum( iGraphicsKitJNI.IGFXParticleLinearForceAffector_getForceApplication(swigCPtr));
  }

  public IGFXVector3 getForce() {
    return  iGraphicsKitJNI.IGFXParticleLinearForceAffector_getForce(swigCPtr);
  }

  public void setForceApplication(IGFXForceApplication forceApplication) {
    // A null forceApplication throws NullPointerException before any native call.
    iGraphicsKitJNI.IGFXParticleLinearForceAffector_setForceApplication(swigCPtr, forceApplication.swigValue());
  }

  public void setForce(IGFXVector3 force) {
    iGraphicsKitJNI.IGFXParticleLinearForceAffector_setForce(swigCPtr, force);
  }

  public IGFXParticleLinearForceAffector(IGFXVector3 force, IGFXForceApplication forceApp) {
    this( iGraphicsKitJNI.new_IGFXParticleLinearForceAffector(force, forceApp.swigValue()), true);
  }

  /**
   * AVERAGE and ADD use the no-argument constructor, so they take 0 and 1 from the running
   * counter.
   */
  public enum IGFXForceApplication {
    AVERAGE,
    ADD;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the constant at index swigValue, which works when values equal positions, as
     * they do here: 1 gives ADD. Otherwise it scans all constants, and a value such as 5 matches
     * none and throws.
     */
    public static IGFXForceApplication swigToEnum(int swigValue) {
      IGFXForceApplication[] swigValues = IGFXForceApplication.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXForceApplication swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXForceApplication.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXForceApplication() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private IGFXForceApplication(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so that constants declared after an explicit value continue numbering
      // from it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXForceApplication(IGFXForceApplication swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Keeps the counter outside the enum, because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
