/*
 * Routes in-app navigation by deeplink, with an optional VIP or feature-permission check first. A
 * deeplink is validated and its "{scan_2345}" placeholder is replaced with the app's package name.
 * Its query parameters are then merged with the caller's parameters, and the result goes to
 * ARouterUtils. Feature access goes through navigateIfVip, which shows the trial dialog, checks
 * local VIP state or asks the server through ScanApiRequests. NavigateRequestCallback handles the
 * server reply: on 401 it starts login and retries through LoginResultCallback. AR-measure links
 * are stopped with a prompt dialog when the device does not support AR.
 */
package com.smart.scan.route

import android.util.Log
import appcontext.ctx
import com.alibaba.android.arouter.facade.Postcard
import com.lib.base.callback.ICallback
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.remote.RequestCallback
import com.lib.service_belrilia.IBelriLiaService
import com.smart.scan.api.ScanApiRequests
import com.smart.scan.belrilia.BelriLiaPromptDialog
import com.smart.scan.os.VisibleObserver
import com.smart.scan.utils.openVipWithPrivacyCheck
import app.ui.DeeplinkBuilder
import logging.Logger2
import service.ServiceLocator
import threading.ThreadUtils
import toast.ToastUtil
import app.trial.TrialDialogs
import utils.ApkNameUtils

/**
 * 路由跳转中心
 * 封装 ARouter 跳转、VIP 验证、deeplink 处理及 AR 自检跳转
 */
class Router {

