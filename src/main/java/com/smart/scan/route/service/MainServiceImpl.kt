package com.smart.scan.route.service

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppContextHolder
import app.home.cache.HomeInfoCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.main_service.IMainService
import com.smart.scan.jsbridge.WebConfig
import com.lib.service.data.WlbEvent
import com.smart.scan.api.ApiClient
import com.smart.scan.api.ApiHost
import com.smart.scan.belrilia.BelriLiaPromptDialog
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.os.VisibleObserver
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.platform.PlatformFeatures
import com.smart.scan.route.Router
import com.smart.scan.share.ShareFacade
import com.smart.scan.share.ui.ShareDialogHelper
import com.smart.scan.upgrade.UpgradeSdkHelper
import com.smart.scan.utils.launchHomeOrH5
import com.smart.scan.utils.openH5WithPrivacyCheck
import com.smart.scan.utils.openVip
import app.constant.ModelTypes
import app.ui.DeeplinkBuilder
import feature.FeatureSwitch
import json.JsonParams
import launch.LaunchInfo
import app.loading.LoadingDialog
import service.ServiceLocator
import logging.Logger2
import permission.callback.PermissionListener
import app.report.ReportHandler
import app.scanresult.ScanDataManager
import threading.ThreadUtils
import toast.ToastUtil
import app.trial.TrialDialogs
import utils.AppUpgradeUtils
import util.JsonUtils
import app.validate.DebugConfig
import wxpay.WxPayEventHelper
import java.util.Locale

/**
 * 模块化主APP服务实现。
 */
@Route(path = "/ar/service", name = "主服务")
class MainServiceImpl : IMainService {

