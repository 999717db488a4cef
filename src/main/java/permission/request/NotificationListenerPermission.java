/*
 * Treats the app's notification-listener access as a permission. hasPermission reads the
 * enabled_notification_listeners secure setting, and check turns the result into a
 * PermissionCallback call. request hands the callback to a NotificationListenerRequest and starts
 * it. openSettings opens the system listener settings screen for a result. Each step logs an event
 * through PermissionEvents.
 */
package permission.request;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import permission.base.BasePermission;
import permission.callback.PermissionCallback;
import permission.util.PermissionEvents;

/**
 * 针对自定义权限逻辑请求
 */
public class NotificationListenerPermission extends BasePermission<NotificationListenerRequest> {

    public NotificationListenerPermission(Context context) {
        super( context);
    }

    /**
     * The setting holds flattened component names separated by colons. Access is granted when any
     * one of them belongs to this package. Entries that don't parse are skipped, and a null
     * context counts as granted without logging any event.
     */
    @Override
    public boolean hasPermission() {
        // 没有 Context 时视为已授权
        boolean granted = true;
        if (context != null) {
            PermissionEvents.onListenerCheck(context);
            granted = false;
            String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(enabledListeners)) {
                String[] components = enabledListeners.split(":");
                String packageName = context.getPackageName();
                for (String component : components) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                        granted = true;
                        break;
                    }
                }
            }
            if (granted) {
                PermissionEvents.onListenerEnabled(context);
            } else {
                PermissionEvents.onListenerDisabled(context);
            }
        }

        return granted;
    }

    /**
     * A null callback makes this a no-op. If onGranted throws an Exception, onDenied is called
     * after it.
     */
    @Override
    public void check(PermissionCallback callback) {
        if (callback == null) {
            return;
        }

        if (hasPermission()) {
            try {
                PermissionEvents.onListenerGranted(context);
                callback.onGranted();
            } catch (Exception e) {
                callback.onDenied();
            }
        } else {
            PermissionEvents.onListenerDenied(context);
            callback.onDenied();
        }
    }

    @Override
    public NotificationListenerRequest request(PermissionCallback callback) {
        NotificationListenerRequest request = new NotificationListenerRequest(NotificationListenerPermission.this);
        request.setCallback(callback);
        request.start();
        return request;
    }

    /**
     * A null activity or a negative request code is ignored. A failure to start the screen is
     * swallowed, so the caller gets no signal that nothing opened.
     */
    @Override
    public void openSettings(Activity activity, int requestCode) {
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }
}
