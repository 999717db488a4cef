/*
 * Treats whether the app may post notifications as a permission, backed by
 * NotificationManager.areNotificationsEnabled. check maps the answer to a PermissionCallback call.
 * request starts a NotificationSettingsRequest with the callback. openSettings opens this app's
 * notification settings page for a result. PermissionEvents logs each step.
 */
package permission.request;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import permission.base.BasePermission;
import permission.callback.PermissionCallback;
import permission.util.PermissionEvents;

/**
 * 针对Notification设置请求
 */
public class NotificationSettingsPermission extends BasePermission<NotificationSettingsRequest> {

    public NotificationSettingsPermission(Context context) {
        super( context);
    }

    /**
     * Unlike the listener check, a null context or a missing NotificationManager counts as
     * disabled. The check event is logged before the context is tested.
     */
    @Override
    public boolean hasPermission() {
        PermissionEvents.onNotificationCheck(context);
        boolean granted = true;
        boolean hasPermission = false;
        NotificationManager manager = context != null ? (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) : null;
        if (manager != null) {
            hasPermission = manager.areNotificationsEnabled();
        }
        if (!hasPermission) {
            granted = false;
        }

        if (granted) {
            PermissionEvents.onNotificationEnabled(context);
        } else {
            PermissionEvents.onNotificationDisabled(context);
        }
        return granted;
    }

    /**
     * A null callback is ignored, and an Exception from onGranted is followed by onDenied.
     */
    @Override
    public void check(PermissionCallback callback) {
        if (callback == null) {
            return;
        }

        if (hasPermission()) {
            try {
                PermissionEvents.onNotificationGranted(context);
                callback.onGranted();
            } catch (Exception e) {
                callback.onDenied();
            }
        } else {
            PermissionEvents.onNotificationDenied(context);
            callback.onDenied();
        }
    }

    @Override
    public NotificationSettingsRequest request(PermissionCallback callback) {
        NotificationSettingsRequest request = new NotificationSettingsRequest(NotificationSettingsPermission.this);
        request.setCallback(callback);
        request.start();
        return request;
    }

    /**
     * The page is chosen by the app-package extra. A null activity or negative request code does
     * nothing, and failures to start are swallowed.
     */
    @Override
    public void openSettings(Activity activity, int requestCode) {
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            final Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
        }
    }
}
