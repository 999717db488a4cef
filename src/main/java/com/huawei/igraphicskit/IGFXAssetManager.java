package com.huawei.igraphicskit;

/**
 * @brief The IG2 asset manager
 *
 */
public class IGFXAssetManager {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IGFXAssetManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates a native manager for the given kit; this wrapper owns it and delete() frees it.
   */
  public IGFXAssetManager(IGFXKit scope) {
    this(iGraphicsKitJNI.new_IGFXAssetManager(IGFXKit.getCPtr(scope)), true);
  }

  public static long getCPtr(IGFXAssetManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long getCPtrAndSetMemOwn(IGFXAssetManager obj, boolean memOwn) {
    if (obj != null)
      obj.swigCMemOwn = memOwn;
    return getCPtr(obj);
  }

  /**
   * @brief calculate the missing morph normal resources
   * @param flag can enable the morph normal calculation
   */
  public void calculateMissingMorphNormals(boolean flag) {
    iGraphicsKitJNI.IGFXAssetManager_calculateMissingMorphNormals(swigCPtr, flag);
  }

  /**
   * Clearing ownership before the native delete and zeroing the pointer makes repeated calls
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXAssetManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * @brief discover the bundles inside the asset search paths
   * @return list of bundle names
   */
  public StringVector discoverBundles() {
    return new StringVector(iGraphicsKitJNI.IGFXAssetManager_discoverBundles(swigCPtr), true);
  }

  /**
   * @brief Load an asset bundle from the stored asset manager entries (bundles
   *        onDisk), if not already loaded
   * @param bundleName is the name of the asset bundle you are looking for
   * @return the asset bundle
   */
  public IGFXAssetBundle loadBundle(String bundleName) {
    long cPtr = iGraphicsKitJNI.IGFXAssetManager_loadBundle(swigCPtr, bundleName);

    // The returned bundle is not owned by the caller, so delete() on it frees nothing; null means
    // the native call returned no bundle.
    return (cPtr == 0) ? null : new IGFXAssetBundle(cPtr, false);
  }

  /**
   * @brief Load the internal asset bundle by default (found for each asset
   *        manager) and containing all the internal shapes
   * @return the internal asset bundle
   */
  public IGFXAssetBundle shapes() {
    long cPtr = iGraphicsKitJNI.IGFXAssetManager_shapes(swigCPtr);

    // Same as loadBundle: a non-owning wrapper, or null when the native call returns none.
    return (cPtr == 0) ? null : new IGFXAssetBundle(cPtr, false);
  }

  /**
   * @brief unload all the asset bundles
   */
  public void unloadAllBundles() {
    iGraphicsKitJNI.IGFXAssetManager_unloadAllBundles(swigCPtr);
  }

  /**
   * @brief unload a specific asset bundle
   * @param bundleName is the name of the asset bundle you want to dismiss from
   *          the stored bundles
   */
  public void unloadBundle(String bundleName) {
    iGraphicsKitJNI.IGFXAssetManager_unloadBundle(swigCPtr, bundleName);
  }
}