    override fun init(application: Application) {
        super.init(application)
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun getApplication(): Application = AppContextHolder.getApplication()


    /**
     * Passes the Int from DebugConfig through unchanged.
     */
    override fun isFuncUsed(): Int = DebugConfig.isFuncUsed()

    override fun getCommonQueryParams(): Map<String, String> = ApiClient.commonService.provideCommonQueryParams()

    /**
     * A link counts as internal if it matches either the app scheme or an app link.
     */
    override fun isInnerDeeplink(link: String?): Boolean = DeeplinkBuilder.isSchemeLink(link) || AppUpgradeUtils.isAppLink(link)

    override fun openUserProtocol() {
        PermissionUtil.openUserAgreement()
    }

    override fun openPrivacy() {
        PermissionUtil.openUserSecret()
    }

    /**
     * Exposes the common API service itself, typed as Any for callers.
     */
    override fun optRemoteConfig(): Any = ApiClient.commonService

    override fun optEnv(): String? = ApiHost.getBaseHost()

    override fun responseEncrypt(): Boolean = DebugConfig.isResponseEncrypt()

    override fun openPrivacySummary() {
        PermissionUtil.openPrivacySummary()
    }

    /**
     * A missing statisticsType or tabType key is passed on as null.
     */
    override fun goVip(params: Map<String, String>) {
        openVip(params["statisticsType"], params["tabType"])
    }

    override fun showBelriLiaPromptDialog(isBelriLia: Boolean) {
        BelriLiaPromptDialog.show(isBelriLia)
    }

    /**
     * Shows the loading dialog on the calling thread and parses extras there. Saving the bitmap
     * then runs in the background, and the share dialog comes back on the main thread.
     */
    override fun onBelriLiaScreenShot(activity: FragmentActivity, bitmap: Bitmap?, extras: String?) {
        val loading = LoadingDialog.show(activity)
        val params: JsonParams? = JsonUtils.fromJson(extras, JsonParams::class.java)

        // Creating the scan record from the bitmap is kept off the main thread.
        ThreadUtils.runOnBackground {
            handleBelriLiaShot(bitmap, params, loading, activity)
        }
    }


    /**
     * Reports a share button click. A missing statisticsType or tabType is sent as an empty
     * string.
     */
    override fun onShareClicked(params: String?) {
        val jsonParams = JsonUtils.fromJson(params, JsonParams::class.java);
        ServiceLocator.eventBus().sendEvent(
            WlbEvent.Builder("click")
                .setModule("share")
                .setElement("button")
                .setStatisticsType(JsonUtils.getStringParam(jsonParams, "statisticsType", ""))
                .setTabType(JsonUtils.getStringParam(jsonParams, "tabType", ""))
                .build()
        )
    }
    /**
     * Same fields as onShareClicked, but sent as a show event.
     */
    override fun onShareShown(params: String?) {
        val jsonParams = JsonUtils.fromJson(params, JsonParams::class.java);
        ServiceLocator.eventBus().sendEvent(
            WlbEvent.Builder("show")
                .setModule("share")
                .setElement("button")
                .setStatisticsType(JsonUtils.getStringParam(jsonParams, "statisticsType", ""))
                .setTabType(JsonUtils.getStringParam(jsonParams, "tabType", ""))
                .build()
        )
    }

    /**
     * Returns an empty string instead of null when the cache has no version.
     */
    override fun getQuestionAnswerVersion(): String = HomeInfoCache.getQuestionAnswerVersion() ?: ""
    override fun checkReport() {
        ReportHandler.fetchReportData()
    }


    override fun getFirstLaunchTime(): Long = LaunchInfo.getFirstLaunchTime()
    override fun checkVipAndGo(statisticsType: String?, privilegeLevel: String?, vipType: String?, productCode: String?, callback: () -> Unit) {
        Router.navigateIfVip(statisticsType, privilegeLevel, vipType, productCode, callback)
    }

    override fun openFeature(type: String?, statisticsType: String?, fromPage: String?, tabType: String?, callback: () -> Unit) =
        Router.checkFeature(type, statisticsType, tabType, callback)

    override fun checkAccess(featureKey: String?, featureTitle: String?, extra: String?, callback: () -> Unit) =
        Router.checkFeature(featureKey, extra, null, callback)

    override fun openTeenagerProtocol() {
        PermissionUtil.openTeenagerPolicy()
    }

    override fun trialMode(): Boolean = TrialDialogs.isTrialActive()

    override fun isParentMode(): Boolean = HomeInfoCache.isParentMode()

    override fun sendWxPayEvent(params: JsonParams?) = WxPayEventHelper.dispatch(params)

    override fun shareImageToWx(params: JsonParams?) {
        // Null params leave this null. A malformed path element is logged and leaves it unchanged.
        // Both cases end in the toast below.
        var array: List<String>? = emptyList()
        try {
            array = params?.getElement("path")?.asArray()?.map { it.asString() }
        } catch (e: Exception) {
            Logger2.log("MainServiceImpl", "shareImageToWx fail: $e")
        }
        if (array.isNullOrEmpty()) {
            ToastUtil.showToast("请指定要分享的图片")
            return
        }
        ShareFacade.shareImages(array)
    }

    /**
     * Same parsing and empty handling as shareImageToWx, but shares to the timeline.
     */
    override fun shareImageToWxCircle(params: JsonParams?) {

        var array: List<String>? = emptyList()
        try {
            array = params?.getElement("path")?.asArray()?.map { it.asString() }
        } catch (e: Exception) {
            Logger2.log("MainServiceImpl", "shareImageToWxCircle fail: $e")
        }
        if (array.isNullOrEmpty()) {
            ToastUtil.showToast("请指定要分享的图片")
            return
        }
        ShareFacade.shareImagesToTimeline(array)
    }

    override fun shareWebToWx(params: JsonParams?) {
        // Missing fields become empty strings. The desc key supplies the text argument.
        val url = JsonUtils.getStringParam(params, "url", "")
        val title = JsonUtils.getStringParam(params, "title", "")
        val txt = JsonUtils.getStringParam(params, "desc", "")
        val path = JsonUtils.getStringParam(params, "thumbnailPath", "")
        ShareFacade.shareWebPage(url, title, txt, path)
    }

    override fun shareWebToWxCircle(params: JsonParams?) {
        val url = JsonUtils.getStringParam(params, "url", "")
        val title = JsonUtils.getStringParam(params, "title", "")
        val txt = JsonUtils.getStringParam(params, "desc", "")
        val path = JsonUtils.getStringParam(params, "thumbnailPath", "")
        ShareFacade.shareWebPageToTimeline(url, title, txt, path)
    }

    override fun deeplink(link: String?) {
        // The single-argument form forwards null extra params.
        deeplink(link, null)
    }

    override fun deeplink(link: String?, params: Map<String?, String?>?) {
        Router.handleDeeplink(link, params)
    }

    override fun openCustomerService() {
        // The interface default runs first, then launchHomeOrH5.
        super.openCustomerService()
        launchHomeOrH5()
    }

    override fun openH5Link(url: String?, params: Map<String?, String?>?) {
        val config = WebConfig(JsonUtils.toMap(params))
        // Always set after the config is built from params, so the page always opens with an
        // opaque background.
        config.isBgTransparent = false
        openH5WithPrivacyCheck(url, config)
    }

    override fun requestStorageCameraPermission(activity: FragmentActivity?, callback: (() -> Unit)?) {
        // The wrapper lets a null callback be skipped instead of invoked.
        PermissionUtil.requestStorageAndCamera(activity) { runCallback(callback) }
    }

    private fun runCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    override fun requestStoragePermission(activity: FragmentActivity?,function: (() -> Unit)?) {
        PermissionUtil.requestStoragePermissionWithDialog(activity,object :PermissionListener{
            override fun onPermissionResult(
                grantedPermissions: MutableList<String?>?,
                deniedPermissions: MutableList<String?>?
            ) {
                ToastUtil.showToast("使用该功能需要存储权限")
            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String?>?) {
                if (function != null) {
                    function()
                }
            }

        } );

    }

    override fun checkPrivacyAllow(callback: () -> Unit) {
        // Runs the callback at once when the experiment is off or privacy is already agreed.
        // Otherwise a privacy dialog is needed, and it can only be shown over a visible
        // FragmentActivity.
        if (!PlatformFeatures.isExperimentEnabled() || FeatureSwitch.isPrivacyAgreed()) {
            callback()
        } else {
            val host = VisibleObserver.getInstance().currentActivity as? FragmentActivity
            if (host != null) {
                PermissionUtil.safeShowPrivacyDialog(host, object : PermissionListener {
                    override fun onPermissionResult(
                        grantedPermissions: MutableList<String?>?,
                        deniedPermissions: MutableList<String?>?
                    ) {
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String?>?) {
                        callback()
                    }
                })
            }
        }
    }

    override fun requestAppUpgrade(force: Boolean) {
       // Chooses automatic or manual checking. Both go through the lazily created helper.
       if (force){
           UpgradeSdkHelper.getInstanceLazy().autoCheckUpdate()
       }else{
           UpgradeSdkHelper.getInstanceLazy().manualCheckUpdate()
       }
    }

    companion object{
        /**
         * Runs on a background thread. Each missing field falls back to the MEASURE defaults.
         */
        private fun handleBelriLiaShot(
            bitmap: Bitmap?, params: JsonParams?, loading: LoadingDialog?,
            activity: FragmentActivity
        ) {
            val context = AppContextHolder.ctx()
            val groupType = JsonUtils.getStringParam(
                params,
                "groupType",
                "MEASURE"
            )
            val groupName = JsonUtils.getStringParam(
                params,
                "groupName",
                ModelTypes.toCategoryName("MEASURE")
            )
            val featureName = JsonUtils.getStringParam(
                params,
                "featureName",
                ModelTypes.toDisplayName("MEASURE")
            )
            val type =
                JsonUtils.getStringParam(params, "type", "MEASURE")
            // Locale.ROOT keeps the default locale-independent: "MEASURE" becomes "measure".
            val statisticsTypeDefault = "MEASURE".lowercase(Locale.ROOT)
            val statisticsType = JsonUtils.getStringParam(
                params,
                "statisticsType",
                statisticsTypeDefault
            )
            val tabType =
                JsonUtils.getStringParam(params, "tabType", "")
            val bean = ScanDataManager.createScanFromBitmap(
                context, bitmap,
                FeatureEntryData(
                    groupType,
                    groupName,
                    featureName,
                    type,
                    statisticsType = statisticsType,
                    tabType = tabType
                ),
                2
            )
            // Must follow creation, because it needs the file path of the record just created.
            ScanDataManager.updateScanStatus(
                bean, bean.filePath,
                3
            )
            // The dialogs are touched only on the main thread.
            ThreadUtils.runOnMain { dismissAndOpenShare(loading, activity, bean) }
        }

        private fun dismissAndOpenShare(
            loading: LoadingDialog?,
            activity: FragmentActivity,
            bean: ScanResultBean
        ) {
            // The loading dialog may be null, so it is dismissed only when present.
            if (loading != null) {
                loading.dismiss()
            }
            ShareDialogHelper.showResultDialog(activity, bean)
        }
    }
}
