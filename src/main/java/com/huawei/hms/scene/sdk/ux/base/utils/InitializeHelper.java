/*
 * Initializes SceneKit once per process and remembers success in the initialized flag. initialize
 * runs asynchronously through a listener, while initializeSync blocks and returns the flag; both
 * return early once initialized. When SceneKit needs an update, both start the update activity
 * with request code 1000001. The activity must then forward its onActivityResult here so that
 * initialization is retried after the update.
 */
package com.huawei.hms.scene.sdk.ux.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.scene.common.base.error.exception.ModuleException;
import com.huawei.hms.scene.common.base.error.exception.StateException;
import com.huawei.hms.scene.common.base.error.exception.UpdateNeededException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.sdk.render.SceneKit;

public class InitializeHelper {

    private static final Logger LOGGER = Logger.withTag("UXBase");

    private boolean initialized = false;

    private InitializeHelper() {
    }

    public static InitializeHelper getInstance() {
        // The holder class is loaded on the first call, which creates the single instance lazily.
        return InstanceHolder.INSTANCE;
    }

    public void initialize(final Activity activity) {
        if (initialized) {
            return;
        }
        SceneKit.getInstance().initialize(activity, new SceneKit.OnInitEventListener() {
            @Override
            public void onInitialized() {
                // Only success sets the flag, so after a failure or an update request a later call
                // tries again.
                initialized = true;
                LOGGER.info("SceneKit initialized");
            }

            @Override
            public void onException(Exception e) {
                LOGGER.info("failed to initialize SceneKit: " + e.getMessage());
            }

            @Override
            public void onUpdateNeeded(Intent intent) {
                LOGGER.info("SceneKit updating");
                activity.startActivityForResult(intent, 1000001);
            }
        });
    }

    public boolean initializeSync(final Activity activity) {
        if (initialized) {
            return true;
        }
        try {
            SceneKit.getInstance().initializeSync(activity);
            initialized = true;
            LOGGER.info("SceneKit initialized");
        } catch (UpdateNeededException e) {
            LOGGER.info("SceneKit updating");
            // The method returns false in this case; initialization finishes later in
            // onActivityResult if the update succeeds.
            activity.startActivityForResult(e.getIntent(), 1000001);
        } catch (StateException | ModuleException e) {
            LOGGER.info("failed to initialize SceneKit: " + e.getMessage());
        }

        return initialized;
    }


    public boolean isInitialized() {
        return initialized;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to the caller and are ignored.
        if (requestCode != 1000001) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            LOGGER.info("SceneKit updated, ready to initialize again");
            try {
                // Retries synchronously; any failure leaves the flag false.
                SceneKit.getInstance().initializeSync(activity);
                initialized = true;
                LOGGER.info("SceneKit initialized");
            } catch (StateException | ModuleException e) {
                LOGGER.info("failed to initialize SceneKit");
            }
        } else {
            LOGGER.info("failed to update SceneKit");
        }
    }

    public static final class InstanceHolder {
        private static final InitializeHelper INSTANCE = new InitializeHelper();
    }


}
