/*
 * These top-level helpers open screens from anywhere, using the application context from
 * AppContextHolder instead of an Activity. Most of them build an explicit Intent with extras and
 * pass it to startNewTaskActivity. H5 pages go through openH5WithPrivacyCheck, which sends URLs
 * starting with Links.vipUrl through IMainService's privacy check before calling openH5Page.
 * openH5Page then refuses VIP URLs when get50Uid is empty. The VIP helpers follow the same order:
 * the privacy check first, then the uid check.
 */
package com.smart.scan.utils

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.StringRes
import app.bootstrap.AppContextHolder
import app.filepicker.convert.toJson
import app.home.cache.HomeInfoCache
import app.links.Links
import app.util.AppUsageStats
import app.validate.DebugConfig
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.filepicker.data.FilePickData
import com.lib.filepicker.data.ImagePickData
import com.lib.main_service.IMainService
import com.smart.scan.jsbridge.WebConfig
import com.lib.service.services.IH5Service
import com.smart.scan.camera.CropActivity
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.route.Router
import com.smart.scan.ui.activity.ClearBrushActivity
import com.smart.scan.ui.activity.FilePreviewActivity
import com.smart.scan.ui.activity.ImageResultActivity
import com.smart.scan.ui.activity.InvoiceVerifyResultActivity
import com.smart.scan.ui.activity.SmartRmWatermarkActivity
import com.smart.scan.vip.VipActivity
import java.util.HashMap
import o00OoOoO.oo0o0Oo_2
import common.FeatureDataConverter
import service.ServiceLocator
import wechat.WeChatHelper

@Suppress("FunctionName")


fun startNewTaskActivity(intent: Intent) {
    // Starting an activity from a non-Activity context requires NEW_TASK; without it,
    // startActivity throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.context.startActivity(intent)
}

/**
 * This works like startNewTaskActivity, but it builds an explicit Intent for clz with no extras.
 */
