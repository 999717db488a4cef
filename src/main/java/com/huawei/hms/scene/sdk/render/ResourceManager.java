/*
 * Forwards texture creation, asset loading, destruction and garbage collection to the remote kit
 * API. Every method passes the handle the manager was built with, calls RenderKit's shared kit
 * API, and catches RemoteException so it returns normally. Load results arrive through the Binder
 * listener stubs rather than as return values. createOesTexture turns the returned handle into a
 * Texture through Texture's registry.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.render.listener.IOnModelLoadEventListener;
import com.huawei.hms.scene.api.render.listener.IOnTextureLoadEventListener;
import com.huawei.hms.scene.common.base.utils.Placeholder;

/**
 * Resource manager for models and textures.
 */
class ResourceManager {
    /**
     * This is the kit's handle, passed in by RenderKit.createResourceManager, which never passes
     * 0.
     */
    private final long handle;

    ResourceManager(long handle) {
        this.handle = handle;
    }

    /**
     * Extending the AIDL Stub makes the listener a Binder object the kit side can call back into;
     * subclasses supply the callbacks declared by IOnModelLoadEventListener.
     */
    public abstract static class ModelLoadListener extends IOnModelLoadEventListener.Stub {
    }

    public abstract static class TextureLoadListener extends IOnTextureLoadEventListener.Stub {
    }

    /**
     * Holds no fields; RenderKit.createResourceManager touches its holder before constructing a
     * manager.
     */
    public static class ResourceManagerConfig {
        public static final class ResourceManagerConfigHolder {
            private static final ResourceManagerConfig instance = new ResourceManagerConfig();

            public static ResourceManagerConfig getInstance() {
                return instance;
            }
        }

        private ResourceManagerConfig() {
        }
    }

    public Texture createOesTexture(String path, int up, int right) {
        long textureHandle = 0;
        try {
            textureHandle =
                RenderKit.getKitApi().resourceManagerCreateOESTexture(this.handle, path, up, right);
        } catch (RemoteException remoteException) {
            // On failure, textureHandle stays 0 and that value goes to Texture's registry.
            Placeholder.doNothing();
        }

        return Texture.getRegistry().obtain(textureHandle);
    }

    public void collectGarbage() {
        try {
            RenderKit.getKitApi().resourceManagerGc(this.handle);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public void destroyAssetBundle(Model model) {
        try {
            RenderKit.getKitApi()
                .resourceManagerDestroyAssetBundle(this.handle, model.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public void destroyTexture(Texture texture) {
        try {
            RenderKit.getKitApi()
                .resourceManagerDestroyTexture(this.handle, texture.getHandle());
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public void loadModelFromAssets(String uri, Context context, ModelLoadListener listener) {
        try {
            // The Context is wrapped with ObjectWrapper so it can be passed to the kit API along
            // with the listener that receives the result.
            RenderKit.getKitApi()
                .resourceManagerLoadModelFromAssets(this.handle, uri, ObjectWrapper.wrap(context),
                    listener);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public void loadTextureFromAssets(String uri, Context context, TextureLoadListener listener) {
        try {
            RenderKit.getKitApi()
                .resourceManagerLoadTextureFromAssets(this.handle, uri, ObjectWrapper.wrap(context),
                    listener);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    /**
     * Unlike the asset variants, file-system loads take no Context, and the uri is passed through
     * unchanged.
     */
    public void loadModelFromFileSystem(String uri, ModelLoadListener listener) {
        try {
            RenderKit.getKitApi()
                .resourceManagerLoadModelFromFileSystem(this.handle, uri, listener);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }

    public void loadTextureFromFileSystem(String uri, TextureLoadListener listener) {
        try {
            RenderKit.getKitApi()
                .resourceManagerLoadTextureFromFileSystem(this.handle, uri, listener);
        } catch (RemoteException remoteException) {
            Placeholder.doNothing();
        }
    }
}
