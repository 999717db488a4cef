/*
 * Forwards render analytics events to a kit-side analytics API. The API is resolved once, on first
 * use of AnalyticsApiHolder, from the shared ApiCreatorProvider. If there is no creator, or
 * creation fails, a DefaultAnalyticsApi is used instead, so reportEvent always has a target. A
 * RemoteException while reporting is caught, so a failed report never reaches the caller.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultAnalyticsApi;
import com.huawei.hms.scene.api.render.IAnalyticsApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;

class AnalyticsReporter {
    private final static Logger logger = Logger.withTag("RenderFoundation");

    public static Logger getLogger() {
        return logger;
    }

    public AnalyticsReporter() {
    }

    public static AnalyticsReporter getInstance() {
        return AnalyticsInstanceHolder.getInstance();
    }

    public void reportEvent(String apiName, int eventType, long reserved1, long reserved2) {
        try {
            // The first call here runs AnalyticsApiHolder's static initializer, so the remote API
            // lookup happens lazily and not when AnalyticsReporter itself is loaded.
            AnalyticsApiHolder.getApi().apiCall(apiName, eventType, reserved1, reserved2);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    public final static class AnalyticsInstanceHolder {
        private final static AnalyticsReporter instance = new AnalyticsReporter();

        public static AnalyticsReporter getInstance() {
            return instance;
        }
    }

    public final static class AnalyticsApiHolder {
        private final static IAnalyticsApi api;

        static {
            IAnalyticsApi iApi = null;
            IRenderApiCreator apiCreator =
                (IRenderApiCreator) ApiCreatorProvider.getInstance().getApiCreator();
            if (apiCreator != null) {
                try {
                    iApi = apiCreator.createAnalyticsApi();
                } catch (RemoteException remoteExpception) {
                    Placeholder.doNothing();
                }
            }

            // Reached when the creator is missing, threw, or returned null; substituting the
            // default keeps api non-null for every later reportEvent.
            if (iApi == null) {
                getLogger().error("failed to create kit api, SceneKit module is not ready");
                iApi = new DefaultAnalyticsApi();
            }
            api = iApi;
        }

        public static IAnalyticsApi getApi() {
            return api;
        }
    }
}
