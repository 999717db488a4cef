/*
 * Wraps a native font created from a name and a file source. Its size, resolution and space
 * character code are read and written straight through native calls. Construction with a name
 * hands ownership to this wrapper; delete frees the native font once and leaves the address at 0.
 * IGFXFileType maps the integer source codes used by the native side to Java constants.
 */
package com.huawei.igraphicskit;

public class IGFXFont {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IGFXFont(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXFont obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXFont obj, boolean setMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = setMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Synchronized, with the flag cleared before the free, so a second call is a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXFont(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getName() {
    return iGraphicsKitJNI.IGFXFont_getName(swigCPtr);
  }

  public long getResolution() {
    return iGraphicsKitJNI.IGFXFont_getResolution(swigCPtr);
  }

  public long getSize() {
    return iGraphicsKitJNI.IGFXFont_getSize(swigCPtr);
  }

  public long getSpaceCharCode() {
    return iGraphicsKitJNI.IGFXFont_getSpaceCharCode(swigCPtr);
  }

  public void setResolution(long res) {
    iGraphicsKitJNI.IGFXFont_setResolution(swigCPtr, res);
  }

  public void setSize(long size) {
    iGraphicsKitJNI.IGFXFont_setSize(swigCPtr, size);
  }

  public void setSpaceCharCode(long charCode) {
    iGraphicsKitJNI.IGFXFont_setSpaceCharCode(swigCPtr, charCode);
  }

  /**
   * Forwarded to native code with no Java-side state, so it adds no locking of its own around the
   * getters.
   */
  public void waitUntilLoaded() {
    iGraphicsKitJNI.IGFXFont_waitUntilLoaded(swigCPtr);
  }

  public IGFXFont(String name, IGFXFileType fileType, boolean use32BPPTextures) {
    // Passes the enum's integer code, so a null fileType fails with a NullPointerException before
    // any native call.
    this(iGraphicsKitJNI.new_IGFXFont__SWIG_0(name, fileType.swigValue(), use32BPPTextures), true);
  }

  public IGFXFont(String name, IGFXFileType fileType) {
    this(iGraphicsKitJNI.new_IGFXFont__SWIG_1(name, fileType.swigValue()), true);
  }

  /**
   * These defaults are fetched from native code once, at class initialization.
   */
  public final static long DEFAULT_SIZE = iGraphicsKitJNI.IGFXFont_DEFAULT_SIZE_get();
  public final static long DEFAULT_RESOLUTION = iGraphicsKitJNI.IGFXFont_DEFAULT_RESOLUTION_get();
  public final static long DEFAULT_SPACE_CHAR_CODE = iGraphicsKitJNI.IGFXFont_DEFAULT_SPACE_CHAR_CODE_get();

  public enum IGFXFileType {
    INVALID(0),
    SYSTEM(1),
    ASSET(2);

    public final int swigValue() {
      return swigValue;
    }

    public static IGFXFileType swigToEnum(int swigValue) {
      IGFXFileType[] swigValues = IGFXFileType.class.getEnumConstants();
      // Fast path: when constants sit at the index equal to their value, a value resolves by
      // direct lookup, for example 2 to ASSET. Otherwise it falls back to a linear scan and throws
      // if nothing matches, for example for value 7.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IGFXFileType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IGFXFileType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IGFXFileType(int swigValue) {
      this.swigValue = swigValue;
      // Records the value after the last constant built, so after ASSET(2) it holds 3.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private IGFXFileType(IGFXFileType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the running counter that the constructors update while the constants are created.
     */
    public static class SwigNext {
      public static int next = 0;

      private SwigNext() {}
    }
  }

}
