/*
 * Wraps one native renderer handle and forwards drawing, picking, resizing and colour settings to
 * a remote renderer API. RendererRegistry maps handles to wrappers, so a live handle yields the
 * same Renderer object until it is released; RenderKit creates and releases entries through it.
 * RendererApiHolder resolves the API lazily once and falls back to DefaultRendererApi. Each call
 * catches RemoteException and returns normally, and the setters return this so they can be
 * chained.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.impl.render.defaults.DefaultRendererApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.IRendererApi;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.math.Vector4;

import java.util.HashMap;
import java.util.Map;

class Renderer {
    /**
     * Caches {@link Renderer} wrappers by their native handle.
     */
    public static class RendererRegistry {
        /**
         * Lazy holder: the JVM's class-initialization rules build the registry on the first
         * getInstance call.
         */
        public static final class RendererRegistryHolder {
            private static final RendererRegistry instance = new RendererRegistry();

            public static RendererRegistry getInstance() {
                return instance;
            }
        }

        private final Map<Long, Renderer> renderers;

        private RendererRegistry() {
            renderers = new HashMap<>();
        }

        /**
         * Handle 0 is the kit API's failure value and maps to null. Otherwise the cached wrapper
         * is reused: obtain(42) twice returns the same object, while obtain(42) after releasing
         * that wrapper creates a new one.
         */
        public Renderer obtain(long handle) {
            if (handle == 0) {
                return null;
            }

            if (renderers.containsKey(handle)) {
                return renderers.get(handle);
            }

            Renderer renderer = new Renderer(handle);
            renderers.put(handle, renderer);
            return renderer;
        }

        /**
         * Only drops the cache entry; the native renderer is destroyed through
         * RenderKit.destroyRenderer2, which calls this afterwards.
         */
        public void release(Renderer renderer) {
            renderers.remove(renderer.getHandle());
        }
    }

    public static class RendererApiHolder {
        private final static IRendererApi api;

        static {
            IRendererApi iApi = null;
            IRenderApiCreator apiCreator =
                (IRenderApiCreator) ApiCreatorProvider.getInstance().getApiCreator();
            if (apiCreator != null) {
                try {
                    iApi = apiCreator.createRendererApi();
                } catch (RemoteException remoteExpception) {
                    Placeholder.doNothing();
                }
            }

            if (iApi == null) {
                getLogger().error("failed to create renderer api, SceneKit module is not ready");
                iApi = new DefaultRendererApi();
            }
            api = iApi;
        }

        public static IRendererApi getApi() {
            return api;
        }
    }

    private final static Logger logger = Logger.withTag("RenderFoundation");

    public static Logger getLogger() {
        return logger;
    }

    public static RendererRegistry getRegistry() {
        return RendererRegistry.RendererRegistryHolder.getInstance();
    }

    /**
     * Never 0 for instances made by the registry, since obtain returns null for 0.
     */
    private final long handle;

    private Renderer(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    public Node pick2(long x, long y, Scene scene) {
        if (scene == null) {
            // do nothing
            return null;
        }
        long nodeHandle = 0;
        try {
            // If this call throws, nodeHandle stays 0 and that 0 is what Node's registry is asked
            // for.
            nodeHandle = RendererApiHolder.getApi().pick(handle, x, y, scene.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }

        return Node.getRegistry().obtain(nodeHandle);
    }

    public Renderer setDefaultBackground() {
        try {
            RendererApiHolder.getApi().setDefaultBackgroundColor(this.handle);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
        return this;
    }

    public void renderOneFrame2(Scene scene) {
        if (scene == null) {
            // do nothing
            return;
        }

        try {
            // The scene is passed per call, so one renderer can draw different scenes on
            // successive frames.
            RendererApiHolder.getApi().renderOneFrame(this.handle, scene.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    /**
     * Returns this even when the remote call failed, so a chain of setters cannot tell which steps
     * were applied.
     */
    public Renderer setOutlineColor2(Vector4 vector4) {
        try {
            RendererApiHolder.getApi().setOutlineColor(this.handle, vector4);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
        return this;
    }

    public void resize2(Surface surface, int width, int height) {
        try {
            // The surface is wrapped with ObjectWrapper so it can be handed to the kit API
            // together with the new size.
            RendererApiHolder.getApi().resize(handle, ObjectWrapper.wrap(surface), width, height);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public Renderer setBackgroundColor2(Vector4 vector4) {
        try {
            RendererApiHolder.getApi().setBackgroundColor(this.handle, vector4);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Renderer setOutlineSize2(int outlineSize) {
        try {
            RendererApiHolder.getApi().setOutlineSize(this.handle, outlineSize);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
        return this;
    }
}
