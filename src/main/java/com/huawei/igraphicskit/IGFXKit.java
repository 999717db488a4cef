/*
 * Entry handle for the native kit, created from an Android AssetManager with or without a uuid,
 * and owning its native object. Other wrappers reach it through getCPtr, as IGFXImageRenderer's
 * constructors do. It hands out non-owning asset and resource manager wrappers and runs drawing
 * through drawAll. IGFXObserver objects can be added and removed, and the two Switch methods
 * change the current context to one side or the other.
 */
package com.huawei.igraphicskit;

import android.content.res.AssetManager;

public class IGFXKit {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IGFXKit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXKit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXKit obj, boolean take_ownership) {
    if (null != obj) {
      obj.swigCMemOwn = take_ownership;
    }

    return getCPtr(obj);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXKit(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void SwitchContextToOrigin() {
    iGraphicsKitJNI.IGFXKit_SwitchContextToOrigin(swigCPtr);
  }

  public void SwitchContextToiGraphicsKit() {
    iGraphicsKitJNI.IGFXKit_SwitchContextToiGraphicsKit(swigCPtr);
  }

  public void addObserver(IGFXKit.IGFXObserver observer) {
    iGraphicsKitJNI.IGFXKit_addObserver(swigCPtr, IGFXKit.IGFXObserver.getCPtr(observer));
  }

  public void drawAll() {
    iGraphicsKitJNI.IGFXKit_drawAll(swigCPtr);
  }

  /**
   * Each call wraps the native pointer anew with ownership false, so the result is not responsible
   * for freeing the manager; getResourceManager behaves the same way.
   */
  public IGFXAssetManager getAssetManager() {
    return new IGFXAssetManager(iGraphicsKitJNI.IGFXKit_getAssetManager(swigCPtr), false);
  }

  public long getCurrentTimeMicroseconds() {
    return iGraphicsKitJNI.IGFXKit_getCurrentTimeMicroseconds(swigCPtr);
  }

  public long getCurrentTimeMilliseconds() {
    return iGraphicsKitJNI.IGFXKit_getCurrentTimeMilliseconds(swigCPtr);
  }

  public IGFXResourceManager getResourceManager() {
    return new IGFXResourceManager(iGraphicsKitJNI.IGFXKit_getResourceManager(swigCPtr), false);
  }

  public void removeObserver(IGFXKit.IGFXObserver observer) {
    iGraphicsKitJNI.IGFXKit_removeObserver(swigCPtr, IGFXKit.IGFXObserver.getCPtr(observer));
  }

  /**
   * Static, so it can be called before any kit exists.
   */
  public static String getVersion() {
    return iGraphicsKitJNI.IGFXKit_getVersion();
  }

  public IGFXKit(AssetManager mgr, String uuid) {
    this(iGraphicsKitJNI.new_IGFXKit__SWIG_0(mgr, uuid), true);
  }

  public IGFXKit(AssetManager mgr) {
    this(iGraphicsKitJNI.new_IGFXKit__SWIG_1(mgr), true);
  }

  /**
   * Observer handle whose native destructor cannot be called from Java; the kit only receives its
   * pointer.
   */
  public static class IGFXObserver {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public IGFXObserver(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IGFXKit.IGFXObserver obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(IGFXKit.IGFXObserver obj, boolean take_ownership) {
      if (null != obj) {
        obj.swigCMemOwn = take_ownership;
      }

      return getCPtr(obj);
    }

    /**
     * For an owning observer, this clears the flag and throws UnsupportedOperationException before
     * swigCPtr is zeroed. A second call then finds the flag false and only zeroes the pointer.
     * Non-owning observers are zeroed directly.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          throw new UnsupportedOperationException("C++ destructor does not have public access");
        }

        swigCPtr = 0;
      }
    }

    public void afterDraw() {
      iGraphicsKitJNI.IGFXKit_IGFXObserver_afterDraw(swigCPtr);
    }

    public void beforeDraw() {
      iGraphicsKitJNI.IGFXKit_IGFXObserver_beforeDraw(swigCPtr);
    }

  }

}
