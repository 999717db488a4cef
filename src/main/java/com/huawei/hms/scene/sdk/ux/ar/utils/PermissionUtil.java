/*
 * Requests and checks the Android runtime permissions that AR use needs; ArPermissions lists only
 * the camera permission. requestARPermissions asks for every listed permission in one request, and
 * checkARPermissions reports whether all of them are already granted.
 */
package com.huawei.hms.scene.sdk.ux.ar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hms.scene.common.base.utils.Logger;

import java.util.Collections;
import java.util.List;

public class PermissionUtil {

    /**
     * The tag of log.
     */
    private static final Logger LOGGER = Logger.withTag("UX");

    public static void requestARPermissions(Activity activity) {
        // The answer reaches the activity's onRequestPermissionsResult with request code 1000002,
        // so the activity must match that code to read it.
        ActivityCompat.requestPermissions(activity, ArPermissions.getPermissions().toArray(new String[0]), 1000002);
    }

    public static boolean checkARPermissions(Activity activity) {
        // Returns false at the first permission that is not granted.
        for (String permission : ArPermissions.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final class ArPermissions {
        private static final List<String> permissions = Collections.singletonList(Manifest.permission.CAMERA);

        public static List<String> getPermissions() {
            return permissions;
        }
    }
}
