/*
 * Loads the iGraphicsKit native libraries and declares every native entry point as a static method
 * that wrapper classes call with long handles. Loading is first tried when the class initializes.
 * initialize() then probes with a native call; if that throws UnsatisfiedLinkError, it binds to an
 * external service, loads the three libraries from the directory the service reports, and unbinds.
 * Outcomes reach the caller only through IGraphicsCallback, either posted to the main looper or
 * called from the connection callback. The remainder is native declarations (constructors
 * returning handles, delete functions, accessors, constants, container operations) plus one Java
 * method that forwards a raw collision pointer to a Java collision callback.
 */
package com.huawei.igraphicskit;

import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

/**
 * Internal C++ bridge to iGraphicsKit.
 */
public class iGraphicsKitJNI {

	static {
		// Runs once, the first time the class is initialized, whether through init(), initialize()
		// or the first use of any other static member, so the log line marks when library loading
		// was attempted.
		Log.d("iGraphicsKitJNI", "static initializer: loadLibrary");

		try {
			// The shared C++ runtime is loaded first, so it is already in the process before the
			// two engine libraries. swig_module_init comes last because it is itself a native
			// method, and calling a native method whose implementation is not yet loaded throws
			// UnsatisfiedLinkError.
			System.loadLibrary("c++_shared");
			System.loadLibrary("iGraphicsKit");
			System.loadLibrary("iGraphicsKit_Wrapper");
			swig_module_init();
		} catch (UnsatisfiedLinkError linkError) {
			// A failed load is only printed and not rethrown, so class initialization still
			// completes. Any library loaded before the failure stays loaded. Later native calls
			// then throw UnsatisfiedLinkError, and initialize() treats that as the signal to fall
			// back to the service.
			System.out.println("UnsatisfiedLinkError: " + linkError);
		}
	}
	
	/**
	 * Does nothing but log. Because calling a static method initializes the class, calling this
	 * forces the static loading block to run at a moment the caller chooses rather than at the
	 * first real native call.
	 */
	public static void init() {
		Log.d("iGraphicsKitJNI", "init: ");
	}

	/**
	 * Holds the connection of the latest bind attempt. It is static, so a second initialize() call
	 * that also reaches the fallback overwrites the first value. It is set to null only when
	 * bindService returns false.
	 */
	private static ServiceConnection m_Connection;

	/**
	 * Receives the outcome of initialize(). Each path below calls at most one of these two
	 * methods. On the local-library path and on bind failure the call is posted to the main
	 * looper; on the service path it comes directly from onServiceConnected.
	 */
	public interface IGraphicsCallback {
		void onGraphicsInitialized();

		void onException(Throwable throwable);
	}

	/**
	 * Chooses between two sources of native code. If the libraries from the static block answer a
	 * native call, success is posted to the main looper. Otherwise the method binds to the
	 * external service and finishes asynchronously in the connection built by createConnection.
	 * Example: if loadLibrary failed in the static block, the probe throws, the catch block binds,
	 * and onGraphicsInitialized arrives only after onServiceConnected has loaded the libraries
	 * from the service's directory. Passing a null context fails at the first println, before any
	 * loading.
	 */
	public static void initialize(final android.content.Context context, final IGraphicsCallback callback) {
		System.out.println("initialize " + context.toString());

		try {
			// Used only as a probe, and the returned version string is discarded. It is the one
			// kit function that needs no handle, so it can run before any kit object exists; it
			// succeeds only if the native libraries are already bound.
			IGFXKit_getVersion();
			// Posting rather than calling directly runs the callback on the context's main thread.
			// When initialize() itself is called on that thread, the callback runs only after
			// initialize() has returned.
			runContextLooper(context, new Runnable() {
				@Override
				public void run() {
					callback.onGraphicsInitialized();
				}
			});
		} catch (UnsatisfiedLinkError linkError) {
			System.out.println("UnsatisfiedLinkError: " + linkError);
			System.out.println("initialize: failed to load local iGraphicsKit native library, connecting to service...");
			// Only UnsatisfiedLinkError leads here, so any other exception from the probe
			// propagates to the caller. The connection is stored in the static field before
			// binding so that the failure branch below can clear it.
			m_Connection = createConnection(context, callback);

			android.content.Intent intent = new android.content.Intent();

			// Action and package are both set, which makes the intent explicit; Android refuses
			// implicit intents for bindService, so the package alone picks the service app.
			intent.setAction("com.huawei.igraphicsservice.IGraphicsService");
			intent.setPackage("com.huawei.igraphicsservice");

			// BIND_AUTO_CREATE starts the service if it is not already running. A true result only
			// means the bind request was accepted. The libraries are loaded later in
			// onServiceConnected, and if that never fires, no callback is delivered at all.
			if (context.bindService(intent, m_Connection, android.content.Context.BIND_AUTO_CREATE)) {
				System.out.println("initialize: bindService succeeded");
			} else {
				// Clearing the field on failure leaves no connection recorded for a bind that
				// never took place.
				m_Connection = null;
				System.err.println("initialize: bindService failed, make sure iGraphicsService is installed and" +
						"allowed to run in the background.");
				// The failure is delivered through the same main-looper post as success on the
				// local path, so both outcomes reach the callback on the main thread after this
				// method returns.
				runContextLooper(context, new Runnable() {
					@Override
					public void run() {
						callback.onException(new RemoteException("Couldn't connect to iGraphicsService."));
					}
				});
			}
		}
	}

	// Loads the native libraries from the directory reported by the iGraphicsService, then unbinds.
	private static ServiceConnection createConnection(final android.content.Context context, final IGraphicsCallback callback) {
		// Each call builds a fresh anonymous connection that captures the context and the
		// callback. The connection unbinds itself at the end of its first onServiceConnected, so
		// one connection serves a single load attempt.
		return new ServiceConnection() {
			// Proxy for the remote service. It is only read inside onServiceConnected and is reset
			// when the service disconnects.
			private com.huawei.igraphicsservice.IGraphicsService m_Service = null;

			@Override
			public void onServiceConnected(android.content.ComponentName componentName, android.os.IBinder iBinder) {
				System.out.println("onServiceConnected " + componentName.toString());

				// asInterface turns the raw binder into the interface proxy, or returns the local
				// implementation when service and caller share a process, so the calls below work
				// either way.
				m_Service = com.huawei.igraphicsservice.IGraphicsService.Stub.asInterface(iBinder);

				try {
					// Called with an empty string. The reply is treated as the path of a file
					// whose directory also holds the three libraries. A RemoteException from this
					// call goes to the outer catch, which reports it and still reaches the unbind
					// below.
					String libPath = m_Service.getLibraryPath("");
					// Keeps everything up to and including the last slash. Example:
					// "/x/lib/libfoo.so" gives "/x/lib/", so the first load path becomes
					// "/x/lib/libc++_shared.so". If the reply has no slash, lastIndexOf returns
					// -1, the prefix is empty, and bare file names go to System.load, which
					// rejects non-absolute paths with UnsatisfiedLinkError, reported through
					// onException.
					String pathPrefix = libPath.substring(0, libPath.lastIndexOf("/") + 1);
					String cpp = pathPrefix + "libc++_shared.so";
					String igfx = pathPrefix + "libiGraphicsKit.so";
					String igfxJNI = pathPrefix + "libiGraphicsKit_Wrapper.so";

					// Same order as the static block, but System.load takes absolute paths,
					// because these files come from the directory the service reported and not
					// from the app's own library search path.
					try {
						System.load(cpp);
						System.load(igfx);
						System.load(igfxJNI);
						// The module is initialized only after all three libraries are present.
						// Success is reported directly, with no post, because Android calls
						// onServiceConnected on the main thread already.
						swig_module_init();
						callback.onGraphicsInitialized();
					} catch (UnsatisfiedLinkError linkError) {
						System.err.println("onServiceConnected " + linkError.getMessage());
						callback.onException(linkError);
					}
				} catch (RemoteException remoteException) {
					System.err.println("onServiceConnected " + remoteException.getMessage());
					callback.onException(remoteException);
				}

				// Unbinding runs after every outcome, success or failure, since libraries loaded
				// into the process stay loaded without the service. The static m_Connection field
				// still refers to this connection afterwards.
				context.unbindService(this);
			}

			@Override
			public void onServiceDisconnected(android.content.ComponentName componentName) {
				// Only drops the proxy. Libraries already loaded into this process are unaffected.
				m_Service = null;
			}
		};
	}

	/**
	 * Creates a new Handler on the context's main looper for each call and posts the runnable. The
	 * runnable never runs synchronously inside this method; it runs on a later turn of the main
	 * loop.
	 */
	private static void runContextLooper(android.content.Context context, Runnable runnable) {
		android.os.Handler handler = new android.os.Handler(context.getMainLooper());

		handler.post(runnable);
	}

	/**
	 * No code in this class calls this method. It takes a Java collision callback and a raw
	 * collision pointer, wraps the pointer in a new IGFXPhysicsWorld.IGFXCollision built with
	 * false as its second argument, and returns the int produced by the callback's run.
	 */
	public static int SwigDirector_IGFXPhysicsBody_IGFXCollisionCallback_run(IGFXPhysicsBody.IGFXCollisionCallback callback, long collisionPtr) {
		return callback.run(new IGFXPhysicsWorld.IGFXCollision(collisionPtr, false));
	}

	/**
	 * Private, and called only after all three libraries are loaded, either from the static block
	 * or from onServiceConnected; calling it earlier would throw UnsatisfiedLinkError.
	 */
	private final static native void swig_module_init();

	/**
	 * The container functions share one shape for each container name. The first long argument is
	 * the handle of the container. add, get and set move one element, with get and set taking an
	 * int index. size and capacity return long, reserve takes a long count, and clear and isEmpty
	 * act on the whole container. Handles come from the matching new_ functions near the end of
	 * the class and go back through the matching delete_ function.
	 */
	public final static native void BoneVector_add(long jarg1, long element);

	/**
	 * The size and capacity functions return long, while get and set take an int index, so a loop
	 * bounded by size must narrow the counter to int before each element access.
	 */
	public final static native long BoneVector_capacity(long jarg1);

	public final static native void BoneVector_clear(long jarg1);

	/**
	 * Elements of this container come back as long handles rather than Java objects; the value can
	 * be passed straight to any function that takes a bone handle.
	 */
	public final static native long BoneVector_get(long jarg1, int jarg2);

	public final static native boolean BoneVector_isEmpty(long jarg1);

	public final static native void BoneVector_reserve(long jarg1, long n);

	public final static native void BoneVector_set(long jarg1, int jarg2, long element);

	public final static native long BoneVector_size(long jarg1);

	/**
	 * Same shape as BoneVector, with collisions as long-handle elements. The collision fields
	 * themselves are read through the IGFXPhysicsWorld_IGFXCollision accessors further down.
	 */
	public final static native void CollisionVector_add(long jarg1, long element);

	public final static native long CollisionVector_capacity(long jarg1);

	public final static native void CollisionVector_clear(long jarg1);

	public final static native long CollisionVector_get(long jarg1, int jarg2);

	public final static native boolean CollisionVector_isEmpty(long jarg1);

	public final static native void CollisionVector_reserve(long jarg1, long n);

	public final static native void CollisionVector_set(long jarg1, int jarg2, long element);

	public final static native long CollisionVector_size(long jarg1);

	/**
	 * Functions ending in _get with no arguments read a single value without any handle; the ones
	 * ending in _get that take a long read a field of the object that handle refers to.
	 */
	public final static native String DEFAULT_LOG_FILE_NAME_get();

	public final static native float DEGREES_PER_RADIAN_get();

	/**
	 * Three overloads share one Java name and differ only in argument count. The one-handle form
	 * returns an int, while the other two return nothing and take one or two extra ints. The image
	 * is passed here as a long, although IGFXImageRenderer hands out EGLImage objects.
	 */
	public final static native int EGLImage_toTexture(long jarg1);

	public final static native void EGLImage_toTexture(long jarg1, int jarg2);

	public final static native void EGLImage_toTexture(long jarg1, int jarg2, int jarg3);

	public final static native float EPSILONS_get();

	/**
	 * This fixed-size array type has no add, clear, reserve or capacity, only fill, indexed get
	 * and set, size and isEmpty. Elements are plain floats passed by value, and fill writes one
	 * value to every slot.
	 */
	public final static native void FloatArray16_fill(long jarg1, float value);

	public final static native float FloatArray16_get(long jarg1, int index);

	public final static native boolean FloatArray16_isEmpty(long jarg1);

	public final static native void FloatArray16_set(long jarg1, int index, float value);

	public final static native long FloatArray16_size(long jarg1);

	/**
	 * Same operations as FloatArray16, for the array type named FloatArray6. Copies of either come
	 * from the new_ functions that take a from handle.
	 */
	public final static native void FloatArray6_fill(long jarg1, float value);

	public final static native float FloatArray6_get(long jarg1, int index);

	public final static native boolean FloatArray6_isEmpty(long jarg1);

	public final static native void FloatArray6_set(long jarg1, int index, float value);

	public final static native long FloatArray6_size(long jarg1);

	/**
	 * Unlike the handle-based containers, this one stores floats that cross the boundary by value
	 * in both directions. get and set still take an int index, and reserve still takes a long.
	 */
	public final static native void FloatVector_add(long jarg1, float value);

	public final static native long FloatVector_capacity(long jarg1);

	public final static native void FloatVector_clear(long jarg1);

	public final static native float FloatVector_get(long jarg1, int jarg2);

	public final static native boolean FloatVector_isEmpty(long jarg1);

	public final static native void FloatVector_reserve(long jarg1, long n);

	public final static native void FloatVector_set(long jarg1, int jarg2, float value);

	public final static native long FloatVector_size(long jarg1);

	/**
	 * Material container whose elements are long handles. Its copy constructor near the end takes
	 * another container's handle, named other.
	 */
	public final static native void GLTFMaterialVector_add(long jarg1, long element);

	public final static native long GLTFMaterialVector_capacity(long jarg1);

	public final static native void GLTFMaterialVector_clear(long jarg1);

	public final static native long GLTFMaterialVector_get(long jarg1, int jarg2);

	public final static native boolean GLTFMaterialVector_isEmpty(long jarg1);

	public final static native void GLTFMaterialVector_reserve(long jarg1, long n);

	public final static native void GLTFMaterialVector_set(long jarg1, int jarg2, long element);

	public final static native long GLTFMaterialVector_size(long jarg1);

	/**
	 * Upcast functions take the handle of a derived object and return a long for the same object
	 * seen as its base type. Base-class functions must receive that returned value, not the
	 * original, because the two longs need not be equal.
	 */
	public final static native long IGFXAndroidSurfaceRenderer_SWIGUpcast(long jarg1);

	public final static native long IGFXAnimationManager_SWIGUpcast(long jarg1);

	/**
	 * The manager-wide apply and step each take one float. IGFXAnimation_apply and
	 * IGFXAnimation_step further down take the same float but act on a single animation handle.
	 */
	public final static native void IGFXAnimationManager_apply(long jarg1, float jarg2);

	/**
	 * Creates an animation from a name string and a float and returns its handle. destroyAnimation
	 * takes the same kind of name string, and destroyAllAnimations needs only the manager handle.
	 */
	public final static native long IGFXAnimationManager_createAnimation(long jarg1, String jarg2, float jarg3);

	public final static native void IGFXAnimationManager_destroyAllAnimations(long jarg1);

	public final static native void IGFXAnimationManager_destroyAnimation(long jarg1, String jarg2);

	public final static native void IGFXAnimationManager_setAllEnabled(long jarg1, boolean jarg2);

	public final static native void IGFXAnimationManager_setAllLoop(long jarg1, boolean jarg2);

	public final static native void IGFXAnimationManager_step(long jarg1, float jarg2);

	/**
	 * Returns a key-frame handle for the given float. This is the handle the IGFXKeyFrame setters
	 * accept; rotation goes in as an IGFXQuaternion, and scale and translation go in as
	 * IGFXVector3 objects.
	 */
	public final static native long IGFXAnimationTrack_createKeyFrame(long jarg1, float jarg2);

	/**
	 * A class-level constant needing no handle, unlike getResourceType below, which reads the
	 * value from one animation handle.
	 */
	public final static native int IGFXAnimation_RESOURCE_TYPE_get();

	public final static native long IGFXAnimation_SWIGUpcast(long jarg1);

	public final static native void IGFXAnimation_apply(long jarg1, float jarg2);

	/**
	 * Track creation and destruction come in matching pairs, one for plain tracks and one for pose
	 * tracks. Each takes the animation handle and a second long, and the create functions return
	 * the new track's handle.
	 */
	public final static native long IGFXAnimation_createAnimationTrack(long jarg1, long jarg2);

	public final static native long IGFXAnimation_createPoseAnimationTrack(long jarg1, long jarg2);

	public final static native void IGFXAnimation_destroyAnimationTrack(long jarg1, long jarg2);

	public final static native void IGFXAnimation_destroyPoseAnimationTrack(long jarg1, long jarg2);

	public final static native float IGFXAnimation_getLength(long jarg1);

	public final static native int IGFXAnimation_getResourceType(long jarg1);

	public final static native void IGFXAnimation_resetToInitialState(long jarg1);

	public final static native void IGFXAnimation_setEnabled(long jarg1, boolean jarg2);

	public final static native void IGFXAnimation_setInterpolation(long jarg1, int jarg2);

	public final static native void IGFXAnimation_setLength(long jarg1, float jarg2);

	public final static native void IGFXAnimation_setLoop(long jarg1, boolean jarg2);

	public final static native void IGFXAnimation_step(long jarg1, float jarg2);

	public final static native long IGFXAssetBundle_SWIGUpcast(long jarg1);

	/**
	 * Both bundle queries come with and without a trailing int. _SWIG_0 takes the int, and _SWIG_1
	 * leaves it out. Results are long handles, not Java collections.
	 */
	public final static native long IGFXAssetBundle_getAssetNames__SWIG_0(long jarg1, int jarg2);

	public final static native long IGFXAssetBundle_getAssetNames__SWIG_1(long jarg1);

	public final static native String IGFXAssetBundle_getName(long jarg1);

	public final static native long IGFXAssetBundle_getResourceNames__SWIG_0(long jarg1, int jarg2);

	public final static native long IGFXAssetBundle_getResourceNames__SWIG_1(long jarg1);

	public final static native long IGFXAssetBundle_getRootNames(long jarg1);

	/**
	 * Returns one long handle for everything the bundle instantiates. The animation and
	 * environment-map variants instead return nothing and take a second long beside the bundle
	 * handle.
	 */
	public final static native long IGFXAssetBundle_instantiateAllAssets(long jarg1);

	public final static native void IGFXAssetBundle_instantiateAnimations(long jarg1, long jarg2);

