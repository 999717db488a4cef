package com.huawei.igraphicskit;

/**
 * @brief This class contains contents of a glTF scene <br/>
 *        Asset bundle is result of loading of a glTF scene. It lists each asset
 *        with name and type. It allows retrieving each node and resource as new
 *        objects with parent, transform, etc, or let iGraphicsKit to handle the
 *        association.
 */
public class IGFXAssetBundle extends IGFXResourceManager {
  /**
   * Pointer to the native bundle as this class's own type; the base class keeps its own upcast
   * copy (see the constructor), and delete() zeroes this one.
   */
  private transient long swigCPtr;

  /**
   * @return List of asset names available from this bundle
   */
  public StringVector getAssetNames() {
    return new StringVector(
        iGraphicsKitJNI.IGFXAssetBundle_getAssetNames__SWIG_1(swigCPtr), true);
  }

  /**
   * @return List of resource names available from this bundle
   */
  public StringVector getResourceNames() {
    return new StringVector(
        iGraphicsKitJNI.IGFXAssetBundle_getResourceNames__SWIG_1(swigCPtr),
        true);
  }

  /**
   * instantiateAsset Retrieve an asset from loaded bundle
   *
   * @param name The name of the asset to instantiate
   * @return An IGFXNode if the specific asset is found in the bundle
   */
  public IGFXNode instantiateAsset(String name) {
    long cPtr = iGraphicsKitJNI.IGFXAssetBundle_instantiateAsset__SWIG_1(swigCPtr, name);

    // A zero pointer means no asset with this name, so null is returned and no wrapper is created.
    if (cPtr == 0)
      return null;

    // The generic wrapper owns the node first so it can be asked its type; each branch below
    // clears that ownership and hands the same pointer to a typed wrapper that owns it, so only
    // one wrapper deletes the native node.
    IGFXNode node = new IGFXNode(cPtr, true);
    // There is no default branch: INVALID, ANY, RECT_RENDERER, CUBE_RENDERER and ROOT nodes come
    // back as the plain IGFXNode, which still owns the pointer.
    switch (node.getAssetType()) {
      case OBJECT:
        node = new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case CAMERA:
        node = new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case LIGHT:
        node = new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case TEXT:
        node = new IGFXText(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case PARTICLE_SYSTEM:
        node = new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;
      case BONE:
        node = new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case DEBUG_DRAWER:
        node = new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;
      case LINE_RENDERER:
        node = new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;

    }
    return node;
  }

  /**
   * instantiateResource Retrieve a resource from loaded bundle
   *
   * @param name The name of the resource to instantiate
   * @return An IGFXResource if the specific resource is found in the bundle
   */
  public IGFXResource instantiateResource(String name) {
    long cPtr =
        iGraphicsKitJNI.IGFXAssetBundle_instantiateResource__SWIG_1(swigCPtr, name);

    if (cPtr == 0)
      return null;

    // As with assets, ownership passes from this generic wrapper to the typed one chosen below;
    // TEXTURE and ANIMATION take one step, materials take two.
    IGFXResource resource = new IGFXResource(cPtr, true);
    IGFXResourceType resourceType = resource.getResourceType();
    if (resourceType == IGFXResourceType.TEXTURE)
      resource = new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(resource,
          false), true);
    else if (resourceType == IGFXResourceType.MATERIAL) {
      IGFXMaterial m = new IGFXMaterial(
          IGFXResource.getCPtrAndSetMemOwn(resource, false), true);
      resource = m;

      // Materials need a second dispatch on the material type, moving ownership again from the
      // IGFXMaterial wrapper to the concrete material class.
      IGFXMaterialType materialType = m.getMaterialType();
      if (materialType == IGFXMaterialType.GLTF)
        resource = new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(m,
            false), true);
      else if (materialType == IGFXMaterialType.GLTF_MULTIPASS)
        resource = new IGFXGLTFMultiPassMaterial(
            IGFXMaterial.getCPtrAndSetMemOwn(m, false), true);
      else if (materialType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS)
        resource = new IGFXPBRMetallicRoughnessMaterial(
            IGFXMaterial.getCPtrAndSetMemOwn(m, false), true);
    } else if (resourceType == IGFXResourceType.ANIMATION)
      resource = new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(resource,
          false), true);
    return resource;
  }

  /**
   * @brief Retrieve list of asset names with query by type
   * @param assetType is referred to the type of the assets you are looking for.
   * @return a list of assets names in string format, matching type criteria
   *         specified by \c assetType
   */
  public StringVector getAssetNames(IGFXAssetType assetType) {
    // assetType must not be null, since its swigValue() is read before the native call.
    return new StringVector(
        iGraphicsKitJNI.IGFXAssetBundle_getAssetNames__SWIG_0(swigCPtr,
            assetType.swigValue()), true);
  }

  /**
   * @brief Retrieve list of resource names with query by type
   * @param resourceType is referred to the type of the resources you are
   *          looking for.
   * @return a list of resource names in string format, matching type criteria
   *         specified by \c resourceType
   */
  public StringVector getResourceNames(IGFXResourceType resourceType) {
    return new StringVector(
        iGraphicsKitJNI.IGFXAssetBundle_getResourceNames__SWIG_0(swigCPtr,
            resourceType.swigValue()), true);
  }

  /**
   * @brief instantiate an asset from a loaded bundle
   * @param assetName is the name of the asset you are looking for
   * @param assetType is the type of the asset you are looking for
   * @return the loaded asset identified by \c assetName and \c assetType only if
   *         found in the bundle, otherwise \c null
   */
  public IGFXNode instantiateAsset(String assetName, IGFXAssetType assetType) {
    // Both name and type go to the native lookup; a null assetType throws NullPointerException
    // here.
    long cPtr =
        iGraphicsKitJNI.IGFXAssetBundle_instantiateAsset__SWIG_0(swigCPtr, assetName,
            assetType.swigValue());

    if (cPtr == 0)
      return null;

    IGFXNode node = new IGFXNode(cPtr, true);

    // The switch uses the type the returned node reports, not assetType, so a query with ANY still
    // yields the concrete wrapper class.
    switch (node.getAssetType()) {
      case OBJECT:
        node = new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case CAMERA:
        node = new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case LIGHT:
        node = new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case TEXT:
        node = new IGFXText(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case PARTICLE_SYSTEM:
        node = new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;
      case BONE:
        node = new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(node, false), true);
        break;
      case DEBUG_DRAWER:
        node = new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;
      case LINE_RENDERER:
        node = new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            true);
        break;
    }

    return node;
  }

  /**
   * @brief instantiate a resource from a loaded bundle
   * @param resourceName is the name of the resource you are looking for
   * @param resourceType is the type of the resource you are looking for
   * @return the loaded resource identified by \c resourceName and \c
   *         resourceType only if found in the bundle, otherwise \c null
   */
  public IGFXResource instantiateResource(String resourceName,
      IGFXResourceType resourceType) {
    long cPtr =
        iGraphicsKitJNI.IGFXAssetBundle_instantiateResource__SWIG_0(swigCPtr,
            resourceName, resourceType.swigValue());

    if (cPtr == 0)
      return null;

    IGFXResource resource = new IGFXResource(cPtr, true);

    // rt comes from the returned resource itself, not from the resourceType argument, and it alone
    // picks the wrapper class.
    IGFXResourceType rt = resource.getResourceType();
    if (rt == IGFXResourceType.TEXTURE) {
      resource = new IGFXTexture(IGFXResource.getCPtrAndSetMemOwn(resource,
          false), true);
    } else if (rt == IGFXResourceType.MATERIAL) {
      IGFXMaterial m = new IGFXMaterial(
          IGFXResource.getCPtrAndSetMemOwn(resource, false), true);
      resource = m;

      IGFXMaterialType materialType = m.getMaterialType();
      if (materialType == IGFXMaterialType.GLTF) {
        resource = new IGFXGLTFMaterial(IGFXMaterial.getCPtrAndSetMemOwn(m,
            false), true);
      } else if (materialType == IGFXMaterialType.GLTF_MULTIPASS) {
        resource = new IGFXGLTFMultiPassMaterial(
            IGFXMaterial.getCPtrAndSetMemOwn(m, false), true);
      } else if (materialType == IGFXMaterialType.PBR_METALLIC_ROUGHNESS) {
        resource = new IGFXPBRMetallicRoughnessMaterial(
            IGFXMaterial.getCPtrAndSetMemOwn(m, false), true);
      }
    } else if (rt == IGFXResourceType.ANIMATION) {
      resource = new IGFXAnimation(IGFXResource.getCPtrAndSetMemOwn(resource,
          false), true);
    }
    return resource;
  }

  /**
   * The base class receives the pointer upcast to its own native type, while swigCPtr keeps the
   * bundle pointer; both refer to one native object and share the inherited ownership flag.
   */
  public IGFXAssetBundle(long cPtr, boolean cMemoryOwn) {
    super(iGraphicsKitJNI.IGFXAssetBundle_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IGFXAssetBundle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Passing false hands deletion to whoever takes the pointer; a null obj yields 0 and changes
   * nothing.
   */
  public static long getCPtrAndSetMemOwn(IGFXAssetBundle obj, boolean memOwn) {
    if (obj != null)
      obj.swigCMemOwn = memOwn;
    return getCPtr(obj);
  }

  /**
   * Ownership is cleared before the native delete and the pointer zeroed, so a second call frees
   * nothing; the base class then runs its own cleanup.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_IGFXAssetBundle(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * @brief getter for the name of the asset bundle
   * @return name of the asset bundle
   */
  public String getName() {
    return iGraphicsKitJNI.IGFXAssetBundle_getName(swigCPtr);
  }

  /**
   * @brief getter for the list of names of the root assets
   * @return the list of asset names corresponding to roots
   */
  public StringVector getRootNames() {
    return new StringVector(iGraphicsKitJNI.IGFXAssetBundle_getRootNames(swigCPtr), true);
  }

  /**
   * @brief instantiate the whole stored node hierarchy
   * @return the root node of the node hierarchy
   */
  public IGFXNode instantiateAllAssets() {
    long cPtr = iGraphicsKitJNI.IGFXAssetBundle_instantiateAllAssets(swigCPtr);

    if (cPtr == 0)
      return null;

    // Unlike instantiateAsset, this wrapper and the typed one below never own the root, so
    // delete() on the returned node does not free the native hierarchy.
    IGFXNode node = new IGFXNode(cPtr, false);
    IGFXAssetType at = node.getAssetType();

    switch (at) {
      case OBJECT:
        node = new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
        break;
      case CAMERA:
        node = new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
        break;
      case LIGHT:
        node = new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
        break;
      case TEXT:
        node = new IGFXText(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
        break;
      case PARTICLE_SYSTEM:
        node = new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(node, false),
            false);
        break;
      case BONE:
        node = new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
        break;
      case DEBUG_DRAWER:
        node = new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            false);
        break;
      case LINE_RENDERER:
        node = new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(node, false),
            false);
        break;
    }
    return node;
  }

  /**
   * @brief instantiate all the animations stored in the bundle
   * @param scene is the scene where this animations has to be applied
   */
  public void instantiateAnimations(IGFXScene scene) {
    iGraphicsKitJNI.IGFXAssetBundle_instantiateAnimations(swigCPtr, IGFXScene.getCPtr(scene));
  }

  /**
   * @brief instantiate the default stored scene
   * @return the default stored scene, or \c null if not found
   */
  public IGFXScene instantiateDefaultScene() {
    long cPtr = iGraphicsKitJNI.IGFXAssetBundle_instantiateDefaultScene(swigCPtr);

    // The returned scene is owned by the caller, and its delete() frees the native scene.
    return (cPtr == 0) ? null : new IGFXScene(cPtr, true);
  }

  /**
   * @brief instantiate all the environment maps stored in the bundle
   * @param scene is the scene where this environment maps has to be applied
   */
  public void instantiateEnvironmentMaps(IGFXScene scene) {
    iGraphicsKitJNI.IGFXAssetBundle_instantiateEnvironmentMaps(swigCPtr, IGFXScene.getCPtr(scene));
  }

  /**
   * @brief release all the cached resources
   */
  public void releaseCache() {
    iGraphicsKitJNI.IGFXAssetBundle_releaseCache(swigCPtr);
  }
}