fun startNewTaskActivityByClass(clz: Class<out Activity>) {
    val context = AppContextHolder.context
    val intent = Intent(AppContextHolder.context, clz)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * WeChat customer service is used only when WeChatHelper reports it available and both the corp id
 * and the URL cached in HomeInfoCache are non-blank. Otherwise the call-center page opens as H5
 * with adjustResize, an opaque background and dark status-bar text.
 */
fun launchHomeOrH5() {
    val corpId = HomeInfoCache.getWxCorpId()
    val wxUrl = HomeInfoCache.getWxCustomerServiceUrl()
    if (WeChatHelper.isAvailable() && !corpId.isNullOrBlank() && !wxUrl.isNullOrBlank()) {
        WeChatHelper.openCustomerService(corpId, wxUrl)
    } else {
        openH5WithPrivacyCheck(
            Links.callCenterUrl,
            WebConfig().immersiveStatusBar(false).extras("adjustResize", "1")
                .bgTransparent(false).statusBarFontDark(true)
        )
    }
}

/**
 * 启动清除笔界面
 */
fun startClearBrush(featureData: FeatureEntryData?, imagePickData: ImagePickData?) {
    val intent = Intent(AppContextHolder.context, ClearBrushActivity::class.java).apply {
        // Each extra is added only when it is non-null. The single image is wrapped in a
        // one-element list and serialized with toJson, so the screen reads a list under images.
        featureData?.let { putExtra("featureData", it) }
        imagePickData?.let { putExtra("images", arrayListOf(it).toJson()) }
    }
    startNewTaskActivity(intent)
}

fun startCropFromUri(uri: Uri?, featureData: FeatureEntryData?,showThirdCut : Boolean = false) {
    // A null uri opens nothing.
    uri ?: return
    try {
        // The whole image is decoded into memory. Any failure to open or decode it is swallowed by
        // the empty catch, and a null bitmap simply skips the crop screen.
        val bitmap = BitmapFactory.decodeStream(AppContextHolder.context.contentResolver.openInputStream(uri))
        bitmap?.let { CropActivity.start(AppContextHolder.context, it, featureData, showThirdCut) }
    } catch (e: Throwable) {
    }
}

fun startFilePreview(
    fileData: FilePickData?, featureData: FeatureEntryData?
) {
    // Both extras are put even when they are null.
    val intent = Intent(AppContextHolder.context, FilePreviewActivity::class.java).apply {
        putExtra("fileData", fileData)
        putExtra("featureData", featureData)
    }
    startNewTaskActivity(intent)
}

/**
 * 打开 H5 页面
 * @param path 页面路径或完整 URL
 * @param config Web 配置
 */
fun openH5Page(path: String?, config: WebConfig? = null) {
    // A VIP URL is dropped when the user service has no get50Uid value. Any other path, including
    // null or empty, goes straight to the H5 service, and nothing opens if getH5Service returns
    // null. The !! cannot throw, because TextUtils.isEmpty is true for null.
    if (!TextUtils.isEmpty(path) && path!!.startsWith(Links.vipUrl) && TextUtils.isEmpty(
            ServiceLocator.getUserService().get50Uid()
        )
    ) {
        return
    }
    ServiceLocator.getH5Service()?.openH5Activity(path, config)
}

fun openH5WithPrivacyCheck(path: String?, config: WebConfig? = null) {
    // For VIP URLs, the page opens only inside the checkPrivacyAllow callback. The return stops a
    // second, unchecked open, and nothing opens if IMainService.getInstance returns null.
    if (!TextUtils.isEmpty(path) && path!!.startsWith(Links.vipUrl)) {
        IMainService.getInstance()?.checkPrivacyAllow {
            openH5Page(path, config)
        }
        return
    }
    openH5Page(path, config)
}

fun startImageResult(featureData: FeatureEntryData?, imagePath: String?) {
    val intent = Intent(AppContextHolder.context, ImageResultActivity::class.java).apply {
        // Here FeatureEntryData is converted with FeatureDataConverter.toExtra, while
        // startClearBrush and startFilePreview put it in directly.
        featureData?.let { putExtra("featureData", FeatureDataConverter.toExtra(it)) }
        if (!imagePath.isNullOrEmpty()) {
            putExtra("imagePath", imagePath)
        }
    }
    startNewTaskActivity(intent)
}

fun startInvoiceVerifyResult(result: ScanResultBean, tabType: String? = null) {
    val intent = Intent(AppContextHolder.context, InvoiceVerifyResultActivity::class.java).apply {
        // Only the id is passed, as a string; for example, an id of 42 travels as "42".
        putExtra("resultId", result.id.toString())
        if (!tabType.isNullOrEmpty()) {
            putExtra("tabType", tabType)
        }
    }
    startNewTaskActivity(intent)
}

fun openArMain(keyCmd : String? = null) {
    // key_cmd is added only for a non-empty keyCmd. A null or empty value routes with an empty
    // map.
    val params = HashMap<String, String>()
    if (!keyCmd.isNullOrEmpty()) {
        params["key_cmd"] = keyCmd
    }
    Router.navigate("/ar/activity/main", params)
}

fun startRmWatermark(result: ScanResultBean, tabType: String? = null) {
    val intent = Intent(AppContextHolder.context, SmartRmWatermarkActivity::class.java).apply {
        // Unlike the invoice screen, which gets only the id, this screen receives the whole
        // ScanResultBean.
        putExtra("resultBean", result)
        if (!tabType.isNullOrEmpty()) {
            putExtra("tabType", tabType)
        }
    }
    startNewTaskActivity(intent)
}

/**
 * 打开带标题的 H5 页面
 * @param url 页面 URL
 * @param titleRes 标题资源 ID
 */
fun openH5WithTitle(url: String, @StringRes titleRes: Int) {
    // The string resource is resolved with the application context before the config is built.
    val title = AppContextHolder.context.getString(titleRes)
    openH5WithPrivacyCheck(
        url,
        // WebConfig is a Java builder: a title bar carrying the given title (no share, close or
        // other options are set).
        WebConfig().showTitleBar(true).title(title)
    )
}

/**
 * 打开会员页面
 * @param statisticsType 统计类型
 * @param tabType 标签类型
 * @param pageFrom 来源页面
 */
fun openVip(
    statisticsType: String? = null, tabType: String? = null, pageFrom: String? = null
) {
    // Without a get50Uid value this does nothing. Callers who need the privacy prompt first use
    // openVipWithPrivacyCheck.
    if (TextUtils.isEmpty(ServiceLocator.getUserService().get50Uid())) {
        return
    }
    // The usage counters, the non-empty optional arguments and native set to 1 are collected in an
    // oo0o0Oo_2. Its toString result becomes the WebConfig extras of the VIP page.
    val gson = oo0o0Oo_2().apply {
        OooOoO0("activeTime", AppUsageStats.getActiveTime())
        OooOoO0("notUsed", DebugConfig.getFuncUsed())
        OooOoO0("launchCount", AppUsageStats.getLaunchCount())
        if (!statisticsType.isNullOrEmpty()) {
            OooOoO("key_statistics_type", statisticsType)
        }
        if (!tabType.isNullOrEmpty()) {
            OooOoO("tabType", tabType)
        }
        if (!pageFrom.isNullOrEmpty()) {
            OooOoO("pageFrom", pageFrom)
        }
        OooOoO0("native", 1)
    }.toString()


    // The VIP page opens with its title bar hidden.
    VipActivity.startWithConfig(
        Links.vipUrl, WebConfig().showTitleBar(false).setExtras(gson)
    )
}

fun openVipWithPrivacyCheck(statisticsType: String? = null, tabType: String? = null, pageFrom: String? = null) {
    // openVip runs only from the privacy callback, so its own uid check happens after the privacy
    // prompt.
    IMainService.getInstance()?.checkPrivacyAllow {
        openVip(statisticsType, tabType, pageFrom)
    }
}
