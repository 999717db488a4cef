package com.huawei.hms.scene.sdk.loader;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.scene.common.base.error.exception.ModuleException;
import com.huawei.hms.scene.common.base.error.exception.StateException;
import com.huawei.hms.scene.common.base.error.exception.UpdateNeededException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;

import bundle.SafeBundle;

/**
 * BaseLoader is a class to construct proper API creator class for SceneKit.
 *
 */
public abstract class BaseLoader<T> {
    /**
     * The Logger.
     */
    private static final Logger logger = Logger.withTag("Loader");

    /**
     * The Lock.
     */
    private final Object lock = new Object();

    /**
     * The App context.
     */
    private volatile Context appContext = null;

    /**
     * The Kit context.
     */
    private volatile Context kitContext = null;

    /**
     * The Api creator.
     */
    private volatile T apiCreator;

    /**
     * Create api creator t.
     *
     * @param cl         the cl
     * @param appContext the application Context
     * @param kitContext the kit Context
     * @return t t
     * @throws StateException the state exception
     */
    public abstract T createApiCreator(ClassLoader cl, Context appContext, Context kitContext)
        throws StateException;

    /**
     * Get api creator t.
     *
     * @return the t
     */
    public T getApiCreator() {
        // Takes the same lock as loadApiCreator, so a caller waits out a load in progress and sees
        // either null or the finished creator.
        synchronized (lock) {
            return apiCreator;
        }
    }

    /**
     * Call this method to load api creator with your input parameters.
     *
     * @param context the context
     * @throws UpdateNeededException the update needed exception
     * @throws ModuleException       the module exception
     * @throws StateException        the state exception
     */
    public void loadApiCreator(Context context) throws UpdateNeededException, ModuleException, StateException {
        synchronized (lock) {
            // Only a non-null creator ends loading. A failed or skipped load leaves it null, so a
            // later call tries again.
            if (apiCreator != null) {
                logger.info("apiCreator was already loaded to process");
                return;
            }
            // Keeps the application context rather than the one passed in.
            this.appContext = context.getApplicationContext();
            if (useRemote(context)) {
                logger.info("using remote context to load SceneKit module");
                loadRemoteApiCreator();
            } else {
                logger.info("using local context to load SceneKit module");
                // With no application context the local path leaves apiCreator null and throws
                // nothing.
                if (appContext != null) {
                    // kitContext may still be null here if no remote load has run.
                    apiCreator = createApiCreator(appContext.getClassLoader(), appContext, kitContext);
                }
            }
        }
    }

    /**
     * Use remote boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public abstract boolean useRemote(Context context);

    /**
     * Used only by the retry loop. It throws on failure so the loop can catch it and try again,
     * and it does nothing once a context exists.
     */
    private void loadKitContext() throws ModuleException {
        if (kitContext != null) {
            return;
        }
        try {
            Context appContext = this.appContext;
            // Both flags are set before DynamicModule.load is called.
            DynamicModule.enable3rdPhone("huawei_module_scene", true);
            DynamicModule.enableLowEMUI("huawei_module_scene", true);
            kitContext = DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, "huawei_module_scene")
                .getModuleContext();
        } catch (DynamicModule.LoadingException e) {
            throw new ModuleException(100001, "failed to get kit context");
        }
    }

    private void loadRemoteApiCreator() throws UpdateNeededException, ModuleException, StateException {
        if (kitContext == null) {
            try {
                Context appContext = this.appContext;
                DynamicModule.enable3rdPhone("huawei_module_scene", true);
                DynamicModule.enableLowEMUI("huawei_module_scene", true);
                kitContext = DynamicModule.load(appContext, DynamicModule.PREFER_REMOTE, "huawei_module_scene")
                    .getModuleContext();
            } catch (DynamicModule.LoadingException e) {
                SafeBundle exception = new SafeBundle(e.getBundle());
                // A missing code reads as -1, which falls through to the generic "unavailable"
                // error.
                int errCode = exception.getInt("errcode", -1);
                if (errCode == 1) {
                    throw new ModuleException(100001, "kit apk is not available in HMS Core");
                } else if (errCode == 2) {
                    // The resolution is passed on only if it is an Intent; anything else becomes
                    // null before wrapping.
                    Parcelable parcelable = exception.getParcelable("resolution");
                    if (!(parcelable instanceof Intent)) {
                        parcelable = null;
                    }
                    SafeIntent safelyIntent = new SafeIntent((Intent) parcelable);
                    throw new UpdateNeededException(100002, "kit apk need update", safelyIntent);
                } else if (errCode == 4) {
                    // HMS Core is still updating, poll until the kit context becomes available
                    final int checkedTime = 20;
                    final int sleepTime = 500;
                    // At most 20 tries 500 ms apart, about 10 s. The loop stops early once
                    // kitContext is set.
                    for (int retriedTime = 0; retriedTime < checkedTime && kitContext == null; retriedTime++) {
                        try {
                            Thread.sleep(sleepTime);
                            loadKitContext();
                        } catch (InterruptedException | ModuleException e1) {
                            // Interruption is logged and swallowed. Thread.sleep clears the
                            // interrupt status when it throws, so waiting goes on.
                            logger.info("trying to wait HMS Core ready, retrying time " + (retriedTime + 1));
                        }
                    }
                    if (kitContext == null) {
                        throw new ModuleException(100003, "failed to wait HMS Core ready, please try again");
                    }
                } else {
                    throw new ModuleException(100004, "HMS Core is unavailable");
                }
            }
        }
        // If the module returned a null context, no creator is made and no exception is thrown.
        if (kitContext == null) {
            return;
        }
        // Built with the kit's class loader, so the creator's classes come from the loaded module.
        apiCreator = createApiCreator(kitContext.getClassLoader(), appContext, kitContext);
    }
}
