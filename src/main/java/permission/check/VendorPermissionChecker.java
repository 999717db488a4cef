/*
 * Gets per-permission results from vendor-specific sources on a few device models.
 * checkVendorPermissions matches Build.MODEL together with RomUtils. For one group of models it
 * calls a system method through reflection; for another it reads a content provider's per-app
 * permission table. Each answer is a boolean array aligned by index with the requested
 * permissions. Null means no source applied or the lookup failed.
 */
package permission.check;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import permission.util.RomUtils;

public class VendorPermissionChecker {
    /**
     * Reads this package's rows into a map from permission to (status == 1). Permissions missing
     * from the map, and empty names, count as granted. For example, a single row CAMERA with
     * status 0 and a request for CAMERA and RECORD_AUDIO gives [false, true]. A null context,
     * resolver or cursor, or any query exception, returns null, and the finally block closes the
     * cursor.
     */
    public static boolean[] queryProviderPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return null;
        }
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }
        HashMap<String, Boolean> permissionMap = new HashMap<>();
        try {
            cursor = resolver.query(Uri.parse("content://com.lenovo.lsf.bwprovider/app_permissions_user_settings"), null,
                    "package=?", new String[]{context.getPackageName()}, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String permission = cursor.getString(cursor.getColumnIndexOrThrow("permission"));
                    int permission_status = cursor.getInt(cursor.getColumnIndexOrThrow("permission_status"));
                    permissionMap.put(permission, permission_status == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        boolean[] permissionResult = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                permissionResult[i] = true;
            } else {
                permissionResult[i] = permissionMap.containsKey(permission) ? permissionMap.get(permission) : true;
            }
        }
        return permissionResult;
    }

    /**
     * Calls the static method reflectively with a null receiver, once for each non-empty
     * permission; empty names count as granted. Any Throwable, such as the class being absent,
     * returns null for the whole array.
     */
    public static boolean[] checkVivoPermissions(String... permissions) {
        try {
            Class<?> clz = Class.forName("com.vivo.services.security.client.VivoPermissionManager");

            Method vivoAPPCheckCallingVivoPermission = clz.getDeclaredMethod("checkCallingVivoPermission", String.class);
            vivoAPPCheckCallingVivoPermission.setAccessible(true);
            boolean[] permissionResult = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    permissionResult[i] = true;
                } else {
                    permissionResult[i] = (boolean) vivoAPPCheckCallingVivoPermission.invoke(null, permissions[i]);
                }
            }
            return permissionResult;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Case-insensitive substring match against four model fragments; an empty or null model never
     * matches.
     */
    public static boolean isVivoModel(final String model) {
        return !TextUtils.isEmpty(model) && (model.toLowerCase().contains("xplay5a")
                || model.toLowerCase().contains("x6s a") || model.toLowerCase().contains("y67l")
                || model.toLowerCase().contains("y66"));
    }

    public static boolean isK50T5Model(final String model) {
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("k50-t5");
    }

    public static boolean[] checkVendorPermissions(Context context, String... permissions) {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            if (RomUtils.isVivo() && isVivoModel(model)) {
                return checkVivoPermissions(permissions);
            } else if (RomUtils.isLenovo() && isK50T5Model(model)) {
                return queryProviderPermissions(context, permissions);
            }
        }
        return null;
    }
}