    companion object {
        private const val TAG = "Router"

        /**
         * Matched by substring in isCameraRoute, so a link containing either path anywhere counts
         * as a camera route.
         */
        private val CAMERA_PATHS = arrayOf(
            "/ar/activity/camera",
            "/aitutor/activity/questioncamera"
        )
        /**
         * Matched by substring in isExternalRoute; a link containing any of these paths is not
         * treated as external.
         */
        private val MAIN_PATHS = arrayOf(
            "/ar/activity/main",
            "/ar/activity/subFeatures",
            "/ar/activity/video",
            "activity/debug"
        )

        /**
         * 在当前可见页面弹出权益弹窗：开通VIP或重新进行功能校验
         */
        private fun showTwoButtonDialog(
            statisticsType: String?, tabType: String?,
            fromPage: String?, type: String?, callback: () -> Unit
        ) {
            // The dialog attaches to whichever activity VisibleObserver reports at call time;
            // navigateIfVip posts this call to the UI thread.
            val activity = VisibleObserver.getInstance().getVisibleActivity()
            // The first action opens the VIP page. The second repeats the server feature check
            // with the same arguments, so the callback runs only after the server approves; this
            // path asks the server even when fromPage is blank.
            TrialDialogs.showTrialDialog(activity,
                {
                    openVipWithPrivacyCheck(statisticsType, tabType, null)
                },
                {
                    requestAndNavigate(fromPage, statisticsType, type, tabType, callback)
                })
        }

        /**
         * entry.type is passed as fromPage, so an entry with a non-blank type triggers the server
         * check rather than the local VIP check.
         */
        fun navigateByEntry(entry: FeatureEntryData?, callback: () -> Unit) {
            if (entry == null) {
                return
            }
            navigateWithoutStats(entry.type, entry.statisticsType, entry.tabType, callback)
        }

        /**
         * 校验vip及功能权限，通过后执行跳转
         *
         * @param callback 校验成功后需要执行的跳转
         */
        @JvmStatic
        fun navigateIfVip(
            fromPage: String?, statisticsType: String?,
            type: String?, tabType: String?, callback: () -> Unit
        ) {
            // An active trial takes precedence over both checks; the return stops either check
            // from also running.
            if (TrialDialogs.isTrialActive()) {
                ThreadUtils.runOnUiThread { showTwoButtonDialog(statisticsType, tabType, fromPage, type, callback) }
                return
            }
            // 第一个参数为空时只校验VIP，否则请求服务端校验功能权限
            if (fromPage == null || fromPage.isBlank()) {
                // Local check only: a non-VIP user is sent to the VIP page and the callback never
                // runs.
                if (ServiceLocator.getUserService().isVip()) {
                    callback()
                } else {
                    openVipWithPrivacyCheck(statisticsType, tabType, null)
                }
            } else {
                requestAndNavigate(fromPage, statisticsType, type, tabType, callback)
            }
        }

        /**
         * 校验vip，type 传空
         *
         * @param callback 校验成功后需要执行的跳转
         */
        @JvmStatic
        fun navigateWithoutStats(fromPage: String?, statisticsType: String?, tabType: String?, callback: () -> Unit) {
            // type is fixed to an empty string; the first argument becomes fromPage, which decides
            // between the local and the server check.
            navigateIfVip(fromPage, statisticsType, "", tabType, callback)
        }

        @JvmStatic
        fun navigateFeature(actPath: String, entry: FeatureEntryData?, params: Map<String, String>? = null) {
            // Going through openDeeplink means a key_check_vip parameter in the built URL still
            // triggers the VIP gate.
            val deeplink = DeeplinkBuilder.buildUrl(actPath, entry, params)
            openDeeplink(deeplink)
        }

        @JvmStatic
        fun navigateTo(actPath: String, params: Map<String, String>?) {
            val deeplink = DeeplinkBuilder.buildAppUrl(actPath, params)
            openDeeplink(deeplink)
        }

        /**
         * 先跳转 deeplink，到达后再打开第二个链接
         */
        @JvmStatic
        fun routeDeeplink(deeplink: String?, featureId: String?, params: Map<String, Any>? = null) {
            Logger2.info(TAG, "dealDeeplink: $deeplink, $featureId, ${params?.keys}")
            // Uses isEmpty, so a whitespace-only link passes this test, whereas openDeeplink
            // rejects it with isBlank.
            if (deeplink == null || deeplink.isEmpty()) {
                return
            }
            if (!DeeplinkBuilder.isValidDeeplink(deeplink)) {
                return
            }
            val packageName = ctx().packageName
            val url = deeplink.replace("{scan_2345}", packageName)
            if (url != null && url.isNotEmpty()) {
                // The first link is opened without parameter merging or a VIP check; only after
                // ARouter reports arrival does ArrivalCallback open featureId as a second deeplink
                // through openDeeplink.
                ARouterUtils.navigate(url, callback = ArrivalCallback(featureId, params))
            }
        }

        /**
         * 打开外部跳转链接
         */
        @JvmStatic
        @JvmOverloads
        fun openDeeplink(deeplink: String?, params: Map<String, Any>? = null) {
            Log.d(TAG, "dealDeeplink: $deeplink")
            if (deeplink == null || deeplink.isBlank()) {
                return
            }
            if (!DeeplinkBuilder.isValidDeeplink(deeplink)) {
                return
            }
            val packageName = ctx().packageName
            val link = deeplink.replace("{scan_2345}", packageName)
            if (link != null && link.isNotEmpty()) {
                var params2: Map<String, Any?>? = null
                // Query parameters are parsed only when the link has a "?"; otherwise params2
                // stays null and is skipped below.
                if (link.contains("?")) {
                    params2 = ApkNameUtils.getUrlParams(link)
                }
                // The query string is stripped here because the parameters travel separately in
                // requestParams.
                val cleanUrl = ApkNameUtils.getPureUrl(link)
                val requestParams = hashMapOf<String, Any?>()
                if (!params2.isNullOrEmpty()) {
                    requestParams.putAll(params2)
                }
                if (!params.isNullOrEmpty()) {
                    // Caller parameters are put after the link's own, so the caller wins on
                    // duplicate keys. For example, a link with key_check_vip=0 plus caller
                    // key_check_vip "1" ends as "1", and the VIP check runs.
                    requestParams.putAll(params)
                }
                dealDeeplinkWithCheckVip(cleanUrl, requestParams)
            }
        }

        // The names other callers use for the members above.
        @JvmStatic
        fun navigate(link: String?) = openDeeplink(link)

        @JvmStatic
        fun navigate(actPath: String, params: Map<String, String>?) = navigateTo(actPath, params)

        @JvmStatic
        fun dealDeeplink(deeplink: String?, params: Map<String, Any>?) = openDeeplink(deeplink, params)

        @Suppress("UNCHECKED_CAST")
        fun handleDeeplink(link: String?, params: Map<String?, String?>?) = openDeeplink(link, params as Map<String, Any>?)

        /**
         * targetLink is opened only after the first deeplink has arrived.
         */
        fun openWithTargetLink(deeplink: String?, targetLink: String?) = routeDeeplink(deeplink, targetLink)

        fun checkAndRun(entry: FeatureEntryData?, callback: () -> Unit) = navigateByEntry(entry, callback)

        fun checkAndRun(type: String?, statisticsType: String?, tabType: String?, callback: () -> Unit) =
            navigateWithoutStats(type, statisticsType, tabType, callback)

        fun checkFeature(type: String?, statisticsType: String?, tabType: String?, callback: () -> Unit) =
            navigateWithoutStats(type, statisticsType, tabType, callback)

        @JvmStatic
        fun navigateWithVipCheck(type: String?, statisticsType: String?, tabType: String?, callback: () -> Unit) =
            navigateWithoutStats(type, statisticsType, tabType, callback)

        /** 是否为AR测量链接 */
        @JvmStatic
        fun isBelriLiaLink(link: String?): Boolean {
            return link != null && link.contains("/ar/activity/belrilia")
        }

        /** 是否为非 http 且不属于 MAIN_PATHS 的路由链接 */
        @JvmStatic
        fun isExternalRoute(link: String?): Boolean {
            // http links never count as external routes, nor do null or empty links.
            if (link == null || link.isEmpty() || link.startsWith("http")) {
                return false
            }
            for (path in MAIN_PATHS) {
                if (link.contains(path)) {
                    return false
                }
            }
            return true
        }

        /** 是否为相机路由器路径 */
        @JvmStatic
        fun isCameraRoute(link: String?): Boolean {
            // Same exclusions as isExternalRoute: null, empty and http links are never camera
            // routes.
            if (link == null || link.isEmpty() || link.startsWith("http")) {
                return false
            }
            for (path in CAMERA_PATHS) {
                if (link.contains(path)) {
                    return true
                }
            }
            return false
        }

        /** 是否为问题拍照页面 */
        @JvmStatic
        fun isQuestionCameraLink(link: String?): Boolean {
            return link != null && link.contains("/aitutor/activity/questioncamera")
        }

        /** 是否为测量页 */
        @JvmStatic
        fun isPlotMeasureLink(link: String?): Boolean {
            return link != null && link.contains("/ar/activity/plotmeasure")
        }

        private fun dealDeeplinkWithCheckVip(url: String, keyValue: HashMap<String, Any?>?) {
            // 参数带 key_check_vip 且值为 "1" 时，先校验VIP再跳转
            if (keyValue != null && keyValue.containsKey("key_check_vip")) {
                // key_type becomes fromPage: a non-blank value triggers the server feature check,
                // while a blank or missing value gives the local VIP check only.
                val fromPage = keyValue["key_type"]?.toString()
                // Only the exact string "1" gates navigation; a key present with a null value
                // becomes "null" here and opens without a check.
                val type = keyValue["key_check_vip"].toString()
                if (type == "1") {
                    navigateWithoutStats(fromPage, keyValue["key_statistics_type"]?.toString(),
                        keyValue["tabType"]?.toString(), {
                            // The whole keyValue map, control keys included, is forwarded as route
                            // parameters once the check succeeds.
                            openRoute(url, keyValue)
                        }
                    )
                } else {
                    openRoute(url, keyValue)
                }
            } else {
                openRoute(url, keyValue)
            }
        }

        private fun openRoute(fullUrl: String, params: HashMap<String, Any?>?) {
            // The AR support check happens after any VIP check has passed, right before
            // navigating.
            if (showArPromptIfUnsupported(fullUrl)) {
                return
            }
            ARouterUtils.navigate(fullUrl, params)
        }

        /**
         * Returns true when navigation must be dropped because the prompt was shown; only belrilia
         * links can return true.
         */
        internal fun showArPromptIfUnsupported(link: String?): Boolean {
            if (isBelriLiaLink(link)) {
                val service = IBelriLiaService.opt()
                if (!service.supportAr(ctx())) {
                    // A flag from the service selects which prompt variant is shown.
                    BelriLiaPromptDialog.show(service.isHuaweiProduct(ctx()))
                    return true
                }
            }
            return false
        }

        /**
         * The callback is held by NavigateRequestCallback and runs only on server success,
         * possibly after a login round trip.
         */
        internal fun requestAndNavigate(fromPage: String?, statisticsType: String?, type: String?,
                tabType: String?, callback: () -> Unit) {
            ScanApiRequests.featureAuthWithPermission(fromPage,
                statisticsType,
                type,
                NavigateRequestCallback(callback, fromPage, statisticsType, type, tabType)
            )
        }

        /**
         * Carries the original request arguments so that a successful login can repeat the same
         * server check.
         */
        private class NavigateRequestCallback(
            private val callback: () -> Unit,
            private val fromPage: String?,
            private val statisticsType: String?,
            private val type: String?,
            private val tabType : String?,
        ) : RequestCallback<Any?> {

            override fun onSuccess(o: Any?) {
                callback()
            }

            override fun onFail(code: Int, msg: String?) {
                Log.w(TAG, "onFail: $code, $msg")
                when (code) {
                    // After login, LoginResultCallback reruns requestAndNavigate with the same
                    // arguments.
                    401 -> { // 未登录：去登录
                        ServiceLocator.getUserService().gotoLogin(null,
                            LoginResultCallback(fromPage, statisticsType, type, tabType, callback)
                        )
                    }
                    403 -> { // 权限不足：打开VIP页
                        openVipWithPrivacyCheck(statisticsType, tabType, null)
                    }
                    else -> {
                        // Any other code shows the server message, or a generic network-error text
                        // when msg is null or empty.
                        ToastUtil.show(if (msg == null || msg.isEmpty()) "网络异常，请稍后重试" else msg)
                    }
                }
            }

            private class LoginResultCallback(
                private val fromPage: String?,
                private val statisticsType: String?,
                private val type: String?,
                private val tabType : String?,
                private val callback: () -> Unit
            ) : ICallback<Boolean?> {
                override fun onResult(data: Boolean?) {
                    // Only an explicit true retries; false or null shows the login-required toast.
                    // The retry repeats the full server check, so another 401 starts login again.
                    if (data == true) {
                        requestAndNavigate(fromPage, statisticsType, type, tabType, callback)
                    } else {
                        ToastUtil.show("使用此功能需要登录哟~")
                    }
                }
            }
        }

        /**
         * path holds the second link, opened through openDeeplink with params once the first
         * navigation reaches its target.
         */
        private class ArrivalCallback(
            private val path: String?,
            private val params: Map<String, Any>?
        ) : ARouterUtils.DefNavigationCallback {

            override fun onArrival(postcard: Postcard?) {
                openDeeplink(path, params)
            }
        }
    }
}
