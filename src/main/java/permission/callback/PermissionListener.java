package permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

import java.util.List;

/**
 * 接收权限申请的结果 . <br>
 */

public interface PermissionListener {
    /**
     * 权限未全部获得时的回调
     *
     * @param grantedList 用户赋予的权限
     * @param deniedList  用户拒绝的权限
     */
    public abstract void onPermissionResult(List<String> grantedList,
                                            List<String> deniedList);

    /**
     * 权限全部获得时（或同意隐私协议时）触发的回调
     *
     * @param deniedList 用户赋予的权限列表
     */
    public abstract void onPermissionDenied(List<String> deniedList);

    /**
     * 是否拦截弹出自定义说明视图
     *
     * @return 默认不拦截
     */
    default boolean shouldInterceptRationale(Context context, List<String> deniedList, PermissionExecutor interceptor) {
        // Override and return true to show a custom rationale view; the executor is passed so the
        // override can act on it. The default never intercepts.
        return false;
    }
}