	/**
	 * Instantiates one named asset and returns its handle. The _SWIG_0 form adds a trailing int,
	 * following the same pattern as the resource variant below.
	 */
	public final static native long IGFXAssetBundle_instantiateAsset__SWIG_0(long jarg1, String jarg2, int jarg3);

	public final static native long IGFXAssetBundle_instantiateAsset__SWIG_1(long jarg1, String jarg2);

	public final static native long IGFXAssetBundle_instantiateDefaultScene(long jarg1);

	public final static native void IGFXAssetBundle_instantiateEnvironmentMaps(long jarg1, long jarg2);

	public final static native long IGFXAssetBundle_instantiateResource__SWIG_0(long jarg1, String jarg2, int jarg3);

	public final static native long IGFXAssetBundle_instantiateResource__SWIG_1(long jarg1, String jarg2);

	/**
	 * Takes only the bundle handle and returns nothing.
	 */
	public final static native void IGFXAssetBundle_releaseCache(long jarg1);

	/**
	 * Takes one boolean beside the manager handle and returns nothing.
	 */
	public final static native void IGFXAssetManager_calculateMissingMorphNormals(long jarg1, boolean jarg2);

	/**
	 * Returns a handle, not a Java list. loadBundle returns a bundle handle for a name string,
	 * unloadBundle takes the same kind of string, and unloadAllBundles needs only the manager
	 * handle.
	 */
	public final static native long IGFXAssetManager_discoverBundles(long jarg1);

	public final static native long IGFXAssetManager_loadBundle(long jarg1, String jarg2);

	public final static native long IGFXAssetManager_shapes(long jarg1);

	public final static native void IGFXAssetManager_unloadAllBundles(long jarg1);

	public final static native void IGFXAssetManager_unloadBundle(long jarg1, String jarg2);

	/**
	 * Vector-typed fields such as these cross the boundary as IGFXVector3 objects in both
	 * directions, whereas class-typed fields elsewhere cross as long handles.
	 */
	public final static native IGFXVector3 IGFXAxisAlignedBoundingBox_maximum_get(long jarg1);

	public final static native void IGFXAxisAlignedBoundingBox_maximum_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXAxisAlignedBoundingBox_minimum_get(long jarg1);

	public final static native void IGFXAxisAlignedBoundingBox_minimum_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXBone_SWIGUpcast(long jarg1);

	/**
	 * Reads the asset type of one bone handle as an int; classes that declare an ASSET_TYPE_get
	 * constant expose the class-wide value without a handle.
	 */
	public final static native int IGFXBone_getAssetType(long jarg1);

	public final static native long IGFXBone_getObject(long jarg1);

	/**
	 * Transforms cross as long handles here, unlike node position and scale, which use IGFXVector3
	 * objects.
	 */
	public final static native long IGFXBone_getWorldTransform(long jarg1);

	public final static native void IGFXBone_setWorldTransform(long jarg1, long jarg2);

	/**
	 * Class-wide camera asset-type constant with no handle; getAssetType below reads the same kind
	 * of int from a specific camera.
	 */
	public final static native int IGFXCamera_ASSET_TYPE_get();

	public final static native long IGFXCamera_SWIGUpcast(long jarg1);

	/**
	 * Aspect ratio has a float getter and setter plus a separate boolean for automatic mode, each
	 * with its own getter and setter.
	 */
	public final static native float IGFXCamera_getAspectRatio(long jarg1);

	public final static native int IGFXCamera_getAssetType(long jarg1);

	public final static native float IGFXCamera_getFarClipDistance(long jarg1);

	/**
	 * The field of view crosses as an IGFXRadians object in both directions, so callers pass an
	 * angle object rather than a bare float.
	 */
	public final static native IGFXRadians IGFXCamera_getFieldOfView(long jarg1);

	public final static native float IGFXCamera_getNearClipDistance(long jarg1);

	/**
	 * Width and height have separate getters but only one setter, setOrthographicWindowSize, which
	 * takes both floats; changing one means passing the other back as well.
	 */
	public final static native float IGFXCamera_getOrthographicWindowHeight(long jarg1);

	public final static native float IGFXCamera_getOrthographicWindowWidth(long jarg1);

	public final static native int IGFXCamera_getPolygonMode(long jarg1);

	public final static native long IGFXCamera_getProjectionMatrix(long jarg1);

	public final static native int IGFXCamera_getProjectionMode(long jarg1);

	public final static native long IGFXCamera_getViewMatrix(long jarg1);

	public final static native boolean IGFXCamera_isAutomaticAspectRatio(long jarg1);

	/**
	 * Converts between world space and screen space. Both directions take and return IGFXVector3
	 * objects, so a screen position is also expressed with three components.
	 */
	public final static native IGFXVector3 IGFXCamera_screenToWorld(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXCamera_setAspectRatio(long jarg1, float jarg2);

	public final static native void IGFXCamera_setAutomaticAspectRatio(long jarg1, boolean jarg2);

	/**
	 * Sets both depth clip distances in one call. setNearClipDistance and setFarClipDistance each
	 * change only one of them.
	 */
	public final static native void IGFXCamera_setDepthClipDistances(long jarg1, float jarg2, float jarg3);

	public final static native void IGFXCamera_setFarClipDistance(long jarg1, float jarg2);

	public final static native void IGFXCamera_setFieldOfView(long jarg1, IGFXRadians jarg2);

	public final static native void IGFXCamera_setNearClipDistance(long jarg1, float jarg2);

	public final static native void IGFXCamera_setOrthographicWindowSize(long jarg1, float jarg2, float jarg3);

	public final static native void IGFXCamera_setPolygonMode(long jarg1, int jarg2);

	/**
	 * The matrix setters have one overload with a trailing boolean (_SWIG_0) and one without
	 * (_SWIG_1). Both take the matrix as a long handle from the IGFXMatrix functions; the getters
	 * return the same kind of long.
	 */
	public final static native void IGFXCamera_setProjectionMatrix__SWIG_0(long jarg1, long jarg2, boolean jarg3);

	public final static native void IGFXCamera_setProjectionMatrix__SWIG_1(long jarg1, long jarg2);

	public final static native void IGFXCamera_setProjectionMode(long jarg1, int jarg2);

	public final static native void IGFXCamera_setViewMatrix__SWIG_0(long jarg1, long jarg2, boolean jarg3);

	public final static native void IGFXCamera_setViewMatrix__SWIG_1(long jarg1, long jarg2);

	public final static native IGFXVector3 IGFXCamera_worldToScreen(long jarg1, IGFXVector3 jarg2);

	/**
	 * Named colors come back as long handles, not Java objects. The r, g, b and a accessors below
	 * read and write single float channels through such a handle.
	 */
	public final static native long IGFXColor_BLACK_get();

	public final static native long IGFXColor_TRANSPARENT_get();

	public final static native long IGFXColor_WHITE_get();

	public final static native float IGFXColor_a_get(long jarg1);

	public final static native void IGFXColor_a_set(long jarg1, float jarg2);

	public final static native float IGFXColor_b_get(long jarg1);

	public final static native void IGFXColor_b_set(long jarg1, float jarg2);

	public final static native float IGFXColor_g_get(long jarg1);

	public final static native void IGFXColor_g_set(long jarg1, float jarg2);

	public final static native float IGFXColor_r_get(long jarg1);

	public final static native void IGFXColor_r_set(long jarg1, float jarg2);

	/**
	 * Class-wide debug-drawer asset-type constant, needing no handle.
	 */
	public final static native int IGFXDebugDrawer_ASSET_TYPE_get();

	/**
	 * The capitalized CreateFilledCylinder returns nothing, unlike the lower-case create
	 * functions, which return a long. Its two overloads differ only in the trailing float.
	 */
	public final static native void IGFXDebugDrawer_CreateFilledCylinder__SWIG_0(long jarg1, IGFXVector3 jarg2, float jarg3,
			int jarg4, float jarg5, long jarg6, long jarg7, float jarg8, float jarg9);

	public final static native void IGFXDebugDrawer_CreateFilledCylinder__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3,
			int jarg4, float jarg5, long jarg6, long jarg7, float jarg8);

	/**
	 * Field accessors for the nested handle type. The field crosses as a long in both directions,
	 * and new_IGFXDebugDrawer_IGFXHandle builds that type from an int.
	 */
	public final static native long IGFXDebugDrawer_IGFXHandle_indexItrs_get(long jarg1);

	public final static native void IGFXDebugDrawer_IGFXHandle_indexItrs_set(long jarg1, long jarg2);

	public final static native long IGFXDebugDrawer_SWIGUpcast(long jarg1);

	public final static native void IGFXDebugDrawer_clear(long jarg1);

	/**
	 * The shape creators come in overloads that drop trailing arguments one at a time: _SWIG_0
	 * takes all, _SWIG_1 drops the final float, and _SWIG_2 also drops the boolean. Example:
	 * createCircle__SWIG_2 takes the drawer handle, an IGFXVector3, a float, an int and a long,
	 * leaving the boolean and the final float out.
	 */
	public final static native long IGFXDebugDrawer_createCircle__SWIG_0(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			long jarg5, boolean jarg6, float jarg7);

