/*
 * Wraps the feedback SDK: init sets it up with the app id and key, openFeedback opens its page,
 * and the setPassId methods hand the user's id to it. Every public entry returns early when
 * isConfigMissing finds the id or key null or empty. When no one is logged in, openFeedback starts
 * a login, and LoginCallback opens the page once that login succeeds.
 */
package feedback

import android.app.Application
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.welvalor.sdk.FeedbackConfigApplier
import com.welvalor.sdk.FeedbackManager
import com.lib.base.callback.ICallback
import kotlin.jvm.JvmStatic
import service.ServiceLocator

/**
 * 意见反馈助手类
 */
class FeedbackHelper {
    companion object {
        @JvmStatic
        fun isConfigMissing(): Boolean {
            // True when either the feedback id or key is null or empty.
            return AppConfig.feedbackAppId.isNullOrEmpty() || AppConfig.feedbackKey.isNullOrEmpty()
        }

        /**
         * 打开意见反馈页面
         */
        @JvmStatic
        fun openFeedback() {
            if (isConfigMissing()) return
            // Set before the login check, so it holds for both the direct path and the post-login
            // path.
            FeedbackManager.setAllowedGetDeviceInfo(true)
            if (!ServiceLocator.getAccountService().isLogin()) {
                // 未登录时先登录，登录成功后再进入反馈页
                ServiceLocator.getAccountService().login(callback = LoginCallback())
                // Returning here keeps the page from opening before login has finished.
                return
            }
            // The user's passId goes in as a string; the other text arguments are empty.
            FeedbackManager.enterFeedbackActivity(
                AppContextHolder.getContext(),
                "",
                "",
                ServiceLocator.getAccountService().passId.toString(),
                ""
            )
        }

        @JvmStatic
        fun init(application: Application) {
            if (isConfigMissing()) return
            FeedbackManager.setDebugMode(false)
            FeedbackManager.initFeedbackManager(application, true)
            // Hands the id and key to the SDK, then turns on permission requests through the
            // chained call.
            FeedbackConfigApplier.APPLIER().provideAppKey(AppConfig.feedbackAppId, AppConfig.feedbackKey)
                .provideRequestPermission(true)
        }

        @JvmStatic
        fun setNumericPassId(passId: Int?) {
            if (isConfigMissing()) return
            // A null id becomes an empty string: 42 gives "42" and null gives "".
            setPassId(passId?.toString() ?: "")
        }

        @JvmStatic
        fun setPassId(passId: String?) {
            if (isConfigMissing()) return
            // A null passId is sent as an empty string.
            FeedbackConfigApplier.APPLIER().providePassId(passId.orEmpty())
        }

        private class LoginCallback : ICallback<Boolean> {
            override fun onResult(result: Boolean?) {
                // Only an explicit true opens the page; false or null ends without any action.
                if (result != true) return
                FeedbackManager.enterFeedbackActivity(
                    AppContextHolder.getContext(),
                    "",
                    "",
                    ServiceLocator.getAccountService().passId.toString(),
                    ""
                )
            }
        }
    }
}
