package com.lib.main_service

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import json.JsonParams

/** What the host app offers its library modules: navigation, sharing, permissions, settings. */
interface IMainService : IProvider {
    // Empty defaults: the implementation calls super before its own work.
    override fun init(context: Context?) {}
    fun init(application: Application) {}
    fun getApplication(): Application
    fun isFuncUsed(): Int
    fun getCommonQueryParams(): Map<String, String>
    fun isInnerDeeplink(link: String?): Boolean
    fun openUserProtocol()
    fun openPrivacy()
    fun optRemoteConfig(): Any
    fun optEnv(): String?
    fun responseEncrypt(): Boolean
    fun openPrivacySummary()
    fun goVip(params: Map<String, String>)
    fun showBelriLiaPromptDialog(isBelriLia: Boolean)
    fun onBelriLiaScreenShot(activity: FragmentActivity, bitmap: Bitmap?, extras: String?)
    fun onShareClicked(params: String?)
    fun onShareShown(params: String?)
    fun getQuestionAnswerVersion(): String
    fun checkReport()
    fun getFirstLaunchTime(): Long
    fun checkVipAndGo(statisticsType: String?, privilegeLevel: String?, vipType: String?, productCode: String?, callback: () -> Unit)
    fun openTeenagerProtocol()
    fun trialMode(): Boolean
    fun isParentMode(): Boolean
    fun sendWxPayEvent(params: JsonParams?)
    fun shareImageToWx(params: JsonParams?)
    fun shareImageToWxCircle(params: JsonParams?)
    fun shareWebToWx(params: JsonParams?)
    fun shareWebToWxCircle(params: JsonParams?)
    fun deeplink(link: String?)
    fun deeplink(link: String?, params: Map<String?, String?>?)
    fun openCustomerService() {}
    fun openH5Link(url: String?, params: Map<String?, String?>?)
    fun requestStorageCameraPermission(activity: FragmentActivity?, callback: (() -> Unit)?)
    fun requestStoragePermission(activity: FragmentActivity?, function: (() -> Unit)?)
    fun checkPrivacyAllow(callback: () -> Unit)
    /** Runs callback once the feature of this type may be used (sign-in, VIP or trial checks). */
    fun openFeature(type: String?, statisticsType: String?, fromPage: String? = null, tabType: String?, callback: () -> Unit)
    /** Runs callback once the feature with this key may be used. */
    fun checkAccess(featureKey: String?, featureTitle: String?, extra: String? = null, callback: () -> Unit)
    fun requestAppUpgrade(force: Boolean)

    companion object {
        /** The host's implementation, found through ARouter; null when none is registered. */
        @JvmStatic
        fun getInstance(): IMainService? = ARouter.getInstance().navigation(IMainService::class.java)

        @JvmStatic
        fun opt(): IMainService? = getInstance()

        @JvmStatic
        fun get(): IMainService = getInstance()!!

        @JvmStatic
        fun instance(): IMainService = get()

        val instance: IMainService
            @JvmName("requireInstance") get() = get()
    }
}
