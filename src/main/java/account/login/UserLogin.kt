/*
 * Sends login, user-info and refresh requests through AccountApi, wrapping the caller's callback
 * in an adapter that updates AccountStore and AccountManager before passing the result on. A login
 * goes loginUser, then LoginCallback, which saves the user, refreshes and sets the login state,
 * records the user under the key, calls back, and then emits events. A user-info fetch goes
 * through LoginSyncCallback in the same way but forwards to a RequestCallback. In both adapters
 * the stored data is written or cleared before AccountManager is touched.
 */
package account.login

import com.smart.scan.account.AccountManager
import com.lib.account.AccountStore
import com.lib.account.R
import com.lib.account.api.AccountApi
import com.lib.account.data.UserInfoData
import com.lib.base.callback.ICallback
import com.lib.remote.RequestCallback
import com.lib.service.data.WlbEvent
import com.usercenter2345.library1.model.User
import app.event.EventConstants
import toast.ToastUtil
import util.AppContext
import common.EventBusHelper
import service.ServiceLocator

object UserLogin {

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(
        key: String? = "",
        callback: RequestCallback<UserInfoData>? = null,
        isLogin: Boolean = true,
    ) {
        // The adapter is built even when callback is null, so the store and AccountManager are
        // updated on every response.
        AccountApi.requestUserInfo(LoginSyncCallback(key, callback), isLogin)
    }

    fun refreshUserInfo() {
        // EmptyCallback ignores the response, so a refresh updates nothing on this side.
        AccountApi.requestRefresh(EmptyCallback())
    }

    /**
     * 登录
     */
    fun loginUser(
        loginKey: String?,
        user: User?,
        code: String?,
        preferPassword: Boolean,
        callback: ICallback<UserInfoData>? = null,
    ) {
        // preferPassword becomes LoginCallback's showToast flag, so it controls both the toasts
        // and the first setLoginState argument.
        AccountApi.requestLogin(
            LoginCallback(preferPassword, user, code, loginKey, callback)
        )
    }

    private class LoginCallback(
        private val showToast: Boolean,
        private val user: User?,
        private val code: String?,
        private val key: String?,
        private val callback: ICallback<UserInfoData>?,
    ) : RequestCallback<UserInfoData> {

        override fun onSuccess(data: UserInfoData?) {
            if (showToast) ToastUtil.showToast(AppContext.get().getString(R.string.login_success))
            // 更新用户信息
            AccountStore.saveLoginUser(user, code, data)
            // 同步获取登录状态
            AccountManager.get().refreshLoginState()
            // The first argument is the inverse of showToast, whereas LoginSyncCallback always
            // passes true.
            AccountManager.get().setLoginState(!showToast, true)
            // 置换登录结果
            AccountManager.get().updateUser(key, data)
            // The caller is notified before the new-device event and the EventBus post.
            callback?.onResult(data)
            data?.let {
                if (it.isNewDevice) {
                    // 发射成功事件
                    val event =
                        WlbEvent(
                            "success",
                            "newlogin",
                            isNewDevice = true
                        )
                    ServiceLocator.get().sendEvent(event)
                }
            }
            // Posted on every success, even when data is null.
            EventBusHelper.post(EventConstants())
        }

        override fun onFail(code: Int, message: String?) {
            if (showToast) ToastUtil.showToast(AppContext.get().getString(R.string.network_exception))
            // 移除用户数据
            AccountStore.clearUserInfo()
            AccountManager.get().refreshLoginState()
            AccountManager.get().setLoginState(!showToast, false)
            AccountManager.get().clearUser(key)
            // The caller gets null; the failure code and message are dropped.
            callback?.onResult(null)
        }
    }

    class LoginSyncCallback(
        private val key: String?,
        private val callback: RequestCallback<UserInfoData>?
    ) : RequestCallback<UserInfoData> {
        /**
         * Only this adapter forwards completion; LoginCallback does not override onCompleted.
         */
        override fun onCompleted() {
            callback?.onCompleted()
        }

        override fun onSuccess(data: UserInfoData?) {
            // 更新用户数据
            AccountStore.updateUserInfo(data)
            // 同步获取登录状态
            AccountManager.get().setLoginState(true, true)
            AccountManager.get().updateUser(key, data)
            callback?.onSuccess(data)
        }

        override fun onFail(code: Int, message: String?) {
            // 移除用户数据
            AccountStore.clearUserInfo()
            AccountManager.get().setLoginState(true, false)
            AccountManager.get().clearUser(key)
            // The server's code and message are replaced by -1 and "failed".
            callback?.onFail(-1, "failed")
        }
    }

    private class EmptyCallback : RequestCallback<Any> {
        override fun onSuccess(data: Any?) {}
    }
}