	public final static native long IGFXDebugDrawer_createCircle__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			long jarg5, boolean jarg6);

	public final static native long IGFXDebugDrawer_createCircle__SWIG_2(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			long jarg5);

	/**
	 * createCuboid has two families. _SWIG_0 to _SWIG_2 take four IGFXVector3 objects, and _SWIG_3
	 * to _SWIG_5 take two long handles in their place. Each family again drops the trailing float
	 * first, then the boolean.
	 */
	public final static native long IGFXDebugDrawer_createCuboid__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, IGFXVector3 jarg5, long jarg6, boolean jarg7, float jarg8);

	public final static native long IGFXDebugDrawer_createCuboid__SWIG_1(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, IGFXVector3 jarg5, long jarg6, boolean jarg7);

	public final static native long IGFXDebugDrawer_createCuboid__SWIG_2(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, IGFXVector3 jarg5, long jarg6);

	public final static native long IGFXDebugDrawer_createCuboid__SWIG_3(long jarg1, long jarg2, long jarg3, boolean jarg4,
			float jarg5);

	public final static native long IGFXDebugDrawer_createCuboid__SWIG_4(long jarg1, long jarg2, long jarg3, boolean jarg4);

	public final static native long IGFXDebugDrawer_createCuboid__SWIG_5(long jarg1, long jarg2, long jarg3);

	public final static native long IGFXDebugDrawer_createCylinder__SWIG_0(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			float jarg5, long jarg6, boolean jarg7, float jarg8);

	public final static native long IGFXDebugDrawer_createCylinder__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			float jarg5, long jarg6, boolean jarg7);

	public final static native long IGFXDebugDrawer_createCylinder__SWIG_2(long jarg1, IGFXVector3 jarg2, float jarg3, int jarg4,
			float jarg5, long jarg6);

	/**
	 * The filled triangle list has two forms, with and without a trailing float. The plain
	 * triangle list below has three forms, dropping the float and then the boolean.
	 */
	public final static native long IGFXDebugDrawer_createFilledTriangleList__SWIG_0(long jarg1, long jarg2, long jarg3,
			float jarg4);

	public final static native long IGFXDebugDrawer_createFilledTriangleList__SWIG_1(long jarg1, long jarg2, long jarg3);

	/**
	 * createLine has only one form: two IGFXVector3 objects and one long, returning a long.
	 */
	public final static native long IGFXDebugDrawer_createLine(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3, long jarg4);

	public final static native long IGFXDebugDrawer_createLineList(long jarg1, long jarg2, long jarg3);

	public final static native long IGFXDebugDrawer_createQuad__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, long jarg5, boolean jarg6, float jarg7);

	public final static native long IGFXDebugDrawer_createQuad__SWIG_1(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, long jarg5, boolean jarg6);

	public final static native long IGFXDebugDrawer_createQuad__SWIG_2(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3,
			IGFXVector3 jarg4, long jarg5);

	/**
	 * createQuad mirrors createCuboid. _SWIG_0 to _SWIG_2 take three IGFXVector3 objects, and
	 * _SWIG_3 to _SWIG_5 take two long handles, each family dropping the trailing float and then
	 * the boolean.
	 */
	public final static native long IGFXDebugDrawer_createQuad__SWIG_3(long jarg1, long jarg2, long jarg3, boolean jarg4, float jarg5);

	public final static native long IGFXDebugDrawer_createQuad__SWIG_4(long jarg1, long jarg2, long jarg3, boolean jarg4);

	public final static native long IGFXDebugDrawer_createQuad__SWIG_5(long jarg1, long jarg2, long jarg3);

	public final static native long IGFXDebugDrawer_createSphere__SWIG_0(long jarg1, IGFXVector3 jarg2, float jarg3, long jarg4,
			boolean jarg5, float jarg6);

	public final static native long IGFXDebugDrawer_createSphere__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3, long jarg4,
			boolean jarg5);

	public final static native long IGFXDebugDrawer_createSphere__SWIG_2(long jarg1, IGFXVector3 jarg2, float jarg3, long jarg4);

	public final static native long IGFXDebugDrawer_createTetrahedron__SWIG_0(long jarg1, IGFXVector3 jarg2, float jarg3,
			long jarg4, boolean jarg5, float jarg6);

	public final static native long IGFXDebugDrawer_createTetrahedron__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3,
			long jarg4, boolean jarg5);

	public final static native long IGFXDebugDrawer_createTetrahedron__SWIG_2(long jarg1, IGFXVector3 jarg2, float jarg3,
			long jarg4);

	public final static native long IGFXDebugDrawer_createTriangleList__SWIG_0(long jarg1, long jarg2, long jarg3, boolean jarg4,
			float jarg5);

	public final static native long IGFXDebugDrawer_createTriangleList__SWIG_1(long jarg1, long jarg2, long jarg3, boolean jarg4);

	public final static native long IGFXDebugDrawer_createTriangleList__SWIG_2(long jarg1, long jarg2, long jarg3);

	public final static native int IGFXDebugDrawer_getAssetType(long jarg1);

	public final static native boolean IGFXDebugDrawer_getEnabled(long jarg1);

	/**
	 * Takes a second long beside the drawer handle, the same type every lower-case create function
	 * above returns. clear needs only the drawer handle.
	 */
	public final static native void IGFXDebugDrawer_removeObject(long jarg1, long jarg2);

	public final static native void IGFXDebugDrawer_setEnabled(long jarg1, boolean jarg2);

	public final static native long IGFXEmptyNode_SWIGUpcast(long jarg1);

	public final static native int IGFXEmptyNode_getAssetType(long jarg1);

	/**
	 * Font defaults are exposed as long values, and so are resolution, size and space character
	 * code on each font. The setters take long, so int values are widened when passed.
	 */
	public final static native long IGFXFont_DEFAULT_RESOLUTION_get();

	public final static native long IGFXFont_DEFAULT_SIZE_get();

	public final static native long IGFXFont_DEFAULT_SPACE_CHAR_CODE_get();

	public final static native String IGFXFont_getName(long jarg1);

	public final static native long IGFXFont_getResolution(long jarg1);

	public final static native long IGFXFont_getSize(long jarg1);

	public final static native long IGFXFont_getSpaceCharCode(long jarg1);

	public final static native void IGFXFont_setResolution(long jarg1, long jarg2);

	public final static native void IGFXFont_setSize(long jarg1, long jarg2);

	public final static native void IGFXFont_setSpaceCharCode(long jarg1, long jarg2);

	public final static native void IGFXFont_waitUntilLoaded(long jarg1);

	/**
	 * Alpha modes are plain ints read from native constants. setAlphaMode and getAlphaMode
	 * exchange the same ints.
	 */
	public final static native int IGFXGLTFMaterial_IGFXAlphaMode_BLEND_get();

	public final static native int IGFXGLTFMaterial_IGFXAlphaMode_MASK_get();

	public final static native int IGFXGLTFMaterial_IGFXAlphaMode_OPAQUE_get();

	public final static native int IGFXGLTFMaterial_MATERIAL_TYPE_get();

	public final static native long IGFXGLTFMaterial_SWIGUpcast(long jarg1);

	/**
	 * The alpha cutoff is a float with its own getter and setter, separate from the alpha mode.
	 */
	public final static native float IGFXGLTFMaterial_getAlphaCutoff(long jarg1);

	public final static native int IGFXGLTFMaterial_getAlphaMode(long jarg1);

	/**
	 * Emissive, normal and occlusion textures and the emissive factor cross as long handles, while
	 * the normal scale and occlusion strength cross as floats.
	 */
	public final static native long IGFXGLTFMaterial_getEmissiveFactor(long jarg1);

	public final static native long IGFXGLTFMaterial_getEmissiveTexture(long jarg1);

	public final static native int IGFXGLTFMaterial_getMaterialType(long jarg1);

	public final static native float IGFXGLTFMaterial_getNormalScale(long jarg1);

	public final static native long IGFXGLTFMaterial_getNormalTexture(long jarg1);

	public final static native float IGFXGLTFMaterial_getOcclusionStrength(long jarg1);

	public final static native long IGFXGLTFMaterial_getOcclusionTexture(long jarg1);

	public final static native boolean IGFXGLTFMaterial_isDoubleSided(long jarg1);

	public final static native void IGFXGLTFMaterial_setAlphaCutoff(long jarg1, float jarg2);

	public final static native void IGFXGLTFMaterial_setAlphaMode(long jarg1, int jarg2);

	public final static native void IGFXGLTFMaterial_setAnimatedUV(long jarg1, long jarg2, float jarg3, long jarg4, long jarg5);

	public final static native void IGFXGLTFMaterial_setDoubleSided(long jarg1, boolean jarg2);

	public final static native void IGFXGLTFMaterial_setEmissiveFactor(long jarg1, long jarg2);

	public final static native void IGFXGLTFMaterial_setEmissiveTexture(long jarg1, long jarg2);

	public final static native void IGFXGLTFMaterial_setNormalScale(long jarg1, float jarg2);

	public final static native void IGFXGLTFMaterial_setNormalTexture(long jarg1, long jarg2);

	public final static native void IGFXGLTFMaterial_setOcclusionStrength(long jarg1, float jarg2);

	public final static native void IGFXGLTFMaterial_setOcclusionTexture(long jarg1, long jarg2);

	/**
	 * Takes and returns a long. The PBR material's HAVE_FEATURE and NONE_FEATURE constants further
	 * down are of the same long type.
	 */
	public final static native long IGFXGLTFMaterial_supportsFeatures(long jarg1, long jarg2);

	public final static native int IGFXGLTFMultiPassMaterial_MATERIAL_TYPE_get();

	public final static native long IGFXGLTFMultiPassMaterial_SWIGUpcast(long jarg1);

	public final static native int IGFXGLTFMultiPassMaterial_getMaterialType(long jarg1);

	/**
	 * The pass list crosses as a single long handle in both directions rather than as a Java
	 * collection.
	 */
	public final static native long IGFXGLTFMultiPassMaterial_getPasses(long jarg1);

	public final static native void IGFXGLTFMultiPassMaterial_setPasses(long jarg1, long jarg2);

	public final static native long IGFXImageRenderer_SWIGUpcast(long jarg1);

	/**
	 * Returns an EGLImage Java object rather than a handle, and releaseRenderImage takes that same
	 * kind of object back. The EGLImage_toTexture functions near the top take an image as a long
	 * instead.
	 */
	public final static native EGLImage IGFXImageRenderer_getLastRenderImage(long jarg1);

	public final static native void IGFXImageRenderer_releaseRenderImage(long jarg1, EGLImage jarg2);

	/**
	 * Takes new target dimensions as two ints beside the renderer handle.
	 */
	public final static native void IGFXImageRenderer_resize(long jarg1, int jarg2, int jarg3);

	public final static native void IGFXKeyFrame_setRotation(long jarg1, IGFXQuaternion jarg2);

	public final static native void IGFXKeyFrame_setScale(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXKeyFrame_setTranslate(long jarg1, IGFXVector3 jarg2);

	/**
	 * Observer hooks that take only the observer handle; the kit's addObserver and removeObserver
	 * connect an observer handle to a kit handle.
	 */
	public final static native void IGFXKit_IGFXObserver_afterDraw(long jarg1);

	public final static native void IGFXKit_IGFXObserver_beforeDraw(long jarg1);

	/**
	 * A pair of context switches, each taking only the kit handle and returning nothing.
	 */
	public final static native void IGFXKit_SwitchContextToOrigin(long jarg1);

	public final static native void IGFXKit_SwitchContextToiGraphicsKit(long jarg1);

	public final static native void IGFXKit_addObserver(long jarg1, long jarg2);

	/**
	 * Takes only the kit handle and returns nothing.
	 */
	public final static native void IGFXKit_drawAll(long jarg1);

	public final static native long IGFXKit_getAssetManager(long jarg1);

	/**
	 * Both clock readings come back as long values, one in microseconds and one in milliseconds by
	 * name.
	 */
	public final static native long IGFXKit_getCurrentTimeMicroseconds(long jarg1);

	public final static native long IGFXKit_getCurrentTimeMilliseconds(long jarg1);

	public final static native long IGFXKit_getResourceManager(long jarg1);

	/**
	 * The only kit function without a handle, which is why initialize() can call it as a probe
	 * before any kit exists. IGFX_KIT_VERSION_get near the end reads a version string in the same
	 * handle-free way.
	 */
	public final static native String IGFXKit_getVersion();

	public final static native void IGFXKit_removeObserver(long jarg1, long jarg2);

	/**
	 * setType takes the light type as a plain int; getLightType returns the same kind of int.
	 */
	public final static native int IGFXLightType_INVALID_get();

	public final static native int IGFXLight_ASSET_TYPE_get();

	public final static native long IGFXLight_SWIGUpcast(long jarg1);

	public final static native int IGFXLight_getAssetType(long jarg1);

	/**
	 * Light color crosses as a long color handle in both directions, unlike direction, which uses
	 * an IGFXVector3 object.
	 */
	public final static native long IGFXLight_getColor(long jarg1);

	/**
	 * Attenuation has three separate getters but one setter taking three floats, so changing one
	 * term still requires supplying all three.
	 */
	public final static native float IGFXLight_getConstantAttenuation(long jarg1);

	public final static native IGFXVector3 IGFXLight_getDirection(long jarg1);

	public final static native float IGFXLight_getIntensity(long jarg1);

	public final static native int IGFXLight_getLightType(long jarg1);

	public final static native float IGFXLight_getLinearAttenuation(long jarg1);

	public final static native float IGFXLight_getQuadraticAttenuation(long jarg1);

	public final static native float IGFXLight_getShadowFarClipDistance(long jarg1);

	public final static native float IGFXLight_getShadowNearClipDistance(long jarg1);

	/**
	 * The spotlight angles have separate getters but one setter, setSpotlightRange, taking two
	 * floats.
	 */
	public final static native float IGFXLight_getSpotlightInnerAngle(long jarg1);

	public final static native float IGFXLight_getSpotlightOuterAngle(long jarg1);

	public final static native void IGFXLight_setAttenuation(long jarg1, float jarg2, float jarg3, float jarg4);

	public final static native void IGFXLight_setColor(long jarg1, long jarg2);

	public final static native void IGFXLight_setDirection(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXLight_setIntensity(long jarg1, float jarg2);

	/**
	 * The shadow near and far clip distances each have their own float getter and setter.
	 */
	public final static native void IGFXLight_setShadowFarClipDistance(long jarg1, float jarg2);

	public final static native void IGFXLight_setShadowNearClipDistance(long jarg1, float jarg2);

	public final static native void IGFXLight_setSpotlightRange(long jarg1, float jarg2, float jarg3);

	public final static native void IGFXLight_setType(long jarg1, int jarg2);

	/**
	 * Config fields are plain member accessors. Each m_ field has a get taking the config handle
	 * and a set taking the handle and the new value. The config comes from
	 * new_IGFXLineRenderer_IGFXConfig, which takes a name string, and is passed as a long to
	 * new_IGFXLineRenderer.
	 */
	public final static native int IGFXLineRenderer_IGFXConfig_m_billboard_line_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_billboard_line_set(long jarg1, int jarg2);

	public final static native boolean IGFXLineRenderer_IGFXConfig_m_blend_alpha_advance_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_blend_alpha_advance_set(long jarg1, boolean jarg2);

	/**
	 * The config color is a long handle, while the config normal is an IGFXVector3 object.
	 */
	public final static native long IGFXLineRenderer_IGFXConfig_m_color_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_color_set(long jarg1, long jarg2);

	public final static native float IGFXLineRenderer_IGFXConfig_m_line_width_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_line_width_set(long jarg1, float jarg2);

	public final static native String IGFXLineRenderer_IGFXConfig_m_name_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_name_set(long jarg1, String jarg2);

	public final static native IGFXVector3 IGFXLineRenderer_IGFXConfig_m_normal_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_normal_set(long jarg1, IGFXVector3 jarg2);

	public final static native int IGFXLineRenderer_IGFXConfig_m_queueGroup_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_queueGroup_set(long jarg1, int jarg2);

	public final static native float IGFXLineRenderer_IGFXConfig_m_tiling_get(long jarg1);

	public final static native void IGFXLineRenderer_IGFXConfig_m_tiling_set(long jarg1, float jarg2);

	public final static native long IGFXLineRenderer_SWIGUpcast(long jarg1);

	/**
	 * addPoint has three forms that differ by type rather than by dropped arguments: an
	 * IGFXVector3 alone, an IGFXVector3 with two floats, or a single long.
	 */
	public final static native void IGFXLineRenderer_addPoint__SWIG_0(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXLineRenderer_addPoint__SWIG_1(long jarg1, IGFXVector3 jarg2, float jarg3, float jarg4);

	public final static native void IGFXLineRenderer_addPoint__SWIG_2(long jarg1, long jarg2);

	public final static native void IGFXLineRenderer_clearPoints(long jarg1);

	/**
	 * deletePoint takes only the renderer handle and no index or point value.
	 */
	public final static native void IGFXLineRenderer_deletePoint(long jarg1);

	/**
	 * editPoint takes a long and an IGFXVector3 in one form, or a long alone in the other.
	 */
	public final static native void IGFXLineRenderer_editPoint__SWIG_0(long jarg1, long jarg2, IGFXVector3 jarg3);

	public final static native void IGFXLineRenderer_editPoint__SWIG_1(long jarg1, long jarg2);

	public final static native int IGFXLineRenderer_getAssetType(long jarg1);

	public final static native IGFXVector3 IGFXLineRenderer_getLineCenter(long jarg1);

	/**
	 * Returns the point count as a long.
	 */
	public final static native long IGFXLineRenderer_getPointsSize(long jarg1);

	/**
	 * Takes two longs beside the renderer handle and returns the center as an IGFXVector3 object.
	 */
	public final static native IGFXVector3 IGFXLineRenderer_getSegmentCenter(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXLineRenderer_lockUVTiling(long jarg1, boolean jarg2);

	public final static native void IGFXLineRenderer_setAntiAliasingFactor(long jarg1, float jarg2);

	public final static native void IGFXLineRenderer_setBillboardState(long jarg1, int jarg2);

	/**
	 * setColor takes one color handle, or a long followed by a color handle.
	 */
	public final static native void IGFXLineRenderer_setColor__SWIG_0(long jarg1, long jarg2);

	public final static native void IGFXLineRenderer_setColor__SWIG_1(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXLineRenderer_setDefaultDiffuseTexture(long jarg1, long jarg2);

	public final static native void IGFXLineRenderer_setDefaultMaskTexture(long jarg1, long jarg2);

	public final static native void IGFXLineRenderer_setInterval(long jarg1, float jarg2);

	public final static native void IGFXLineRenderer_setLineNeedAntiAliasing(long jarg1, boolean jarg2);

	/**
	 * setLineWidth has three forms: one float; a long and a float; or two floats.
	 */
	public final static native void IGFXLineRenderer_setLineWidth__SWIG_0(long jarg1, float jarg2);

	public final static native void IGFXLineRenderer_setLineWidth__SWIG_1(long jarg1, long jarg2, float jarg3);

	public final static native void IGFXLineRenderer_setLineWidth__SWIG_2(long jarg1, float jarg2, float jarg3);

	public final static native void IGFXLineRenderer_setMaterial(long jarg1, long jarg2);

	public final static native void IGFXLineRenderer_setMode(long jarg1, int jarg2);

	public final static native void IGFXLineRenderer_setNormal(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXLineRenderer_setObjectRenderQueueGroup(long jarg1, int jarg2);

	/**
	 * setTiling takes one float, or a long followed by a float.
	 */
	public final static native void IGFXLineRenderer_setTiling__SWIG_0(long jarg1, float jarg2);

	public final static native void IGFXLineRenderer_setTiling__SWIG_1(long jarg1, long jarg2, float jarg3);

	public final static native void IGFXLineRenderer_setVisible(long jarg1, boolean jarg2);

	/**
	 * Takes an int beside the renderer handle; setMaterial instead takes a material handle.
	 */
	public final static native void IGFXLineRenderer_useDefaultMaterial(long jarg1, int jarg2);

	public final static native int IGFXMaterial_MATERIAL_TYPE_get();

	public final static native int IGFXMaterial_RESOURCE_TYPE_get();

	public final static native long IGFXMaterial_SWIGUpcast(long jarg1);

	/**
	 * These getters take two trailing ints (_SWIG_0), one (_SWIG_1) or none (_SWIG_2); depth-write
	 * and the setters below follow the same scheme. getNumTechniques takes no int and getNumPasses
	 * takes one.
	 */
	public final static native int IGFXMaterial_getBlendMode__SWIG_0(long jarg1, int jarg2, int jarg3);

	public final static native int IGFXMaterial_getBlendMode__SWIG_1(long jarg1, int jarg2);

	public final static native int IGFXMaterial_getBlendMode__SWIG_2(long jarg1);

	public final static native boolean IGFXMaterial_getDepthWriteEnabled__SWIG_0(long jarg1, int jarg2, int jarg3);

	public final static native boolean IGFXMaterial_getDepthWriteEnabled__SWIG_1(long jarg1, int jarg2);

	public final static native boolean IGFXMaterial_getDepthWriteEnabled__SWIG_2(long jarg1);

	public final static native int IGFXMaterial_getMaterialType(long jarg1);

	public final static native int IGFXMaterial_getNumPasses(long jarg1, int jarg2);

	public final static native int IGFXMaterial_getNumTechniques(long jarg1);

	public final static native int IGFXMaterial_getResourceType(long jarg1);

	/**
	 * getShaderName takes three, two or one trailing ints, one more int at each level than the
	 * blend and depth functions.
	 */
	public final static native String IGFXMaterial_getShaderName__SWIG_0(long jarg1, int jarg2, int jarg3, int jarg4);

	public final static native String IGFXMaterial_getShaderName__SWIG_1(long jarg1, int jarg2, int jarg3);

	public final static native String IGFXMaterial_getShaderName__SWIG_2(long jarg1, int jarg2);

	/**
	 * Looks source code up by a name string and returns it as a Java String.
	 */
	public final static native String IGFXMaterial_getShaderSourceCode(long jarg1, String jarg2);

	/**
	 * The blend mode setters take the mode int followed by two, one or no further ints, matching
	 * the getters above.
	 */
	public final static native void IGFXMaterial_setBlendMode__SWIG_0(long jarg1, int jarg2, int jarg3, int jarg4);

	public final static native void IGFXMaterial_setBlendMode__SWIG_1(long jarg1, int jarg2, int jarg3);

	public final static native void IGFXMaterial_setBlendMode__SWIG_2(long jarg1, int jarg2);

	/**
	 * The depth-write setters take the boolean followed by two, one or no further ints.
	 */
	public final static native void IGFXMaterial_setDepthWriteEnabled__SWIG_0(long jarg1, boolean jarg2, int jarg3, int jarg4);

	public final static native void IGFXMaterial_setDepthWriteEnabled__SWIG_1(long jarg1, boolean jarg2, int jarg3);

	public final static native void IGFXMaterial_setDepthWriteEnabled__SWIG_2(long jarg1, boolean jarg2);

	/**
	 * Takes a name string and one int, followed by three, two or one further ints.
	 */
	public final static native void IGFXMaterial_setShaderAutoUniform__SWIG_0(long jarg1, String jarg2, int jarg3, int jarg4, int jarg5,
			int jarg6);

	public final static native void IGFXMaterial_setShaderAutoUniform__SWIG_1(long jarg1, String jarg2, int jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderAutoUniform__SWIG_2(long jarg1, String jarg2, int jarg3, int jarg4);

	/**
	 * Takes a name string and a long handle, followed by three, two, one or no further ints.
	 */
	public final static native void IGFXMaterial_setShaderSampler__SWIG_0(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShaderSampler__SWIG_1(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderSampler__SWIG_2(long jarg1, String jarg2, long jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderSampler__SWIG_3(long jarg1, String jarg2, long jarg3);

	/**
	 * The value type decides the suffix group: 0–2 take IGFXVector2, 3–5 IGFXVector3, 6–8
	 * IGFXVector4, 9–11 float, 12–14 int, and 15–17 and 18–20 long. Within each group the trailing
	 * ints drop from three to one. Declarations are in text order, so _SWIG_10 to _SWIG_19 sit
	 * between _SWIG_1 and _SWIG_2. Groups 15–17 and 18–20 have identical Java signatures, so only
	 * the name chooses between them.
	 */
	public final static native void IGFXMaterial_setShaderUniform__SWIG_0(long jarg1, String jarg2, IGFXVector2 jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_1(long jarg1, String jarg2, IGFXVector2 jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_10(long jarg1, String jarg2, float jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_11(long jarg1, String jarg2, float jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_12(long jarg1, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_13(long jarg1, String jarg2, int jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_14(long jarg1, String jarg2, int jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_15(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5,
			int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_16(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_17(long jarg1, String jarg2, long jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_18(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5,
			int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_19(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_2(long jarg1, String jarg2, IGFXVector2 jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_20(long jarg1, String jarg2, long jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_3(long jarg1, String jarg2, IGFXVector3 jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_4(long jarg1, String jarg2, IGFXVector3 jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_5(long jarg1, String jarg2, IGFXVector3 jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_6(long jarg1, String jarg2, IGFXVector4 jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_7(long jarg1, String jarg2, IGFXVector4 jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_8(long jarg1, String jarg2, IGFXVector4 jarg3, int jarg4);

	public final static native void IGFXMaterial_setShaderUniform__SWIG_9(long jarg1, String jarg2, float jarg3, int jarg4, int jarg5,
			int jarg6);

	/**
	 * Takes two strings followed by three, two or one ints.
	 */
	public final static native void IGFXMaterial_setShader__SWIG_0(long jarg1, String jarg2, String jarg3, int jarg4, int jarg5, int jarg6);

	public final static native void IGFXMaterial_setShader__SWIG_1(long jarg1, String jarg2, String jarg3, int jarg4, int jarg5);

	public final static native void IGFXMaterial_setShader__SWIG_2(long jarg1, String jarg2, String jarg3, int jarg4);

	/**
	 * Same long-in, long-out feature query as the glTF material's version.
	 */
	public final static native long IGFXMaterial_supportsFeatures(long jarg1, long jarg2);

	/**
	 * Swap takes two matrix handles and returns nothing; Transpose takes one and returns a long.
	 */
	public final static native void IGFXMatrix_Swap(long jarg1, long jarg2);

	public final static native long IGFXMatrix_Transpose(long jarg1);

	/**
	 * The element storage crosses as a long handle in both directions rather than as a Java float
	 * array.
	 */
	public final static native long IGFXMatrix_m_get(long jarg1);

	public final static native void IGFXMatrix_m_set(long jarg1, long jarg2);

	/**
	 * Bulk mesh data crosses as Java arrays: indexes as int[], and positions and texture
	 * coordinates as float[]. The Set and Update functions share parameter types and differ only
	 * by name.
	 */
	public final static native void IGFXMesh_SetIndexArray(long jarg1, int[] jarg2);

	public final static native void IGFXMesh_SetPositionArray(long jarg1, float[] jarg2);

	public final static native void IGFXMesh_SetTextureCoordArray(long jarg1, float[] jarg2);

	public final static native void IGFXMesh_UpdatePositionArray(long jarg1, float[] jarg2);

	public final static native void IGFXMesh_UpdateTextureCoordArray(long jarg1, float[] jarg2);

	/**
	 * beginUpdate takes a long beside the mesh handle. begin has forms with and without a trailing
	 * int. end and endUpdate take only the mesh handle.
	 */
	public final static native void IGFXMesh_beginUpdate(long jarg1, long jarg2);

	public final static native void IGFXMesh_begin__SWIG_0(long jarg1, long jarg2, long jarg3, int jarg4);

	public final static native void IGFXMesh_begin__SWIG_1(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXMesh_end(long jarg1);

	public final static native void IGFXMesh_endUpdate(long jarg1);

	/**
	 * Takes only the mesh handle and returns nothing.
	 */
	public final static native void IGFXMesh_finalizeMesh(long jarg1);

	public final static native String IGFXMesh_getName(long jarg1);

	/**
	 * getNumSubMeshes returns a long, and getNumVertices takes a long beside the mesh handle.
	 */
	public final static native long IGFXMesh_getNumSubMeshes(long jarg1);

	public final static native long IGFXMesh_getNumVertices(long jarg1, long jarg2);

	public final static native void IGFXMesh_index(long jarg1, long jarg2);

	/**
	 * These take one value per call. setNormal, setPosition and setTextureCoord take a long before
	 * the value.
	 */
	public final static native void IGFXMesh_normal(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXMesh_position(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXMesh_setNormal(long jarg1, long jarg2, IGFXVector3 jarg3);

	public final static native void IGFXMesh_setPosition(long jarg1, long jarg2, IGFXVector3 jarg3);

	public final static native void IGFXMesh_setTextureCoord(long jarg1, long jarg2, IGFXVector2 jarg3);

	public final static native void IGFXMesh_textureCoord(long jarg1, IGFXVector2 jarg2);

	/**
	 * Node observer hooks take only the observer handle. addObserver and removeObserver pair an
	 * observer handle with a node handle.
	 */
	public final static native void IGFXNode_IGFXObserver_nodeAttachedToScene(long jarg1);

	public final static native void IGFXNode_IGFXObserver_nodeDestroyed(long jarg1);

	public final static native void IGFXNode_IGFXObserver_nodeDetachedFromScene(long jarg1);

	/**
	 * addChild and removeChild take a child handle, removeAllChildren takes only the node, and
	 * setParent takes a parent handle.
	 */
	public final static native void IGFXNode_addChild(long jarg1, long jarg2);

	public final static native void IGFXNode_addObserver(long jarg1, long jarg2);

	/**
	 * findChild and findDescendant both search by name string and return a long.
	 */
	public final static native long IGFXNode_findChild(long jarg1, String jarg2);

	public final static native long IGFXNode_findDescendant(long jarg1, String jarg2);

	public final static native long IGFXNode_getAnimations(long jarg1);

	public final static native int IGFXNode_getAssetType(long jarg1);

	public final static native long IGFXNode_getChildren(long jarg1);

	public final static native long IGFXNode_getInitialTransform(long jarg1);

	public final static native String IGFXNode_getName(long jarg1);

	public final static native IGFXQuaternion IGFXNode_getOrientation(long jarg1);

	public final static native long IGFXNode_getParent(long jarg1);

	public final static native long IGFXNode_getPhysicsBody(long jarg1);

	public final static native IGFXVector3 IGFXNode_getPosition(long jarg1);

	public final static native IGFXVector3 IGFXNode_getScale(long jarg1);

	public final static native long IGFXNode_getScene(long jarg1);

	public final static native long IGFXNode_getTransform(long jarg1);

	public final static native long IGFXNode_getWorldTransform(long jarg1);

	public final static native boolean IGFXNode_isInitialTransformSet(long jarg1);

	public final static native boolean IGFXNode_isShadowCaster(long jarg1);

	public final static native boolean IGFXNode_isVisible(long jarg1);

	public final static native void IGFXNode_removeAllChildren(long jarg1);

	public final static native void IGFXNode_removeChild(long jarg1, long jarg2);

	public final static native void IGFXNode_removeObserver(long jarg1, long jarg2);

	/**
	 * Takes the new order as a single long handle.
	 */
	public final static native void IGFXNode_reorderChildren(long jarg1, long jarg2);

	public final static native void IGFXNode_resetToInitial(long jarg1);

	/**
	 * setInitialTransform takes no transform in one form and a transform handle in the other.
	 * isInitialTransformSet and resetToInitial take only the node handle.
	 */
	public final static native void IGFXNode_setInitialTransform__SWIG_0(long jarg1);

	public final static native void IGFXNode_setInitialTransform__SWIG_1(long jarg1, long jarg2);

	public final static native void IGFXNode_setName(long jarg1, String jarg2);

	/**
	 * Orientation crosses as an IGFXQuaternion object, and position and scale cross as IGFXVector3
	 * objects; the whole transform crosses as a long handle.
	 */
	public final static native void IGFXNode_setOrientation(long jarg1, IGFXQuaternion jarg2);

	public final static native void IGFXNode_setParent(long jarg1, long jarg2);

	public final static native void IGFXNode_setPhysicsBody(long jarg1, long jarg2);

	public final static native void IGFXNode_setPosition(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXNode_setScale(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXNode_setShadowCaster(long jarg1, boolean jarg2);

	public final static native void IGFXNode_setTransform(long jarg1, long jarg2);

	/**
	 * setUniformScale takes one float, whereas setScale takes an IGFXVector3.
	 */
	public final static native void IGFXNode_setUniformScale(long jarg1, float jarg2);

	public final static native void IGFXNode_setVisible(long jarg1, boolean jarg2);

	/**
	 * The world transform and the local transform each have their own getter and setter, both
	 * using long handles.
	 */
	public final static native void IGFXNode_setWorldTransform(long jarg1, long jarg2);

	/**
	 * Class-wide object asset-type constant with no handle.
	 */
	public final static native int IGFXObject_ASSET_TYPE_get();

	public final static native IGFXVector3 IGFXObject_IGFXAxisAlignedBox_maximum_get(long jarg1);

	public final static native void IGFXObject_IGFXAxisAlignedBox_maximum_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXObject_IGFXAxisAlignedBox_minimum_get(long jarg1);

	public final static native void IGFXObject_IGFXAxisAlignedBox_minimum_set(long jarg1, IGFXVector3 jarg2);

	/**
	 * Render queue priorities are ints read from native constants. setObjectRenderQueueGroup, the
	 * line renderer's group setter and the text's group setter all take an int of this kind.
	 */
	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_1_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_2_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_3_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_4_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_6_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_7_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_8_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_9_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_BACKGROUND_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_MAIN_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_MAX_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_OVERLAY_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_SKIES_EARLY_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_SKIES_LATE_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_WORLD_GEOMETRY_1_get();

	public final static native int IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_WORLD_GEOMETRY_2_get();

	public final static native long IGFXObject_SWIGUpcast(long jarg1);

	/**
	 * canShareSkeleton and shareSkeleton take a second object handle, unshareSkeleton takes only
	 * the object, and getSharedSkeletonSource returns a long.
	 */
	public final static native boolean IGFXObject_canShareSkeleton(long jarg1, long jarg2);

	public final static native int IGFXObject_getAssetType(long jarg1);

	public final static native long IGFXObject_getBoneNames(long jarg1);

	public final static native long IGFXObject_getBoneTransforms(long jarg1);

	public final static native long IGFXObject_getBones(long jarg1);

	public final static native boolean IGFXObject_getBonesDebugDrawerEnabled(long jarg1);

	/**
	 * getBoundingBox comes with a trailing int (_SWIG_0) or without one (_SWIG_1), and returns a
	 * long.
	 */
	public final static native long IGFXObject_getBoundingBox__SWIG_0(long jarg1, int jarg2);

	public final static native long IGFXObject_getBoundingBox__SWIG_1(long jarg1);

	/**
	 * getMaterial takes a long beside the object handle; setMaterial takes two longs, and
	 * setMaterials takes one.
	 */
	public final static native long IGFXObject_getMaterial(long jarg1, long jarg2);

	public final static native long IGFXObject_getMaterialCount(long jarg1);

	/**
	 * These two return nothing and take a second long beside the object handle, so any count they
	 * report must come back through that second handle.
	 */
	public final static native void IGFXObject_getObjectIndiceCount(long jarg1, long jarg2);

	public final static native void IGFXObject_getObjectVertexCount(long jarg1, long jarg2);

	public final static native long IGFXObject_getPoseNames(long jarg1);

	public final static native long IGFXObject_getPoseWeights(long jarg1);

	public final static native long IGFXObject_getSharedSkeletonSource(long jarg1);

	public final static native boolean IGFXObject_hasBones(long jarg1);

	public final static native boolean IGFXObject_hasPoses(long jarg1);

	/**
	 * The two setBoneTransforms overloads have the same Java signature, two longs, so only the
	 * suffix chooses which native overload runs; setPoseWeights below works the same way.
	 */
	public final static native void IGFXObject_setBoneTransforms__SWIG_0(long jarg1, long jarg2);

	public final static native void IGFXObject_setBoneTransforms__SWIG_1(long jarg1, long jarg2);

	public final static native void IGFXObject_setBonesDebugDrawerEnabled(long jarg1, boolean jarg2);

	/**
	 * Takes three longs and a float beside the object handle.
	 */
	public final static native void IGFXObject_setBonesDebugDrawerParameters(long jarg1, long jarg2, long jarg3, long jarg4, float jarg5);

	public final static native void IGFXObject_setMaterial(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXObject_setMaterials(long jarg1, long jarg2);

	public final static native void IGFXObject_setObjectRenderQueueGroup(long jarg1, int jarg2);

	public final static native void IGFXObject_setPoseWeights__SWIG_0(long jarg1, long jarg2);

	public final static native void IGFXObject_setPoseWeights__SWIG_1(long jarg1, long jarg2);

	public final static native void IGFXObject_shareSkeleton(long jarg1, long jarg2);

	public final static native void IGFXObject_unshareSkeleton(long jarg1);

	/**
	 * Feature constants are long values, the same type supportsFeatures takes and returns.
	 */
	public final static native long IGFXPBRMetallicRoughnessMaterial_HAVE_FEATURE_get();

	public final static native int IGFXPBRMetallicRoughnessMaterial_MATERIAL_TYPE_get();

	public final static native long IGFXPBRMetallicRoughnessMaterial_NONE_FEATURE_get();

	public final static native long IGFXPBRMetallicRoughnessMaterial_SWIGUpcast(long jarg1);

	/**
	 * Takes the coefficients as one long handle; IGFXScene_SetSHLCoefficients further down has the
	 * same shape.
	 */
	public final static native void IGFXPBRMetallicRoughnessMaterial_SetSHLCoefficients(long jarg1, long jarg2);

	public final static native long IGFXPBRMetallicRoughnessMaterial_getBaseColorFactor(long jarg1);

	public final static native long IGFXPBRMetallicRoughnessMaterial_getBaseColorTexture(long jarg1);

	/**
	 * The texture mix crosses as an IGFXVector4 object in both directions.
	 */
	public final static native IGFXVector4 IGFXPBRMetallicRoughnessMaterial_getBaseColorTexturesMix(long jarg1);

	public final static native int IGFXPBRMetallicRoughnessMaterial_getMaterialType(long jarg1);

	public final static native float IGFXPBRMetallicRoughnessMaterial_getMetallicFactor(long jarg1);

	public final static native long IGFXPBRMetallicRoughnessMaterial_getMetallicRoughnessTexture(long jarg1);

	/**
	 * The getter takes a long beside the material handle; the setter takes two longs.
	 */
	public final static native long IGFXPBRMetallicRoughnessMaterial_getMultipleBaseColorTextures(long jarg1, long jarg2);

	public final static native float IGFXPBRMetallicRoughnessMaterial_getRoughnessFactor(long jarg1);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setBaseColorFactor(long jarg1, long jarg2);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setBaseColorTexture(long jarg1, long jarg2);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setBaseColorTexturesMix(long jarg1, IGFXVector4 jarg2);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setMetallicFactor(long jarg1, float jarg2);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setMetallicRoughnessTexture(long jarg1, long jarg2);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setMultipleBaseColorTextures(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXPBRMetallicRoughnessMaterial_setRoughnessFactor(long jarg1, float jarg2);

	public final static native long IGFXPBRMetallicRoughnessMaterial_supportsFeatures(long jarg1, long jarg2);

	/**
	 * Base affector access is generic: the type name comes back as a string, and setParameter
	 * takes a name and a value, both strings.
	 */
	public final static native String IGFXParticleAffector_getTypeName(long jarg1);

	public final static native void IGFXParticleAffector_setParameter(long jarg1, String jarg2, String jarg3);

	/**
	 * Four float properties, each with a getter and setter; the constructor near the end takes
	 * four floats.
	 */
	public final static native long IGFXParticleAnimatedSpriteAffector_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleAnimatedSpriteAffector_getAtlasHeight(long jarg1);

	public final static native float IGFXParticleAnimatedSpriteAffector_getAtlasWidth(long jarg1);

	public final static native float IGFXParticleAnimatedSpriteAffector_getFramesPerSecond(long jarg1);

	public final static native float IGFXParticleAnimatedSpriteAffector_getNumberFrames(long jarg1);

	public final static native void IGFXParticleAnimatedSpriteAffector_setAtlasHeight(long jarg1, float jarg2);

	public final static native void IGFXParticleAnimatedSpriteAffector_setAtlasWidth(long jarg1, float jarg2);

	public final static native void IGFXParticleAnimatedSpriteAffector_setFramesPerSecond(long jarg1, float jarg2);

	public final static native void IGFXParticleAnimatedSpriteAffector_setNumberFrames(long jarg1, float jarg2);

	/**
	 * Box emitter size has three float properties, each with its own getter and setter.
	 */
	public final static native long IGFXParticleBoxEmitter_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleBoxEmitter_getDepth(long jarg1);

	public final static native float IGFXParticleBoxEmitter_getHeight(long jarg1);

	public final static native float IGFXParticleBoxEmitter_getWidth(long jarg1);

	public final static native void IGFXParticleBoxEmitter_setDepth(long jarg1, float jarg2);

	public final static native void IGFXParticleBoxEmitter_setHeight(long jarg1, float jarg2);

	public final static native void IGFXParticleBoxEmitter_setWidth(long jarg1, float jarg2);

	public final static native long IGFXParticleColorFader2Affector_SWIGUpcast(long jarg1);

	/**
	 * ColorFader2 keeps two sets of per-channel float adjustments plus a float state change. Each
	 * set is also readable and writable as a whole color through a long handle.
	 */
	public final static native float IGFXParticleColorFader2Affector_getAlphaAdjust1(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getAlphaAdjust2(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getBlueAdjust1(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getBlueAdjust2(long jarg1);

	public final static native long IGFXParticleColorFader2Affector_getColorAdjust1(long jarg1);

	public final static native long IGFXParticleColorFader2Affector_getColorAdjust2(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getGreenAdjust1(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getGreenAdjust2(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getRedAdjust1(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getRedAdjust2(long jarg1);

	public final static native float IGFXParticleColorFader2Affector_getStateChange(long jarg1);

	public final static native void IGFXParticleColorFader2Affector_setAlphaAdjust1(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setAlphaAdjust2(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setBlueAdjust1(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setBlueAdjust2(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setColorAdjust1(long jarg1, long jarg2);

	public final static native void IGFXParticleColorFader2Affector_setColorAdjust2(long jarg1, long jarg2);

	public final static native void IGFXParticleColorFader2Affector_setGreenAdjust1(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setGreenAdjust2(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setRedAdjust1(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setRedAdjust2(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFader2Affector_setStateChange(long jarg1, float jarg2);

	/**
	 * Single-set version of the color fader: per-channel floats, plus the whole adjustment as a
	 * long color handle.
	 */
	public final static native long IGFXParticleColorFaderAffector_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleColorFaderAffector_getAlphaAdjust(long jarg1);

	public final static native float IGFXParticleColorFaderAffector_getBlueAdjust(long jarg1);

	public final static native long IGFXParticleColorFaderAffector_getColorAdjust(long jarg1);

	public final static native float IGFXParticleColorFaderAffector_getGreenAdjust(long jarg1);

	public final static native float IGFXParticleColorFaderAffector_getRedAdjust(long jarg1);

	public final static native void IGFXParticleColorFaderAffector_setAlphaAdjust(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFaderAffector_setBlueAdjust(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFaderAffector_setColorAdjust(long jarg1, long jarg2);

	public final static native void IGFXParticleColorFaderAffector_setGreenAdjust(long jarg1, float jarg2);

	public final static native void IGFXParticleColorFaderAffector_setRedAdjust(long jarg1, float jarg2);

	/**
	 * The color image is named by a string, both at construction and through this getter and
	 * setter.
	 */
	public final static native long IGFXParticleColorImageAffector_SWIGUpcast(long jarg1);

	public final static native String IGFXParticleColorImageAffector_getColorImageName(long jarg1);

	public final static native void IGFXParticleColorImageAffector_setColorImageName(long jarg1, String jarg2);

	/**
	 * A long constant with no handle. The color and time adjustments cross as long handles, and
	 * the constructor takes two longs.
	 */
	public final static native long IGFXParticleColorInterpolatorAffector_ADJUST_SIZE_get();

	public final static native long IGFXParticleColorInterpolatorAffector_SWIGUpcast(long jarg1);

	public final static native long IGFXParticleColorInterpolatorAffector_getColorAdjust(long jarg1);

	public final static native long IGFXParticleColorInterpolatorAffector_getTimeAdjust(long jarg1);

	public final static native void IGFXParticleColorInterpolatorAffector_setColorAdjust(long jarg1, long jarg2);

	public final static native void IGFXParticleColorInterpolatorAffector_setTimeAdjust(long jarg1, long jarg2);

	public final static native long IGFXParticleCylinderEmitter_SWIGUpcast(long jarg1);

	/**
	 * The plane point and normal are IGFXVector3 objects, and bounce is a float; the constructor
	 * takes the two vectors and the float.
	 */
	public final static native long IGFXParticleDeflectorPlaneAffector_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleDeflectorPlaneAffector_getBounce(long jarg1);

	public final static native IGFXVector3 IGFXParticleDeflectorPlaneAffector_getPlaneNormal(long jarg1);

	public final static native IGFXVector3 IGFXParticleDeflectorPlaneAffector_getPlanePoint(long jarg1);

	public final static native void IGFXParticleDeflectorPlaneAffector_setBounce(long jarg1, float jarg2);

	public final static native void IGFXParticleDeflectorPlaneAffector_setPlaneNormal(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleDeflectorPlaneAffector_setPlanePoint(long jarg1, IGFXVector3 jarg2);

	/**
	 * Randomness crosses as a long handle, scope as a float and keep-velocity as a boolean,
	 * matching the constructor's long, float and boolean.
	 */
	public final static native long IGFXParticleDirectionRandomiserAffector_SWIGUpcast(long jarg1);

	public final static native boolean IGFXParticleDirectionRandomiserAffector_getKeepVelocity(long jarg1);

	public final static native long IGFXParticleDirectionRandomiserAffector_getRandomness(long jarg1);

	public final static native float IGFXParticleDirectionRandomiserAffector_getScope(long jarg1);

	public final static native void IGFXParticleDirectionRandomiserAffector_setKeepVelocity(long jarg1, boolean jarg2);

	public final static native void IGFXParticleDirectionRandomiserAffector_setRandomness(long jarg1, long jarg2);

	public final static native void IGFXParticleDirectionRandomiserAffector_setScope(long jarg1, float jarg2);

	/**
	 * The ellipsoid emitter adds three inner dimensions as floats; the ring emitter below has only
	 * height and width.
	 */
	public final static native long IGFXParticleEllipsoidEmitter_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleEllipsoidEmitter_getInnerDepth(long jarg1);

	public final static native float IGFXParticleEllipsoidEmitter_getInnerHeight(long jarg1);

	public final static native float IGFXParticleEllipsoidEmitter_getInnerWidth(long jarg1);

	public final static native void IGFXParticleEllipsoidEmitter_setInnerDepth(long jarg1, float jarg2);

	public final static native void IGFXParticleEllipsoidEmitter_setInnerHeight(long jarg1, float jarg2);

	public final static native void IGFXParticleEllipsoidEmitter_setInnerWidth(long jarg1, float jarg2);

	/**
	 * Most emitter properties come in min/max float pairs (duration, repeat delay, time to live,
	 * velocity), each end set separately.
	 */
	public final static native float IGFXParticleEmitter_getAngle(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getColorRangeEnd(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getColorRangeStart(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getDirection(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getDirectionPositionReference(long jarg1);

	public final static native float IGFXParticleEmitter_getDurationMax(long jarg1);

	public final static native float IGFXParticleEmitter_getDurationMin(long jarg1);

	public final static native float IGFXParticleEmitter_getEmissionRate(long jarg1);

	/**
	 * The emit-emitter and name are both strings, so one emitter is referenced from another by
	 * name.
	 */
	public final static native String IGFXParticleEmitter_getEmitEmitter(long jarg1);

	public final static native String IGFXParticleEmitter_getName(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getParticleSizeScalarRange(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getPosition(long jarg1);

	public final static native float IGFXParticleEmitter_getRepeatDelayMax(long jarg1);

	public final static native float IGFXParticleEmitter_getRepeatDelayMin(long jarg1);

	public final static native float IGFXParticleEmitter_getTimeToLiveMax(long jarg1);

	public final static native float IGFXParticleEmitter_getTimeToLiveMin(long jarg1);

	public final static native String IGFXParticleEmitter_getTypeName(long jarg1);

	public final static native IGFXVector3 IGFXParticleEmitter_getUp(long jarg1);

	public final static native float IGFXParticleEmitter_getVelocityMax(long jarg1);

	public final static native float IGFXParticleEmitter_getVelocityMin(long jarg1);

	public final static native void IGFXParticleEmitter_setAngle(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setColorRangeEnd(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setColorRangeStart(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setDirection(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setDirectionPositionReference(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setDurationMax(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setDurationMin(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setEmissionRate(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setEmitEmitter(long jarg1, String jarg2);

	public final static native void IGFXParticleEmitter_setName(long jarg1, String jarg2);

	/**
	 * Generic string-keyed setter taking a name and a value, both strings.
	 */
	public final static native void IGFXParticleEmitter_setParameter(long jarg1, String jarg2, String jarg3);

	public final static native void IGFXParticleEmitter_setParticleSizeScalarRange(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setPosition(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setRepeatDelayMax(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setRepeatDelayMin(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setTimeToLiveMax(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setTimeToLiveMin(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setUp(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleEmitter_setVelocityMax(long jarg1, float jarg2);

	public final static native void IGFXParticleEmitter_setVelocityMin(long jarg1, float jarg2);

	public final static native long IGFXParticleHollowEllipsoidEmitter_SWIGUpcast(long jarg1);

	/**
	 * Force is an IGFXVector3 object, and force application is an int; the constructor takes the
	 * same pair.
	 */
	public final static native long IGFXParticleLinearForceAffector_SWIGUpcast(long jarg1);

	public final static native IGFXVector3 IGFXParticleLinearForceAffector_getForce(long jarg1);

	public final static native int IGFXParticleLinearForceAffector_getForceApplication(long jarg1);

	public final static native void IGFXParticleLinearForceAffector_setForce(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleLinearForceAffector_setForceApplication(long jarg1, int jarg2);

	public final static native long IGFXParticlePointEmitter_SWIGUpcast(long jarg1);

	public final static native long IGFXParticleRingEmitter_SWIGUpcast(long jarg1);

	public final static native float IGFXParticleRingEmitter_getInnerHeight(long jarg1);

	public final static native float IGFXParticleRingEmitter_getInnerWidth(long jarg1);

	public final static native void IGFXParticleRingEmitter_setInnerHeight(long jarg1, float jarg2);

	public final static native void IGFXParticleRingEmitter_setInnerWidth(long jarg1, float jarg2);

	/**
	 * Rotation and speed ranges cross as long handles, one start and one end each.
	 */
	public final static native long IGFXParticleRotatorAffector_SWIGUpcast(long jarg1);

	public final static native long IGFXParticleRotatorAffector_getRotationRangeEnd(long jarg1);

	public final static native long IGFXParticleRotatorAffector_getRotationRangeStart(long jarg1);

	public final static native long IGFXParticleRotatorAffector_getSpeedRangeEnd(long jarg1);

	public final static native long IGFXParticleRotatorAffector_getSpeedRangeStart(long jarg1);

	public final static native void IGFXParticleRotatorAffector_setRotationRangeEnd(long jarg1, long jarg2);

	public final static native void IGFXParticleRotatorAffector_setRotationRangeStart(long jarg1, long jarg2);

	public final static native void IGFXParticleRotatorAffector_setSpeedRangeEnd(long jarg1, long jarg2);

	public final static native void IGFXParticleRotatorAffector_setSpeedRangeStart(long jarg1, long jarg2);

	public final static native long IGFXParticleScalerAffector_SWIGUpcast(long jarg1);

	/**
	 * A single float rate, also the constructor's only argument.
	 */
	public final static native float IGFXParticleScalerAffector_getRate(long jarg1);

	public final static native void IGFXParticleScalerAffector_setRate(long jarg1, float jarg2);

	public final static native int IGFXParticleSystem_ASSET_TYPE_get();

	/**
	 * Billboard types are ints read from native constants; setBillboardType and getBillboardType
	 * exchange the same ints.
	 */
	public final static native int IGFXParticleSystem_IGFXBillboardType_ORIENTED_COMMON_get();

	public final static native int IGFXParticleSystem_IGFXBillboardType_ORIENTED_SELF_get();

	public final static native int IGFXParticleSystem_IGFXBillboardType_PERPENDICULAR_COMMON_get();

	public final static native int IGFXParticleSystem_IGFXBillboardType_PERPENDICULAR_SELF_get();

	public final static native int IGFXParticleSystem_IGFXBillboardType_POINT_get();

	public final static native long IGFXParticleSystem_SWIGUpcast(long jarg1);

	/**
	 * addAffector and addEmitter take a long; getAffector, getEmitter, removeAffector and
	 * removeEmitter take an int index, and the counts come back as ints.
	 */
	public final static native void IGFXParticleSystem_addAffector(long jarg1, long jarg2);

	public final static native void IGFXParticleSystem_addEmitter(long jarg1, long jarg2);

	public final static native long IGFXParticleSystem_getAffector(long jarg1, int jarg2);

	public final static native int IGFXParticleSystem_getAssetType(long jarg1);

	public final static native int IGFXParticleSystem_getBillboardType(long jarg1);

	public final static native IGFXVector3 IGFXParticleSystem_getCommonDirection(long jarg1);

	public final static native boolean IGFXParticleSystem_getCullEach(long jarg1);

	public final static native int IGFXParticleSystem_getEmitEmitterQuota(long jarg1);

	public final static native long IGFXParticleSystem_getEmitter(long jarg1, int jarg2);

	public final static native boolean IGFXParticleSystem_getLocalSpace(long jarg1);

	public final static native int IGFXParticleSystem_getNumAffectors(long jarg1);

	public final static native int IGFXParticleSystem_getNumEmitters(long jarg1);

	public final static native int IGFXParticleSystem_getParticleHeight(long jarg1);

	public final static native int IGFXParticleSystem_getParticleWidth(long jarg1);

	public final static native int IGFXParticleSystem_getQuota(long jarg1);

	public final static native boolean IGFXParticleSystem_getSorted(long jarg1);

	public final static native boolean IGFXParticleSystem_isEmitting(long jarg1);

	public final static native void IGFXParticleSystem_removeAffector(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_removeAllAffectors(long jarg1);

	public final static native void IGFXParticleSystem_removeAllEmitters(long jarg1);

	public final static native void IGFXParticleSystem_removeEmitter(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setBillboardType(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setCommonDirection(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXParticleSystem_setCullEach(long jarg1, boolean jarg2);

	/**
	 * Quotas, particle width and particle height are ints, unlike most particle properties, which
	 * are floats.
	 */
	public final static native void IGFXParticleSystem_setEmitEmitterQuota(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setEmitting(long jarg1, boolean jarg2);

	public final static native void IGFXParticleSystem_setLocalSpace(long jarg1, boolean jarg2);

	public final static native void IGFXParticleSystem_setParticleHeight(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setParticleWidth(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setQuota(long jarg1, int jarg2);

	public final static native void IGFXParticleSystem_setSorted(long jarg1, boolean jarg2);

	/**
	 * Takes the Java callback object itself along with its native pointer. The boolean, named
	 * takeOrRelease, selects the direction of the ownership change.
	 */
	public final static native void IGFXPhysicsBody_IGFXCollisionCallback_change_ownership(IGFXPhysicsBody.IGFXCollisionCallback obj,
			long cPtr, boolean takeOrRelease);

	/**
	 * Connects the Java callback object to its native pointer; memOwn and weakGlobal are passed as
	 * booleans.
	 */
	public final static native void IGFXPhysicsBody_IGFXCollisionCallback_director_connect(IGFXPhysicsBody.IGFXCollisionCallback obj,
			long cPtr, boolean memOwn, boolean weakGlobal);

	/**
	 * run and runSwigExplicitIGFXCollisionCallback share one signature: two longs in, an int out.
	 */
	public final static native int IGFXPhysicsBody_IGFXCollisionCallback_run(long jarg1, long jarg2);

	public final static native int IGFXPhysicsBody_IGFXCollisionCallback_runSwigExplicitIGFXCollisionCallback(long jarg1, long jarg2);

	/**
	 * Collision shapes are added, inserted, removed, replaced and cleared by long handles, and
	 * getCollisionShapes returns a long.
	 */
	public final static native void IGFXPhysicsBody_addCollisionShape(long jarg1, long jarg2);

	public final static native void IGFXPhysicsBody_addConstraint(long jarg1, long jarg2);

	/**
	 * Each force and impulse function takes either two IGFXVector3 objects (_SWIG_0) or one
	 * (_SWIG_1); torque functions always take one.
	 */
	public final static native void IGFXPhysicsBody_applyForceImpulse__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXPhysicsBody_applyForceImpulse__SWIG_1(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyForce__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXPhysicsBody_applyForce__SWIG_1(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyLocalForceImpulse__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXPhysicsBody_applyLocalForceImpulse__SWIG_1(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyLocalForce__SWIG_0(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXPhysicsBody_applyLocalForce__SWIG_1(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyLocalTorque(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyLocalTorqueImpulse(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyTorque(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_applyTorqueImpulse(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsBody_clearCollisionShapes(long jarg1);

	public final static native void IGFXPhysicsBody_enableAutoDeactivate(long jarg1, boolean jarg2);

	public final static native void IGFXPhysicsBody_forceUpdate(long jarg1);

	public final static native float IGFXPhysicsBody_getAngularDamping(long jarg1);

	public final static native long IGFXPhysicsBody_getAttachedNode(long jarg1);

	/**
	 * Group and mask are Java shorts, so int values need a cast. Values above 32767 wrap: (short)
	 * 0x8000 is -32768. IGFXPhysicsWorld's name functions take the same short.
	 */
	public final static native short IGFXPhysicsBody_getCollisionGroup(long jarg1);

	public final static native short IGFXPhysicsBody_getCollisionMask(long jarg1);

	public final static native long IGFXPhysicsBody_getCollisionShapes(long jarg1);

	public final static native float IGFXPhysicsBody_getLinearDamping(long jarg1);

	public final static native float IGFXPhysicsBody_getMass(long jarg1);

	public final static native long IGFXPhysicsBody_getPhysicsConstraints(long jarg1);

	public final static native float IGFXPhysicsBody_getRestitution(long jarg1);

	public final static native void IGFXPhysicsBody_insertCollisionShape(long jarg1, long jarg2, long jarg3);

	public final static native boolean IGFXPhysicsBody_isGravityEnabled(long jarg1);

	public final static native boolean IGFXPhysicsBody_isKinematicEnabled(long jarg1);

	/**
	 * Takes the target as a long transform handle, as setWorldTransform does.
	 */
	public final static native void IGFXPhysicsBody_kinematicMove(long jarg1, long jarg2);

	public final static native void IGFXPhysicsBody_removeCollisionShape(long jarg1, long jarg2);

	public final static native void IGFXPhysicsBody_removeConstraint(long jarg1, long jarg2);

	public final static native void IGFXPhysicsBody_replaceCollisionShape(long jarg1, long jarg2, long jarg3);

	public final static native void IGFXPhysicsBody_reset(long jarg1);

	public final static native void IGFXPhysicsBody_setAngularDamping(long jarg1, float jarg2);

	public final static native void IGFXPhysicsBody_setAngularVelocity(long jarg1, IGFXVector3 jarg2);

	/**
	 * Takes the callback as a long handle. The same callback type appears in the director
	 * functions above and in the Java forwarding method near the top of the class.
	 */
	public final static native void IGFXPhysicsBody_setCollisionCallback(long jarg1, long jarg2);

	public final static native void IGFXPhysicsBody_setCollisionGroup(long jarg1, short jarg2);

	public final static native void IGFXPhysicsBody_setCollisionMask(long jarg1, short jarg2);

	public final static native void IGFXPhysicsBody_setGravityEnabled(long jarg1, boolean jarg2);

	public final static native void IGFXPhysicsBody_setKinematicEnabled(long jarg1, boolean jarg2);

	public final static native void IGFXPhysicsBody_setLinearDamping(long jarg1, float jarg2);

	public final static native void IGFXPhysicsBody_setLinearVelocity(long jarg1, IGFXVector3 jarg2);

	/**
	 * Mass is a float; setStatic and the gravity and kinematic switches are booleans.
	 */
	public final static native void IGFXPhysicsBody_setMass(long jarg1, float jarg2);

	public final static native void IGFXPhysicsBody_setRestitution(long jarg1, float jarg2);

	public final static native void IGFXPhysicsBody_setStatic(long jarg1, boolean jarg2);

	public final static native void IGFXPhysicsBody_setWorldTransform(long jarg1, long jarg2);

	/**
	 * Every concrete shape has its own getType returning an int of the kind listed in the
	 * IGFXPhysicsShape_IGFXType constants further down.
	 */
	public final static native long IGFXPhysicsBox_SWIGUpcast(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsBox_getExtents(long jarg1);

	public final static native int IGFXPhysicsBox_getType(long jarg1);

	public final static native void IGFXPhysicsBox_setExtents(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsCapsule_SWIGUpcast(long jarg1);

	public final static native float IGFXPhysicsCapsule_getHeight(long jarg1);

	public final static native float IGFXPhysicsCapsule_getRadius(long jarg1);

	public final static native int IGFXPhysicsCapsule_getType(long jarg1);

	public final static native void IGFXPhysicsCapsule_setHeight(long jarg1, float jarg2);

	public final static native void IGFXPhysicsCapsule_setRadius(long jarg1, float jarg2);

	public final static native long IGFXPhysicsCone_SWIGUpcast(long jarg1);

	public final static native float IGFXPhysicsCone_getHeight(long jarg1);

	public final static native float IGFXPhysicsCone_getRadius(long jarg1);

	public final static native int IGFXPhysicsCone_getType(long jarg1);

	public final static native void IGFXPhysicsCone_setHeight(long jarg1, float jarg2);

	public final static native void IGFXPhysicsCone_setRadius(long jarg1, float jarg2);

	/**
	 * Constraint frames cross as long transform handles, and the twist and cone spans as floats.
	 */
	public final static native long IGFXPhysicsConstraint_IGFXConeTwistConstraint_SWIGUpcast(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXConeTwistConstraint_frameInA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistConstraint_frameInA_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXConeTwistConstraint_getType(long jarg1);

	public final static native float IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanTwist_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanTwist_set(long jarg1, float jarg2);

	public final static native float IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanX_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanX_set(long jarg1, float jarg2);

	public final static native float IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanY_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistConstraint_spanY_set(long jarg1, float jarg2);

	/**
	 * The double variants add a second body handle b, a frame in B, and an autoDerive boolean,
	 * each with its own getter and setter.
	 */
	public final static native long IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_frameInB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_frameInB_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint_getType(long jarg1);

	/**
	 * Constraint types are ints read from native constants; every constraint's getType returns one
	 * of them.
	 */
	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_CONETWIST_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_CONETWIST_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_FIXED_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_FIXED_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_GENERIC6DOF_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_GENERIC6DOF_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_HINGE_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_HINGE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_INVALID_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_POINT2POINT_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_POINT2POINT_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_SPRING_DOUBLE_get();

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_IGFXType_SPRING_get();

	/**
	 * The base constraint holds body handle a and four IGFXVector3 limits, each a plain field with
	 * a getter and setter.
	 */
	public final static native long IGFXPhysicsConstraint_IGFXConstraint_a_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConstraint_a_set(long jarg1, long jarg2);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXConstraint_angularLowerLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConstraint_angularLowerLimit_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXConstraint_angularUpperLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConstraint_angularUpperLimit_set(long jarg1, IGFXVector3 jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXConstraint_getType(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXConstraint_linearLowerLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConstraint_linearLowerLimit_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXConstraint_linearUpperLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXConstraint_linearUpperLimit_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXFixedConstraint_SWIGUpcast(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXFixedConstraint_frameInA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXFixedConstraint_frameInA_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXFixedConstraint_getType(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_frameInB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_frameInB_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXFixedDoubleConstraint_getType(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_SWIGUpcast(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_frameInA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_frameInA_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint_getType(long jarg1);

	public final static native long IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_frameInB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_frameInB_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint_getType(long jarg1);

	/**
	 * Hinge axis and pivot are IGFXVector3 objects, and the lower and upper limits are floats.
	 */
	public final static native long IGFXPhysicsConstraint_IGFXHingeConstraint_SWIGUpcast(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXHingeConstraint_axisA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeConstraint_axisA_set(long jarg1, IGFXVector3 jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXHingeConstraint_getType(long jarg1);

	public final static native float IGFXPhysicsConstraint_IGFXHingeConstraint_lowerLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeConstraint_lowerLimit_set(long jarg1, float jarg2);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXHingeConstraint_pivotA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeConstraint_pivotA_set(long jarg1, IGFXVector3 jarg2);

	public final static native float IGFXPhysicsConstraint_IGFXHingeConstraint_upperLimit_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeConstraint_upperLimit_set(long jarg1, float jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_axisB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_axisB_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_getType(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_pivotB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXHingeDoubleConstraint_pivotB_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXPoint2PointConstraint_SWIGUpcast(long jarg1);

	public final static native int IGFXPhysicsConstraint_IGFXPoint2PointConstraint_getType(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXPoint2PointConstraint_pivotA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXPoint2PointConstraint_pivotA_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_getType(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_pivotB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint_pivotB_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXSpringConstraint_SWIGUpcast(long jarg1);

	/**
	 * The spring axis is an int, and damping and stiffness are floats.
	 */
	public final static native int IGFXPhysicsConstraint_IGFXSpringConstraint_axis_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringConstraint_axis_set(long jarg1, int jarg2);

	public final static native float IGFXPhysicsConstraint_IGFXSpringConstraint_damping_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringConstraint_damping_set(long jarg1, float jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXSpringConstraint_frameInA_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringConstraint_frameInA_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXSpringConstraint_getType(long jarg1);

	public final static native float IGFXPhysicsConstraint_IGFXSpringConstraint_stiffness_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringConstraint_stiffness_set(long jarg1, float jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_SWIGUpcast(long jarg1);

	public final static native boolean IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_autoDerive_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_autoDerive_set(long jarg1, boolean jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_b_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_b_set(long jarg1, long jarg2);

	public final static native long IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_frameInB_get(long jarg1);

	public final static native void IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_frameInB_set(long jarg1, long jarg2);

	public final static native int IGFXPhysicsConstraint_IGFXSpringDoubleConstraint_getType(long jarg1);

	/**
	 * getData and setData exchange a long; getOwner and getPhysicsWorld return longs.
	 */
	public final static native long IGFXPhysicsConstraint_getData(long jarg1);

	public final static native long IGFXPhysicsConstraint_getOwner(long jarg1);

	public final static native long IGFXPhysicsConstraint_getPhysicsWorld(long jarg1);

	public final static native void IGFXPhysicsConstraint_setData(long jarg1, long jarg2);

	/**
	 * Hull points cross as one long handle in both directions.
	 */
	public final static native long IGFXPhysicsConvexHull_SWIGUpcast(long jarg1);

	public final static native long IGFXPhysicsConvexHull_getPoints(long jarg1);

	public final static native int IGFXPhysicsConvexHull_getType(long jarg1);

	public final static native void IGFXPhysicsConvexHull_setPoints(long jarg1, long jarg2);

	public final static native long IGFXPhysicsCylinder_SWIGUpcast(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsCylinder_getExtents(long jarg1);

	public final static native int IGFXPhysicsCylinder_getType(long jarg1);

	public final static native void IGFXPhysicsCylinder_setExtents(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsPlane_SWIGUpcast(long jarg1);

	/**
	 * A plane has an IGFXVector3 normal and a float offset.
	 */
	public final static native IGFXVector3 IGFXPhysicsPlane_getNormal(long jarg1);

	public final static native float IGFXPhysicsPlane_getOffset(long jarg1);

	public final static native int IGFXPhysicsPlane_getType(long jarg1);

	public final static native void IGFXPhysicsPlane_setNormal(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsPlane_setOffset(long jarg1, float jarg2);

	public final static native int IGFXPhysicsShape_IGFXType_BOX_get();

	public final static native int IGFXPhysicsShape_IGFXType_CAPSULE_get();

	public final static native int IGFXPhysicsShape_IGFXType_CONE_get();

	public final static native int IGFXPhysicsShape_IGFXType_CONVEX_HULL_get();

	public final static native int IGFXPhysicsShape_IGFXType_CYLINDER_get();

	public final static native int IGFXPhysicsShape_IGFXType_INVALID_get();

	public final static native int IGFXPhysicsShape_IGFXType_PLANE_get();

	public final static native int IGFXPhysicsShape_IGFXType_SPHERE_get();

	public final static native int IGFXPhysicsShape_IGFXType_TRIANGLE_MESH_CONVEX_get();

	public final static native int IGFXPhysicsShape_IGFXType_TRIANGLE_MESH_get();

	/**
	 * Shape transforms are long handles, and getType returns the int kind.
	 */
	public final static native long IGFXPhysicsShape_getTransform(long jarg1);

	public final static native int IGFXPhysicsShape_getType(long jarg1);

	public final static native void IGFXPhysicsShape_setTransform(long jarg1, long jarg2);

	public final static native long IGFXPhysicsSphere_SWIGUpcast(long jarg1);

	public final static native float IGFXPhysicsSphere_getRadius(long jarg1);

	public final static native int IGFXPhysicsSphere_getType(long jarg1);

	public final static native void IGFXPhysicsSphere_setRadius(long jarg1, float jarg2);

	public final static native long IGFXPhysicsTriangleMeshConvex_SWIGUpcast(long jarg1);

	/**
	 * Both triangle-mesh shapes take and return their mesh as a long handle.
	 */
	public final static native long IGFXPhysicsTriangleMeshConvex_getMesh(long jarg1);

	public final static native int IGFXPhysicsTriangleMeshConvex_getType(long jarg1);

	public final static native void IGFXPhysicsTriangleMeshConvex_setMesh(long jarg1, long jarg2);

	public final static native long IGFXPhysicsTriangleMesh_SWIGUpcast(long jarg1);

	public final static native long IGFXPhysicsTriangleMesh_getMesh(long jarg1);

	public final static native int IGFXPhysicsTriangleMesh_getType(long jarg1);

	public final static native void IGFXPhysicsTriangleMesh_setMesh(long jarg1, long jarg2);

	/**
	 * Collision records hold bodies a and b as long handles and three contact vectors as
	 * IGFXVector3 objects.
	 */
	public final static native long IGFXPhysicsWorld_IGFXCollision_a_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXCollision_a_set(long jarg1, long jarg2);

	public final static native long IGFXPhysicsWorld_IGFXCollision_b_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXCollision_b_set(long jarg1, long jarg2);

	public final static native IGFXVector3 IGFXPhysicsWorld_IGFXCollision_worldNormalOnB_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXCollision_worldNormalOnB_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXPhysicsWorld_IGFXCollision_worldPositionOnA_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXCollision_worldPositionOnA_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXPhysicsWorld_IGFXCollision_worldPositionOnB_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXCollision_worldPositionOnB_set(long jarg1, IGFXVector3 jarg2);

	/**
	 * Ray-trace results hold a boolean hit flag, IGFXVector3 normal and position, and a long body
	 * handle.
	 */
	public final static native boolean IGFXPhysicsWorld_IGFXRayTraceResult_hit_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXRayTraceResult_hit_set(long jarg1, boolean jarg2);

	public final static native IGFXVector3 IGFXPhysicsWorld_IGFXRayTraceResult_normal_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXRayTraceResult_normal_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPhysicsWorld_IGFXRayTraceResult_physicsBody_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXRayTraceResult_physicsBody_set(long jarg1, long jarg2);

	public final static native IGFXVector3 IGFXPhysicsWorld_IGFXRayTraceResult_position_get(long jarg1);

	public final static native void IGFXPhysicsWorld_IGFXRayTraceResult_position_set(long jarg1, IGFXVector3 jarg2);

	/**
	 * Both sweeps take three longs beside the world handle and return a long; the List variant
	 * returns its results in one container handle.
	 */
	public final static native long IGFXPhysicsWorld_convexSweep(long jarg1, long jarg2, long jarg3, long jarg4);

	public final static native long IGFXPhysicsWorld_convexSweepList(long jarg1, long jarg2, long jarg3, long jarg4);

	public final static native boolean IGFXPhysicsWorld_getDebugDrawerEnabled(long jarg1);

	public final static native IGFXVector3 IGFXPhysicsWorld_getGravity(long jarg1);

	/**
	 * Group and mask names are keyed by short; setGroupNames and setMaskNames take a whole
	 * collection as one long.
	 */
	public final static native String IGFXPhysicsWorld_getGroupName(long jarg1, short jarg2);

	public final static native String IGFXPhysicsWorld_getMaskName(long jarg1, short jarg2);

	public final static native long IGFXPhysicsWorld_getPhysicsBodies(long jarg1);

	/**
	 * A body can be looked up by name string (_SWIG_0) or by long (_SWIG_1).
	 */
	public final static native long IGFXPhysicsWorld_getPhysicsBody__SWIG_0(long jarg1, String jarg2);

	public final static native long IGFXPhysicsWorld_getPhysicsBody__SWIG_1(long jarg1, long jarg2);

	/**
	 * getSimulationRunning returns a boolean, and startSimulation takes a float; pause, stop and
	 * update take only the world handle.
	 */
	public final static native boolean IGFXPhysicsWorld_getSimulationRunning(long jarg1);

	public final static native void IGFXPhysicsWorld_pauseSimulation(long jarg1);

	/**
	 * Both take two IGFXVector3 objects. rayTrace returns one result handle, and rayTraceList
	 * returns a container handle.
	 */
	public final static native long IGFXPhysicsWorld_rayTrace(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native long IGFXPhysicsWorld_rayTraceList(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXPhysicsWorld_setDebugDrawerEnabled(long jarg1, boolean jarg2);

	public final static native void IGFXPhysicsWorld_setGravity(long jarg1, IGFXVector3 jarg2);

	public final static native void IGFXPhysicsWorld_setGroupName(long jarg1, short jarg2, String jarg3);

	public final static native void IGFXPhysicsWorld_setGroupNames(long jarg1, long jarg2);

	public final static native void IGFXPhysicsWorld_setMaskName(long jarg1, short jarg2, String jarg3);

	public final static native void IGFXPhysicsWorld_setMaskNames(long jarg1, long jarg2);

	public final static native void IGFXPhysicsWorld_startSimulation(long jarg1, float jarg2);

	public final static native void IGFXPhysicsWorld_stopSimulation(long jarg1);

	public final static native void IGFXPhysicsWorld_update(long jarg1);

	/**
	 * Pick results hold a float distance, an IGFXVector3 intersection and a long node handle.
	 */
	public final static native float IGFXPickResult_distance_get(long jarg1);

	public final static native void IGFXPickResult_distance_set(long jarg1, float jarg2);

	public final static native IGFXVector3 IGFXPickResult_intersection_get(long jarg1);

	public final static native void IGFXPickResult_intersection_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXPickResult_node_get(long jarg1);

	public final static native void IGFXPickResult_node_set(long jarg1, long jarg2);

	/**
	 * Pose key frames carry their weights as one long handle; the pose track creates them from a
	 * float.
	 */
	public final static native long IGFXPoseAnimationTrack_createKeyFrame(long jarg1, float jarg2);

	public final static native long IGFXPoseKeyFrame_getWeights(long jarg1);

	public final static native void IGFXPoseKeyFrame_setWeights(long jarg1, long jarg2);

	/**
	 * Anti-aliasing sample counts are ints read from native constants, and the surface and image
	 * renderer constructors take an int as their last argument.
	 */
	public final static native int IGFXRenderer_IGFXAntiAliasingSamples_X0_get();

	public final static native int IGFXRenderer_IGFXAntiAliasingSamples_X16_get();

	public final static native int IGFXRenderer_IGFXAntiAliasingSamples_X4_get();

	public final static native int IGFXRenderer_IGFXAntiAliasingSamples_X8_get();

	/**
	 * A class-wide int constant; the target width and height getters return the same int type.
	 */
	public final static native int IGFXRenderer_INVALID_EXTENT_get();

	public final static native void IGFXRenderer_draw(long jarg1);

	public final static native long IGFXRenderer_getCamera(long jarg1);

	public final static native long IGFXRenderer_getScene(long jarg1);

	public final static native int IGFXRenderer_getTargetHeight(long jarg1);

	public final static native int IGFXRenderer_getTargetWidth(long jarg1);

	/**
	 * The renderer picks at two int coordinates, while the scene's pick takes two IGFXVector3
	 * objects; both return a long.
	 */
	public final static native long IGFXRenderer_pick(long jarg1, int jarg2, int jarg3);

	public final static native void IGFXRenderer_setCamera(long jarg1, long jarg2);

	public final static native void IGFXRenderer_setScene(long jarg1, long jarg2);

	/**
	 * The resource manager links to parent, children and kit by long handles.
	 */
	public final static native void IGFXResourceManager_Validate(long jarg1);

	public final static native long IGFXResourceManager_getChildren(long jarg1);

	public final static native long IGFXResourceManager_getDefaultResource(long jarg1, int jarg2);

	public final static native long IGFXResourceManager_getKit(long jarg1);

	public final static native long IGFXResourceManager_getParent(long jarg1);

	public final static native String IGFXResourceManager_getResourceGroupName(long jarg1);

	/**
	 * getResource takes a name and an optional int; getResources takes an int and a boolean, an
	 * int alone, or nothing.
	 */
	public final static native long IGFXResourceManager_getResource__SWIG_0(long jarg1, String jarg2, int jarg3);

	public final static native long IGFXResourceManager_getResource__SWIG_1(long jarg1, String jarg2);

	public final static native long IGFXResourceManager_getResources__SWIG_0(long jarg1, int jarg2, boolean jarg3);

	public final static native long IGFXResourceManager_getResources__SWIG_1(long jarg1, int jarg2);

	public final static native long IGFXResourceManager_getResources__SWIG_2(long jarg1);

	public final static native void IGFXResourceManager_removeAllResources(long jarg1);

	/**
	 * Resource types are ints read from native constants; the getResourceType functions return the
	 * same kind of int.
	 */
	public final static native int IGFXResourceType_ANIMATION_get();

	public final static native int IGFXResourceType_ANY_get();

	public final static native int IGFXResourceType_MATERIAL_get();

	public final static native int IGFXResourceType_TEXTURE_get();

	/**
	 * Every resource carries a string name, with a getter and setter, and a validate call taking
	 * only the handle.
	 */
	public final static native String IGFXResource_getName(long jarg1);

	public final static native int IGFXResource_getResourceType(long jarg1);

	public final static native void IGFXResource_setName(long jarg1, String jarg2);

	public final static native void IGFXResource_validateResource(long jarg1);

	/**
	 * Scene observer hooks: the attach and detach hooks take a node handle beside the observer
	 * handle, and the others take only the observer handle.
	 */
	public final static native void IGFXScene_IGFXObserver_nodeAttachedToScene(long jarg1, long jarg2);

	public final static native void IGFXScene_IGFXObserver_nodeDetachedFromScene(long jarg1, long jarg2);

	public final static native void IGFXScene_IGFXObserver_sceneBackgroundColorChanged(long jarg1);

	public final static native void IGFXScene_IGFXObserver_sceneDestroyed(long jarg1);

	public final static native void IGFXScene_SetSHLCoefficients(long jarg1, long jarg2);

	public final static native void IGFXScene_addObserver(long jarg1, long jarg2);

	/**
	 * Ambient and background colors come back as long color handles; the ambient setter is named
	 * setAmbientLight.
	 */
	public final static native long IGFXScene_getAmbientColor(long jarg1);

	public final static native long IGFXScene_getAnimationManager(long jarg1);

	public final static native long IGFXScene_getBackgroundColor(long jarg1);

	public final static native long IGFXScene_getDefaultCamera(long jarg1);

	public final static native long IGFXScene_getKit(long jarg1);

	public final static native long IGFXScene_getPhysicsWorld(long jarg1);

	public final static native long IGFXScene_getRootNode(long jarg1);

	/**
	 * notifyNodeAttached and notifyNodeDetached take a node handle beside the scene handle,
	 * matching the observer hooks above.
	 */
	public final static native void IGFXScene_notifyNodeAttached(long jarg1, long jarg2);

	public final static native void IGFXScene_notifyNodeDetached(long jarg1, long jarg2);

	public final static native long IGFXScene_pick(long jarg1, IGFXVector3 jarg2, IGFXVector3 jarg3);

	public final static native void IGFXScene_removeObserver(long jarg1, long jarg2);

	public final static native void IGFXScene_setAmbientLight(long jarg1, long jarg2);

	public final static native void IGFXScene_setBackgroundColor(long jarg1, long jarg2);

	public final static native void IGFXScene_setBackgroundTexture(long jarg1, long jarg2);

	public final static native void IGFXScene_setBackgroundTransformation(long jarg1, long jarg2);

	public final static native void IGFXScene_setDefaultCamera(long jarg1, long jarg2);

	public final static native void IGFXScene_setShadowEnabled(long jarg1, boolean jarg2);

	/**
	 * Class-wide text constants; the culling ones are the ints setTextRenderingCullingMode takes.
	 */
	public final static native int IGFXText_ASSET_TYPE_get();

	public final static native int IGFXText_CULL_ANTICLOCKWISE_get();

	public final static native int IGFXText_CULL_CLOCKWISE_get();

	public final static native int IGFXText_CULL_NONE_get();

	/**
	 * Size fields are plain floats; new_IGFXText_IGFXSize builds a size from width and height.
	 */
	public final static native float IGFXText_IGFXSize_height_get(long jarg1);

	public final static native void IGFXText_IGFXSize_height_set(long jarg1, float jarg2);

	public final static native float IGFXText_IGFXSize_width_get(long jarg1);

	public final static native void IGFXText_IGFXSize_width_set(long jarg1, float jarg2);

	public final static native long IGFXText_SWIGUpcast(long jarg1);

	public final static native void IGFXText_disableWarpShape(long jarg1);

	public final static native int IGFXText_getAssetType(long jarg1);

	/**
	 * getBoundingBox takes a trailing int (_SWIG_0) or none (_SWIG_1).
	 */
	public final static native long IGFXText_getBoundingBox__SWIG_0(long jarg1, int jarg2);

	public final static native long IGFXText_getBoundingBox__SWIG_1(long jarg1);

	public final static native long IGFXText_getColor(long jarg1);

	public final static native long IGFXText_getContainerRect(long jarg1);

	public final static native boolean IGFXText_getEnableSharpEdges(long jarg1);

	public final static native float IGFXText_getExtraSpaceBetweenChars(long jarg1);

	public final static native String IGFXText_getFont(long jarg1);

	public final static native int IGFXText_getHorizontalAlignment(long jarg1);

	public final static native String IGFXText_getTextAsString(long jarg1);

	/**
	 * Returns nothing but takes four IGFXVector2 objects, so the shape can only come back through
	 * those objects; setWarpShape takes four of the same type.
	 */
	public final static native void IGFXText_getWarpShape(long jarg1, IGFXVector2 jarg2, IGFXVector2 jarg3, IGFXVector2 jarg4,
			IGFXVector2 jarg5);

	/**
	 * initialize and isInitialized take only the text handle.
	 */
	public final static native void IGFXText_initialize(long jarg1);

	public final static native boolean IGFXText_isInitialized(long jarg1);

	public final static native void IGFXText_normalizeText(long jarg1);

	public final static native void IGFXText_setColor(long jarg1, long jarg2);

	public final static native void IGFXText_setContainerRect(long jarg1, long jarg2);

	public final static native void IGFXText_setEnableSharpEdges(long jarg1, boolean jarg2);

	public final static native void IGFXText_setExtraSpaceBetweenChars(long jarg1, float jarg2);

	/**
	 * The font is set by long handle (_SWIG_0) or by name string (_SWIG_1), and getFont returns a
	 * string.
	 */
	public final static native void IGFXText_setFont__SWIG_0(long jarg1, long jarg2);

	public final static native void IGFXText_setFont__SWIG_1(long jarg1, String jarg2);

	public final static native void IGFXText_setHorizontalAlignment(long jarg1, int jarg2);

	public final static native void IGFXText_setText(long jarg1, String jarg2);

	public final static native void IGFXText_setTextRenderQueueGroup(long jarg1, int jarg2);

	public final static native void IGFXText_setTextRenderingCullingMode(long jarg1, int jarg2);

	public final static native void IGFXText_setWarpShape(long jarg1, IGFXVector2 jarg2, IGFXVector2 jarg3, IGFXVector2 jarg4,
			IGFXVector2 jarg5);

	/**
	 * Takes a long texture handle beside the renderer handle.
	 */
	public final static native long IGFXTextureRenderer_SWIGUpcast(long jarg1);

	public final static native void IGFXTextureRenderer_setTexture(long jarg1, long jarg2);

	/**
	 * File info has a string extension and a long size, each with its own getter and setter.
	 */
	public final static native String IGFXTexture_IGFXFileInfo_fileExtension_get(long jarg1);

	public final static native void IGFXTexture_IGFXFileInfo_fileExtension_set(long jarg1, String jarg2);

	public final static native long IGFXTexture_IGFXFileInfo_fileSize_get(long jarg1);

	public final static native void IGFXTexture_IGFXFileInfo_fileSize_set(long jarg1, long jarg2);

	/**
	 * Filter, pixel-format and wrap constants are ints read from native code; the matching texture
	 * getters and setters exchange them.
	 */
	public final static native int IGFXTexture_IGFXFilterMode_LINEAR_get();

	public final static native int IGFXTexture_IGFXFilterMode_NEAREST_get();

	public final static native int IGFXTexture_IGFXFilterMode_NONE_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ABGR_8888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ARGB_8888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_BGRA_8888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_BGR_565_get();

	public final static native int IGFXTexture_IGFXPixelFormat_BGR_888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ETC1_RGB8_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ETC2_RGB8A1_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ETC2_RGB8_get();

	public final static native int IGFXTexture_IGFXPixelFormat_ETC2_RGBA8_get();

	public final static native int IGFXTexture_IGFXPixelFormat_RGBA_8888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_RGB_565_get();

	public final static native int IGFXTexture_IGFXPixelFormat_RGB_888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_UNKNOWN_get();

	public final static native int IGFXTexture_IGFXPixelFormat_XBGR_8888_get();

	public final static native int IGFXTexture_IGFXPixelFormat_XRGB_8888_get();

	public final static native int IGFXTexture_IGFXWrapMode_CLAMP_TO_EDGE_get();

	public final static native int IGFXTexture_IGFXWrapMode_MIRRORED_REPEAT_get();

	public final static native int IGFXTexture_IGFXWrapMode_REPEAT_get();

	public final static native int IGFXTexture_RESOURCE_TYPE_get();

	public final static native long IGFXTexture_SWIGUpcast(long jarg1);

	/**
	 * Width and height come back as long values, and file info as a long handle.
	 */
	public final static native long IGFXTexture_getFileInfo(long jarg1);

	public final static native long IGFXTexture_getHeight(long jarg1);

	public final static native int IGFXTexture_getMagFilterMode(long jarg1);

	public final static native int IGFXTexture_getMinFilterMode(long jarg1);

	public final static native int IGFXTexture_getMipmapFilterMode(long jarg1);

	public final static native int IGFXTexture_getResourceType(long jarg1);

	public final static native int IGFXTexture_getUWrapMode(long jarg1);

	public final static native int IGFXTexture_getVWrapMode(long jarg1);

	public final static native long IGFXTexture_getWidth(long jarg1);

	public final static native boolean IGFXTexture_isMipmappingEnabled(long jarg1);

	/**
	 * Takes a string beside the texture handle and returns a long.
	 */
	public final static native long IGFXTexture_load(long jarg1, String jarg2);

	/**
	 * setImage takes a long and two ints (_SWIG_0), a byte array and three ints (_SWIG_1), or a
	 * byte array and two ints (_SWIG_2).
	 */
	public final static native void IGFXTexture_setImage__SWIG_0(long jarg1, long jarg2, int jarg3, int jarg4);

	public final static native void IGFXTexture_setImage__SWIG_1(long jarg1, byte[] jarg2, int jarg3, int jarg4, int jarg5);

	public final static native void IGFXTexture_setImage__SWIG_2(long jarg1, byte[] jarg2, int jarg3, int jarg4);

	public final static native void IGFXTexture_setMagFilterMode(long jarg1, int jarg2);

	public final static native void IGFXTexture_setMinFilterMode(long jarg1, int jarg2);

	/**
	 * Takes a boolean and an int together, while the min and mag filter setters take one int each.
	 */
	public final static native void IGFXTexture_setMipmapFilterMode(long jarg1, boolean jarg2, int jarg3);

	public final static native void IGFXTexture_setUWrapMode(long jarg1, int jarg2);

	public final static native void IGFXTexture_setVWrapMode(long jarg1, int jarg2);

	/**
	 * A long handle read with no argument; the transform fields below are IGFXQuaternion and
	 * IGFXVector3 objects.
	 */
	public final static native long IGFXTransform_IDENTITY_get();

	public final static native IGFXQuaternion IGFXTransform_orientation_get(long jarg1);

	public final static native void IGFXTransform_orientation_set(long jarg1, IGFXQuaternion jarg2);

	public final static native IGFXVector3 IGFXTransform_position_get(long jarg1);

	public final static native void IGFXTransform_position_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXTransform_scale_get(long jarg1);

	public final static native void IGFXTransform_scale_set(long jarg1, IGFXVector3 jarg2);

	/**
	 * The bounding box has IGFXVector3 origin and extents; calculateBBox and getPositions return
	 * longs.
	 */
	public final static native IGFXVector3 IGFXTriangleSoup_IGFXBoundingBox_extents_get(long jarg1);

	public final static native void IGFXTriangleSoup_IGFXBoundingBox_extents_set(long jarg1, IGFXVector3 jarg2);

	public final static native IGFXVector3 IGFXTriangleSoup_IGFXBoundingBox_origin_get(long jarg1);

	public final static native void IGFXTriangleSoup_IGFXBoundingBox_origin_set(long jarg1, IGFXVector3 jarg2);

	public final static native long IGFXTriangleSoup_calculateBBox(long jarg1);

	public final static native long IGFXTriangleSoup_getPositions(long jarg1);

	/**
	 * A version string with no handle, unlike TOOLKIT_VERSION_get further down, which returns a
	 * long.
	 */
	public final static native String IGFX_KIT_VERSION_get();

	/**
	 * Same container shape as BoneVector, with elements as long handles.
	 */
	public final static native void IndexFloatVector_add(long jarg1, long element);

	public final static native long IndexFloatVector_capacity(long jarg1);

	public final static native void IndexFloatVector_clear(long jarg1);

	public final static native long IndexFloatVector_get(long jarg1, int jarg2);

	public final static native boolean IndexFloatVector_isEmpty(long jarg1);

	public final static native void IndexFloatVector_reserve(long jarg1, long n);

	public final static native void IndexFloatVector_set(long jarg1, int jarg2, long element);

	public final static native long IndexFloatVector_size(long jarg1);

	/**
	 * Both pair members are longs, each with a getter and setter.
	 */
	public final static native long IndexTransformPair_first_get(long jarg1);

	public final static native void IndexTransformPair_first_set(long jarg1, long jarg2);

	public final static native long IndexTransformPair_second_get(long jarg1);

	public final static native void IndexTransformPair_second_set(long jarg1, long jarg2);

	public final static native void IndexTransformVector_add(long jarg1, long element);

	public final static native long IndexTransformVector_capacity(long jarg1);

	public final static native void IndexTransformVector_clear(long jarg1);

	public final static native long IndexTransformVector_get(long jarg1, int jarg2);

	public final static native boolean IndexTransformVector_isEmpty(long jarg1);

	public final static native void IndexTransformVector_reserve(long jarg1, long n);

	public final static native void IndexTransformVector_set(long jarg1, int jarg2, long element);

	public final static native long IndexTransformVector_size(long jarg1);

	/**
	 * Here the first member is a long and the second a float.
	 */
	public final static native long IndexWeightPair_first_get(long jarg1);

	public final static native void IndexWeightPair_first_set(long jarg1, long jarg2);

	public final static native float IndexWeightPair_second_get(long jarg1);

	public final static native void IndexWeightPair_second_set(long jarg1, float jarg2);

	/**
	 * The Material, Node, PhysicsBody, PhysicsConstraint, PickResult, RayTraceResult,
	 * ResourceManager, Resource, ShapeList and Transform containers all share the BoneVector shape
	 * with long-handle elements.
	 */
	public final static native void MaterialVector_add(long jarg1, long element);

	public final static native long MaterialVector_capacity(long jarg1);

	public final static native void MaterialVector_clear(long jarg1);

	public final static native long MaterialVector_get(long jarg1, int jarg2);

	public final static native boolean MaterialVector_isEmpty(long jarg1);

	public final static native void MaterialVector_reserve(long jarg1, long n);

	public final static native void MaterialVector_set(long jarg1, int jarg2, long element);

	public final static native long MaterialVector_size(long jarg1);

	public final static native void NodeVector_add(long jarg1, long element);

	public final static native long NodeVector_capacity(long jarg1);

	public final static native void NodeVector_clear(long jarg1);

	public final static native long NodeVector_get(long jarg1, int jarg2);

	public final static native boolean NodeVector_isEmpty(long jarg1);

	public final static native void NodeVector_reserve(long jarg1, long n);

	public final static native void NodeVector_set(long jarg1, int jarg2, long element);

	public final static native long NodeVector_size(long jarg1);

	public final static native void PhysicsBodyVector_add(long jarg1, long element);

	public final static native long PhysicsBodyVector_capacity(long jarg1);

	public final static native void PhysicsBodyVector_clear(long jarg1);

	public final static native long PhysicsBodyVector_get(long jarg1, int jarg2);

	public final static native boolean PhysicsBodyVector_isEmpty(long jarg1);

	public final static native void PhysicsBodyVector_reserve(long jarg1, long n);

	public final static native void PhysicsBodyVector_set(long jarg1, int jarg2, long element);

	public final static native long PhysicsBodyVector_size(long jarg1);

	public final static native void PhysicsConstraintVector_add(long jarg1, long element);

	public final static native long PhysicsConstraintVector_capacity(long jarg1);

	public final static native void PhysicsConstraintVector_clear(long jarg1);

	public final static native long PhysicsConstraintVector_get(long jarg1, int jarg2);

	public final static native boolean PhysicsConstraintVector_isEmpty(long jarg1);

	public final static native void PhysicsConstraintVector_reserve(long jarg1, long n);

	public final static native void PhysicsConstraintVector_set(long jarg1, int jarg2, long element);

	public final static native long PhysicsConstraintVector_size(long jarg1);

	public final static native void PickResultVector_add(long jarg1, long element);

	public final static native long PickResultVector_capacity(long jarg1);

	public final static native void PickResultVector_clear(long jarg1);

	public final static native long PickResultVector_get(long jarg1, int jarg2);

	public final static native boolean PickResultVector_isEmpty(long jarg1);

	public final static native void PickResultVector_reserve(long jarg1, long n);

	public final static native void PickResultVector_set(long jarg1, int jarg2, long element);

	public final static native long PickResultVector_size(long jarg1);

	/**
	 * Elements cross as IGFXVector3 objects, not handles.
	 */
	public final static native void PointListVector3Vector_add(long jarg1, IGFXVector3 element);

	public final static native long PointListVector3Vector_capacity(long jarg1);

	public final static native void PointListVector3Vector_clear(long jarg1);

	public final static native IGFXVector3 PointListVector3Vector_get(long jarg1, int jarg2);

	public final static native boolean PointListVector3Vector_isEmpty(long jarg1);

	public final static native void PointListVector3Vector_reserve(long jarg1, long n);

	public final static native void PointListVector3Vector_set(long jarg1, int jarg2, IGFXVector3 element);

	public final static native long PointListVector3Vector_size(long jarg1);

	public final static native void RayTraceResultVector_add(long jarg1, long element);

	public final static native long RayTraceResultVector_capacity(long jarg1);

	public final static native void RayTraceResultVector_clear(long jarg1);

	public final static native long RayTraceResultVector_get(long jarg1, int jarg2);

	public final static native boolean RayTraceResultVector_isEmpty(long jarg1);

	public final static native void RayTraceResultVector_reserve(long jarg1, long n);

	public final static native void RayTraceResultVector_set(long jarg1, int jarg2, long element);

	public final static native long RayTraceResultVector_size(long jarg1);

	public final static native void ResourceManagerVector_add(long jarg1, long element);

	public final static native long ResourceManagerVector_capacity(long jarg1);

	public final static native void ResourceManagerVector_clear(long jarg1);

	public final static native long ResourceManagerVector_get(long jarg1, int jarg2);

	public final static native boolean ResourceManagerVector_isEmpty(long jarg1);

	public final static native void ResourceManagerVector_reserve(long jarg1, long n);

	public final static native void ResourceManagerVector_set(long jarg1, int jarg2, long element);

	public final static native long ResourceManagerVector_size(long jarg1);

	public final static native void ResourceVector_add(long jarg1, long element);

	public final static native long ResourceVector_capacity(long jarg1);

	public final static native void ResourceVector_clear(long jarg1);

	public final static native long ResourceVector_get(long jarg1, int jarg2);

	public final static native boolean ResourceVector_isEmpty(long jarg1);

	public final static native void ResourceVector_reserve(long jarg1, long n);

	public final static native void ResourceVector_set(long jarg1, int jarg2, long element);

	public final static native long ResourceVector_size(long jarg1);

	public final static native void ShapeListVector_add(long jarg1, long element);

	public final static native long ShapeListVector_capacity(long jarg1);

	public final static native void ShapeListVector_clear(long jarg1);

	public final static native long ShapeListVector_get(long jarg1, int jarg2);

	public final static native boolean ShapeListVector_isEmpty(long jarg1);

	public final static native void ShapeListVector_reserve(long jarg1, long n);

	public final static native void ShapeListVector_set(long jarg1, int jarg2, long element);

	public final static native long ShapeListVector_size(long jarg1);

	/**
	 * Elements cross as Java Strings in both directions.
	 */
	public final static native void StringVector_add(long jarg1, String jarg2);

	public final static native long StringVector_capacity(long jarg1);

	public final static native void StringVector_clear(long jarg1);

	public final static native String StringVector_get(long jarg1, int jarg2);

	public final static native boolean StringVector_isEmpty(long jarg1);

	public final static native void StringVector_reserve(long jarg1, long n);

	public final static native void StringVector_set(long jarg1, int jarg2, String jarg3);

	public final static native long StringVector_size(long jarg1);

	public final static native long TOOLKIT_VERSION_get();

	public final static native void TransformVector_add(long jarg1, long element);

	public final static native long TransformVector_capacity(long jarg1);

	public final static native void TransformVector_clear(long jarg1);

	public final static native long TransformVector_get(long jarg1, int jarg2);

	public final static native boolean TransformVector_isEmpty(long jarg1);

	public final static native void TransformVector_reserve(long jarg1, long n);

	public final static native void TransformVector_set(long jarg1, int jarg2, long element);

	public final static native long TransformVector_size(long jarg1);

	/**
	 * Free math functions that take IGFXVector3 objects and need no handle.
	 */
	public final static native float angleBetween(IGFXVector3 a, IGFXVector3 b);

	public final static native IGFXVector3 crossProduct(IGFXVector3 a, IGFXVector3 b);

	/**
	 * Each delete function takes the handle a matching new_ function returned; the handle is not
	 * to be passed to any function afterwards.
	 */
	public final static native void delete_BoneVector(long jarg1);

	public final static native void delete_CollisionVector(long jarg1);

	public final static native void delete_FloatArray16(long jarg1);

	public final static native void delete_FloatArray6(long jarg1);

	public final static native void delete_FloatVector(long jarg1);

	public final static native void delete_GLTFMaterialVector(long jarg1);

	public final static native void delete_IGFXAndroidSurfaceRenderer(long jarg1);

	public final static native void delete_IGFXAnimation(long jarg1);

	public final static native void delete_IGFXAnimationManager(long jarg1);

	public final static native void delete_IGFXAnimationTrack(long jarg1);

	public final static native void delete_IGFXAssetBundle(long jarg1);

	public final static native void delete_IGFXAssetManager(long jarg1);

	public final static native void delete_IGFXAxisAlignedBoundingBox(long jarg1);

	public final static native void delete_IGFXBone(long jarg1);

	public final static native void delete_IGFXCamera(long jarg1);

	public final static native void delete_IGFXColor(long jarg1);

	public final static native void delete_IGFXDebugDrawer(long jarg1);

	public final static native void delete_IGFXDebugDrawer_IGFXHandle(long jarg1);

	public final static native void delete_IGFXEmptyNode(long jarg1);

	public final static native void delete_IGFXFont(long jarg1);

	public final static native void delete_IGFXGLTFMaterial(long jarg1);

	public final static native void delete_IGFXGLTFMultiPassMaterial(long jarg1);

	public final static native void delete_IGFXImageRenderer(long jarg1);

	public final static native void delete_IGFXKeyFrame(long jarg1);

	/**
	 * Takes the kit handle from new_IGFXKit.
	 */
	public final static native void delete_IGFXKit(long jarg1);

	public final static native void delete_IGFXLight(long jarg1);

	public final static native void delete_IGFXLineRenderer(long jarg1);

	public final static native void delete_IGFXLineRenderer_IGFXConfig(long jarg1);

	public final static native void delete_IGFXMaterial(long jarg1);

	public final static native void delete_IGFXMatrix(long jarg1);

	public final static native void delete_IGFXMesh(long jarg1);

	public final static native void delete_IGFXNode(long jarg1);

	public final static native void delete_IGFXNode_IGFXObserver(long jarg1);

	public final static native void delete_IGFXObject(long jarg1);

	public final static native void delete_IGFXObject_IGFXAxisAlignedBox(long jarg1);

	public final static native void delete_IGFXPBRMetallicRoughnessMaterial(long jarg1);

	public final static native void delete_IGFXParticleAffector(long jarg1);

	public final static native void delete_IGFXParticleAnimatedSpriteAffector(long jarg1);

	public final static native void delete_IGFXParticleBoxEmitter(long jarg1);

	public final static native void delete_IGFXParticleColorFader2Affector(long jarg1);

	public final static native void delete_IGFXParticleColorFaderAffector(long jarg1);

	public final static native void delete_IGFXParticleColorImageAffector(long jarg1);

	public final static native void delete_IGFXParticleColorInterpolatorAffector(long jarg1);

	public final static native void delete_IGFXParticleCylinderEmitter(long jarg1);

	public final static native void delete_IGFXParticleDeflectorPlaneAffector(long jarg1);

	public final static native void delete_IGFXParticleDirectionRandomiserAffector(long jarg1);

	public final static native void delete_IGFXParticleEllipsoidEmitter(long jarg1);

	public final static native void delete_IGFXParticleEmitter(long jarg1);

	public final static native void delete_IGFXParticleHollowEllipsoidEmitter(long jarg1);

	public final static native void delete_IGFXParticleLinearForceAffector(long jarg1);

	public final static native void delete_IGFXParticlePointEmitter(long jarg1);

	public final static native void delete_IGFXParticleRingEmitter(long jarg1);

	public final static native void delete_IGFXParticleRotatorAffector(long jarg1);

	public final static native void delete_IGFXParticleScalerAffector(long jarg1);

	public final static native void delete_IGFXParticleSystem(long jarg1);

	public final static native void delete_IGFXPhysicsBody(long jarg1);

	/**
	 * Takes the same native pointer the director functions above use.
	 */
	public final static native void delete_IGFXPhysicsBody_IGFXCollisionCallback(long jarg1);

	public final static native void delete_IGFXPhysicsBox(long jarg1);

	public final static native void delete_IGFXPhysicsCapsule(long jarg1);

	public final static native void delete_IGFXPhysicsCone(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXConeTwistConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXConeTwistDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXFixedConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXFixedDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXGeneric6DOFConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXGeneric6DOFDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXHingeConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXHingeDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXPoint2PointConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXPoint2PointDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXSpringConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConstraint_IGFXSpringDoubleConstraint(long jarg1);

	public final static native void delete_IGFXPhysicsConvexHull(long jarg1);

	public final static native void delete_IGFXPhysicsCylinder(long jarg1);

	public final static native void delete_IGFXPhysicsPlane(long jarg1);

	public final static native void delete_IGFXPhysicsShape(long jarg1);

	public final static native void delete_IGFXPhysicsSphere(long jarg1);

	public final static native void delete_IGFXPhysicsTriangleMesh(long jarg1);

	public final static native void delete_IGFXPhysicsTriangleMeshConvex(long jarg1);

	public final static native void delete_IGFXPhysicsWorld(long jarg1);

	public final static native void delete_IGFXPhysicsWorld_IGFXCollision(long jarg1);

	public final static native void delete_IGFXPhysicsWorld_IGFXRayTraceResult(long jarg1);

	public final static native void delete_IGFXPickResult(long jarg1);

	public final static native void delete_IGFXPoseAnimationTrack(long jarg1);

	public final static native void delete_IGFXPoseKeyFrame(long jarg1);

	public final static native void delete_IGFXRenderer(long jarg1);

	public final static native void delete_IGFXResource(long jarg1);

	public final static native void delete_IGFXResourceManager(long jarg1);

	public final static native void delete_IGFXScene(long jarg1);

	public final static native void delete_IGFXScene_IGFXObserver(long jarg1);

	public final static native void delete_IGFXText(long jarg1);

	public final static native void delete_IGFXText_IGFXSize(long jarg1);

	public final static native void delete_IGFXTexture(long jarg1);

	public final static native void delete_IGFXTextureRenderer(long jarg1);

	public final static native void delete_IGFXTexture_IGFXFileInfo(long jarg1);

	public final static native void delete_IGFXTransform(long jarg1);

	public final static native void delete_IGFXTriangleSoup(long jarg1);

	public final static native void delete_IGFXTriangleSoup_IGFXBoundingBox(long jarg1);

	public final static native void delete_IndexFloatVector(long jarg1);

	public final static native void delete_IndexTransformPair(long jarg1);

	public final static native void delete_IndexTransformVector(long jarg1);

	public final static native void delete_IndexWeightPair(long jarg1);

	public final static native void delete_MaterialVector(long jarg1);

	public final static native void delete_NodeVector(long jarg1);

	public final static native void delete_PhysicsBodyVector(long jarg1);

	public final static native void delete_PhysicsConstraintVector(long jarg1);

	public final static native void delete_PickResultVector(long jarg1);

	public final static native void delete_PointListVector3Vector(long jarg1);

	public final static native void delete_RayTraceResultVector(long jarg1);

	public final static native void delete_ResourceManagerVector(long jarg1);

	public final static native void delete_ResourceVector(long jarg1);

	public final static native void delete_ShapeListVector(long jarg1);

	public final static native void delete_StringVector(long jarg1);

	public final static native void delete_TransformVector(long jarg1);

	/**
	 * Dot product for 2-, 3- and 4-component vectors, chosen by suffix; each returns a float.
	 */
	public final static native float dotProduct__SWIG_0(IGFXVector2 a, IGFXVector2 b);

	public final static native float dotProduct__SWIG_1(IGFXVector3 a, IGFXVector3 b);

	public final static native float dotProduct__SWIG_2(IGFXVector4 a, IGFXVector4 b);

	/**
	 * Returns a float from one IGFXVector3.
	 */
	public final static native float length(IGFXVector3 v);

	/**
	 * Container constructors come in pairs: _SWIG_0 takes nothing and _SWIG_1 takes another
	 * handle, named from or other, to copy.
	 */
	public final static native long new_BoneVector__SWIG_0();

	public final static native long new_BoneVector__SWIG_1(long from);

	public final static native long new_CollisionVector__SWIG_0();

	public final static native long new_CollisionVector__SWIG_1(long from);

	public final static native long new_FloatArray16__SWIG_0();

	public final static native long new_FloatArray16__SWIG_1(long from);

	public final static native long new_FloatArray6__SWIG_0();

	public final static native long new_FloatArray6__SWIG_1(long from);

	public final static native long new_FloatVector__SWIG_0();

	public final static native long new_FloatVector__SWIG_1(long other);

	public final static native long new_GLTFMaterialVector__SWIG_0();

	public final static native long new_GLTFMaterialVector__SWIG_1(long other);

	/**
	 * Takes a long, an android Surface and, in _SWIG_0, a trailing int.
	 */
	public final static native long new_IGFXAndroidSurfaceRenderer__SWIG_0(long jarg1, Surface jarg2, int jarg3);

	public final static native long new_IGFXAndroidSurfaceRenderer__SWIG_1(long jarg1, Surface jarg2);

	public final static native long new_IGFXAnimationManager(long jarg1);

	public final static native long new_IGFXAnimationTrack(long jarg1);

	public final static native long new_IGFXAssetManager(long jarg1);

	public final static native long new_IGFXAxisAlignedBoundingBox();

	public final static native long new_IGFXAxisAlignedBox();

	public final static native long new_IGFXBoundingBox();

	public final static native long new_IGFXCamera();

	public final static native long new_IGFXCollision();

	/**
	 * Color constructors by argument count: none, two floats, one float, four floats or three
	 * floats.
	 */
	public final static native long new_IGFXColor__SWIG_0();

	public final static native long new_IGFXColor__SWIG_1(float jarg1, float jarg2);

	public final static native long new_IGFXColor__SWIG_2(float jarg1);

	public final static native long new_IGFXColor__SWIG_3(float jarg1, float jarg2, float jarg3, float jarg4);

	public final static native long new_IGFXColor__SWIG_4(float jarg1, float jarg2, float jarg3);

	public final static native long new_IGFXConeTwistConstraint();

	public final static native long new_IGFXConeTwistDoubleConstraint();

	public final static native long new_IGFXDebugDrawer();

	/**
	 * Builds the debug drawer's nested handle type from an int.
	 */
	public final static native long new_IGFXDebugDrawer_IGFXHandle(int jarg1);

	public final static native long new_IGFXEmptyNode();

	public final static native long new_IGFXFixedConstraint();

	public final static native long new_IGFXFixedDoubleConstraint();

	/**
	 * Takes a name string and an int, with an optional trailing boolean.
	 */
	public final static native long new_IGFXFont__SWIG_0(String jarg1, int jarg2, boolean jarg3);

	public final static native long new_IGFXFont__SWIG_1(String jarg1, int jarg2);

	public final static native long new_IGFXGLTFMultiPassMaterial(long jarg1, String jarg2);

	public final static native long new_IGFXGeneric6DOFConstraint();

	public final static native long new_IGFXGeneric6DOFDoubleConstraint();

	public final static native long new_IGFXHingeConstraint();

	public final static native long new_IGFXHingeDoubleConstraint();

	/**
	 * Takes three longs, with an optional trailing int.
	 */
	public final static native long new_IGFXImageRenderer__SWIG_0(long jarg1, long jarg2, long jarg3, int jarg4);

	public final static native long new_IGFXImageRenderer__SWIG_1(long jarg1, long jarg2, long jarg3);

	public final static native long new_IGFXKeyFrame(float jarg1, long jarg2);

	/**
	 * Builds the kit from the app's android AssetManager, with an optional string; the kit's asset
	 * and resource managers come from the getters.
	 */
	public final static native long new_IGFXKit__SWIG_0(AssetManager jarg1, String jarg2);

	public final static native long new_IGFXKit__SWIG_1(AssetManager jarg1);

	public final static native long new_IGFXLight();

	public final static native long new_IGFXLineRenderer(long jarg1, long jarg2, long jarg3);

	public final static native long new_IGFXLineRenderer_IGFXConfig(String jarg1);

	public final static native long new_IGFXMaterial(long jarg1);

	/**
	 * Matrix constructors take nothing, a long, or another matrix to copy.
	 */
	public final static native long new_IGFXMatrix__SWIG_0();

	public final static native long new_IGFXMatrix__SWIG_1(long jarg1);

	public final static native long new_IGFXMatrix__SWIG_2(long from);

	public final static native long new_IGFXMesh(String jarg1);

	public final static native long new_IGFXObject(long jarg1);

	/**
	 * Takes a long and a name string.
	 */
	public final static native long new_IGFXPBRMetallicRoughnessMaterial(long jarg1, String jarg2);

	public final static native long new_IGFXParticleAnimatedSpriteAffector(float jarg1, float jarg2, float jarg3, float jarg4);

	public final static native long new_IGFXParticleBoxEmitter();

	public final static native long new_IGFXParticleColorFader2Affector(long jarg1, long jarg2, float jarg3);

	public final static native long new_IGFXParticleColorFaderAffector(long jarg1);

	public final static native long new_IGFXParticleColorImageAffector(String jarg1);

	public final static native long new_IGFXParticleColorInterpolatorAffector(long jarg1, long jarg2);

	public final static native long new_IGFXParticleCylinderEmitter();

	public final static native long new_IGFXParticleDeflectorPlaneAffector(IGFXVector3 jarg1, IGFXVector3 jarg2, float jarg3);

	public final static native long new_IGFXParticleDirectionRandomiserAffector(long jarg1, float jarg2, boolean jarg3);

	public final static native long new_IGFXParticleEllipsoidEmitter();

	public final static native long new_IGFXParticleHollowEllipsoidEmitter();

	public final static native long new_IGFXParticleLinearForceAffector(IGFXVector3 jarg1, int jarg2);

	public final static native long new_IGFXParticlePointEmitter();

	public final static native long new_IGFXParticleRingEmitter();

	public final static native long new_IGFXParticleRotatorAffector(long jarg1, long jarg2, long jarg3, long jarg4);

	public final static native long new_IGFXParticleScalerAffector(float jarg1);

	/**
	 * Takes four, three or two strings.
	 */
	public final static native long new_IGFXParticleSystem__SWIG_0(String jarg1, String jarg2, String jarg3, String jarg4);

	public final static native long new_IGFXParticleSystem__SWIG_1(String jarg1, String jarg2, String jarg3);

	public final static native long new_IGFXParticleSystem__SWIG_2(String jarg1, String jarg2);

	/**
	 * Takes nothing, or a long.
	 */
	public final static native long new_IGFXPhysicsBody_IGFXCollisionCallback__SWIG_0();

	public final static native long new_IGFXPhysicsBody_IGFXCollisionCallback__SWIG_1(long jarg1);

	/**
	 * Body constructors drop trailing arguments: _SWIG_0 takes two longs, a float, a long and two
	 * shorts; each later suffix drops one more, down to two longs.
	 */
	public final static native long new_IGFXPhysicsBody__SWIG_0(long jarg1, long jarg2, float jarg3, long jarg4, short jarg5, short jarg6);

	public final static native long new_IGFXPhysicsBody__SWIG_1(long jarg1, long jarg2, float jarg3, long jarg4, short jarg5);

	public final static native long new_IGFXPhysicsBody__SWIG_2(long jarg1, long jarg2, float jarg3, long jarg4);

	public final static native long new_IGFXPhysicsBody__SWIG_3(long jarg1, long jarg2, float jarg3);

	public final static native long new_IGFXPhysicsBody__SWIG_4(long jarg1, long jarg2);

	public final static native long new_IGFXPhysicsBox();

	public final static native long new_IGFXPhysicsCapsule();

	public final static native long new_IGFXPhysicsCone();

	/**
	 * Takes one long, named constraint.
	 */
	public final static native long new_IGFXPhysicsConstraint(long constraint);

	public final static native long new_IGFXPhysicsConvexHull();

	public final static native long new_IGFXPhysicsCylinder();

	public final static native long new_IGFXPhysicsPlane();

	public final static native long new_IGFXPhysicsSphere();

	public final static native long new_IGFXPhysicsTriangleMesh();

	public final static native long new_IGFXPhysicsTriangleMeshConvex();

	public final static native long new_IGFXPickResult__SWIG_0();

	/**
	 * Takes a long node and a float distance, or nothing.
	 */
	public final static native long new_IGFXPickResult__SWIG_1(long inNode, float inDistance);

	public final static native long new_IGFXPoint2PointConstraint();

	public final static native long new_IGFXPoint2PointDoubleConstraint();

	public final static native long new_IGFXPoseAnimationTrack(long jarg1);

	public final static native long new_IGFXPoseKeyFrame(float jarg1);

	public final static native long new_IGFXRayTraceResult();

	/**
	 * Takes a name string and a long.
	 */
	public final static native long new_IGFXResourceManager(String jarg1, long jarg2);

	public final static native long new_IGFXScene(long jarg1);

	public final static native long new_IGFXSpringConstraint();

	public final static native long new_IGFXSpringDoubleConstraint();

	public final static native long new_IGFXText();

	/**
	 * Takes a width float and a height float.
	 */
	public final static native long new_IGFXText_IGFXSize(float width, float height);

	public final static native long new_IGFXTextureRenderer(long jarg1);

	public final static native long new_IGFXTexture_IGFXFileInfo__SWIG_0();

	public final static native long new_IGFXTexture_IGFXFileInfo__SWIG_1(long from);

	/**
	 * Takes a long and a string, then an optional int and, in _SWIG_0, a boolean.
	 */
	public final static native long new_IGFXTexture__SWIG_0(long jarg1, String jarg2, int jarg3, boolean jarg4);

	public final static native long new_IGFXTexture__SWIG_1(long jarg1, String jarg2, int jarg3);

	public final static native long new_IGFXTexture__SWIG_2(long jarg1, String jarg2);

	/**
	 * Takes nothing; IGFXVector3, IGFXQuaternion and IGFXVector3 objects; or one IGFXQuaternion.
	 */
	public final static native long new_IGFXTransform__SWIG_0();

	public final static native long new_IGFXTransform__SWIG_1(IGFXVector3 jarg1, IGFXQuaternion jarg2, IGFXVector3 jarg3);

	public final static native long new_IGFXTransform__SWIG_2(IGFXQuaternion inOrientation);

	/**
	 * Takes another soup's handle, named other.
	 */
	public final static native long new_IGFXTriangleSoup(long other);

	public final static native long new_IndexFloatVector__SWIG_0();

	public final static native long new_IndexFloatVector__SWIG_1(long other);

	/**
	 * Pair constructors take nothing, the two members, or another pair to copy.
	 */
	public final static native long new_IndexTransformPair__SWIG_0();

	public final static native long new_IndexTransformPair__SWIG_1(long first, long second);

	public final static native long new_IndexTransformPair__SWIG_2(long other);

	public final static native long new_IndexTransformVector__SWIG_0();

	public final static native long new_IndexTransformVector__SWIG_1(long other);

	public final static native long new_IndexWeightPair__SWIG_0();

	public final static native long new_IndexWeightPair__SWIG_1(long first, float second);

	public final static native long new_IndexWeightPair__SWIG_2(long other);

	public final static native long new_MaterialVector__SWIG_0();

	public final static native long new_MaterialVector__SWIG_1(long other);

	public final static native long new_NodeVector__SWIG_0();

	public final static native long new_NodeVector__SWIG_1(long other);

	public final static native long new_PhysicsBodyVector__SWIG_0();

	public final static native long new_PhysicsBodyVector__SWIG_1(long other);

	public final static native long new_PhysicsConstraintVector__SWIG_0();

	public final static native long new_PhysicsConstraintVector__SWIG_1(long other);

	public final static native long new_PickResultVector__SWIG_0();

	public final static native long new_PickResultVector__SWIG_1(long other);

	public final static native long new_PointListVector3Vector__SWIG_0();

	public final static native long new_PointListVector3Vector__SWIG_1(long other);

	public final static native long new_RayTraceResultVector__SWIG_0();

	public final static native long new_RayTraceResultVector__SWIG_1(long other);

	public final static native long new_ResourceManagerVector__SWIG_0();

	public final static native long new_ResourceManagerVector__SWIG_1(long other);

	public final static native long new_ResourceVector__SWIG_0();

	public final static native long new_ResourceVector__SWIG_1(long other);

	public final static native long new_ShapeListVector__SWIG_0();

	public final static native long new_ShapeListVector__SWIG_1(long other);

	public final static native long new_StringVector__SWIG_0();

	public final static native long new_StringVector__SWIG_1(long other);

	public final static native long new_TransformVector__SWIG_0();

	public final static native long new_TransformVector__SWIG_1(long other);

	/**
	 * Returns nothing, so any result must show up in the IGFXVector3 object passed in.
	 */
	public final static native void normalize(IGFXVector3 v);

	/**
	 * Takes two IGFXVector3 objects and returns an IGFXQuaternion object.
	 */
	public final static native IGFXQuaternion rotationBetweenVectors(IGFXVector3 a, IGFXVector3 b);
}
