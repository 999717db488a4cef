/*
 * Request step for notification-listener access: it logs a request event and sends the user to the
 * listener settings screen through the permission object, always with request code 1.
 */
package permission.request;

import android.app.Activity;

import permission.base.BaseRequest;
import permission.util.PermissionEvents;

/**
 * 通知订阅请求
 *
 */
public class NotificationListenerRequest extends BaseRequest<NotificationListenerPermission> {

    public NotificationListenerRequest(NotificationListenerPermission permission) {
        super( permission);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionEvents.onListenerRequest( context);
        permission.openSettings(activity, 1);
    }
}
