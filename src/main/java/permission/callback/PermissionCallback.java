/*
 * Abstract callback for one permission request: subclasses must supply onDenied and onGranted, and
 * may override shouldIntercept to show their own rationale view, which defaults to false.
 */
package permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

/**
 * 权限获取的回调
 */

public abstract class PermissionCallback {

    /**
     * 失败的回调
     */
    public abstract void onDenied();

    /**
     * 成功的回调
     */
    public abstract void onGranted();

    /**
     * 是否拦截弹出自定义说明视图
     *
     * @return 默认不拦截
     */
    public boolean shouldIntercept(Context context, PermissionExecutor permissionExecutor) {
        return false;
    }
}
