/*
 * Owns the native kit handle and creates and destroys renderers, scenes and resource managers
 * through a remote kit API. Two lazy holders share the state: KitApiHolder resolves the API once,
 * with a DefaultKitApi fallback, and KitInstanceHolder builds the single RenderKit from SceneKit's
 * graphics backend and render info. Handles returned by the API become wrappers through the
 * Renderer and Scene registries. Destroy calls release the wrappers from those registries after
 * the remote destroy. A handle of 0 marks failure throughout.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.impl.render.defaults.DefaultKitApi;
import com.huawei.hms.scene.api.render.IKitApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.RenderInfoApi;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

class RenderKit {
    public static class KitApiHolder {
        private final static IKitApi api;

        static {
            IKitApi iApi = null;
            IRenderApiCreator apiCreator =
                (IRenderApiCreator) ApiCreatorProvider.getInstance().getApiCreator();
            if (apiCreator != null) {
                try {
                    iApi = apiCreator.createKitApi();
                } catch (RemoteException remoteExpception) {
                    Placeholder.doNothing();
                }
            }

            if (iApi == null) {
                getLogger().error("failed to create kit api, SceneKit module is not ready");
                iApi = new DefaultKitApi();
            }
            api = iApi;
        }

        public static IKitApi getApi() {
            return api;
        }
    }

    private final static Logger logger = Logger.withTag("RenderFoundation");

    public static Logger getLogger() {
        return logger;
    }

    public static IKitApi getKitApi() {
        return KitApiHolder.getApi();
    }

    /**
     * Native kit handle, or 0 when kit creation failed, in which case getInstance refuses to hand
     * out the instance.
     */
    private final long handle;

    private RenderKit(long handle) {
        this.handle = handle;
    }

    public static RenderKit getInstance() {
        // The holder keeps a failed instance rather than retrying, so once creation fails every
        // later call throws here.
        if (KitInstanceHolder.getInstance().handle == 0) {
            throw new OperationException(400016, "Init Kit failed");
        }
        return KitInstanceHolder.getInstance();
    }

    public long getHandle() {
        return handle;
    }

    public Renderer createRenderer2(Surface surface, int width, int height) {
        long handle;
        try {
            handle =
                getKitApi().createRenderer(this.handle, ObjectWrapper.wrap(surface), width, height);
        } catch (RemoteException remoteException) {
            // A failure leaves handle 0, and the renderer registry's obtain maps 0 to null, so
            // callers get null rather than an exception.
            handle = 0;
            Placeholder.doNothing();
        }

        return Renderer.getRegistry().obtain(handle);
    }

    /**
     * Create a ResourceManager
     */
    public ResourceManager createResourceManager() {
        // Touching the holder forces ResourceManagerConfig's singleton to be created before any
        // ResourceManager is built.
        ResourceManager.ResourceManagerConfig.ResourceManagerConfigHolder.getInstance();
        // The manager is bound to the kit's own handle; a 0 kit handle yields null instead of a
        // manager.
        return this.handle != 0 ? new ResourceManager(this.handle) : null;
    }

    public Scene createScene2() {
        long sceneHanlde = 0;
        try {
            sceneHanlde = getKitApi().createScene(this.handle);
        } catch (RemoteException remoteException) {
            sceneHanlde = 0;
            Placeholder.doNothing();
        }

        return Scene.getRegistry().obtain(sceneHanlde);
    }

    public void destroyRenderer2(Renderer renderer) {
        if (renderer == null) {
            // do nothing
            return;
        }
        try {
            getKitApi().destroyRenderer(this.handle, renderer.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }

        // The wrapper leaves the registry even if the remote destroy failed, so a later obtain
        // with the same handle builds a new Renderer.
        Renderer.getRegistry().release(renderer);
    }

    public void destroyScene2(Scene scene) {
        if (scene == null) {
            // do nothing
            return;
        }

        try {
            getKitApi().destroyScene(this.handle, scene.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }

        // As with renderers, the Scene wrapper is released after the remote destroy, whether or
        // not that call succeeded.
        Scene.getRegistry().release(scene);
    }

    public static class KitInstanceHolder {
        private static final RenderKit instance;

        static {
            SceneKit.Property property = SceneKit.getInstance().getProperty();
            SceneKit.Property.GraphicsBackend backend = property.getGraphicsBackend();
            SceneKit.RenderInfo renderInfo = property.getRenderInfo();
            RenderInfoApi renderInfoApi =
                new RenderInfoApi(renderInfo.primaryInfo, renderInfo.secondaryInfo);

            long handle = 0;
            try {
                // backend.ordinal() is what crosses to the kit, so reordering the GraphicsBackend
                // constants changes which backend the kit receives.
                handle = getKitApi().createKitByInfo(backend.ordinal(), renderInfoApi);
            } catch (RemoteException remoteException) {
                handle = 0;
                Placeholder.doNothing();
            }

            instance = new RenderKit(handle);
        }

        public static RenderKit getInstance() {
            return instance;
        }
    }
}
