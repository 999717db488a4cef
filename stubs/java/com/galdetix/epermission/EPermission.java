// Stand-in for the maker's runtime-permission SDK (com.galdetix.epermission.EPermission, not served by any
// registry): set-up and the permission check the app calls, over the platform's permission state.
package com.galdetix.epermission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EPermission {

    private EPermission() {
    }

    /** This stand-in keeps no log, so there is nothing to switch. */
    public static void setDebug(boolean debug) {
    }

    /** This stand-in reports no statistics, so there is nothing to switch. */
    public static void setStatistic(boolean statistic) {
    }

    /** The permission state is read from each caller's context, so there is nothing to set up. */
    public static void init(Application application) {
    }

    /** Permissions exempt from the strict (real-use) check: none is configured. */
    public static List<String> getStrictPermissionWhite() {
        return Collections.emptyList();
    }

    /** Splits the permissions into granted and not granted and hands both to the callback. */
    public static void checkPermission(Activity activity, IPermissionCheckCallback callback, String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
    }
}
