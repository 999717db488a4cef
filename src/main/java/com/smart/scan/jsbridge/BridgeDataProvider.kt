package com.smart.scan.jsbridge

import app.bootstrap.AppConfig
import com.galdetix.env.EnvSwitcher
import com.google.gson.JsonObject
import com.smart.scan.groupon.GrouponCountdown
import com.smart.scan.homepage.home.bean.UpgradeVip
import com.smart.scan.library.http.HttpCommonParams
import com.smart.scan.rn.BAppInfo
import com.smart.scan.rn.BDeviceInfo
import com.smart.scan.rn.BGrouponInfo
import com.smart.scan.rn.BGrouponScrollsInfo
import com.smart.scan.rn.BUserInfo
import com.smart.scan.rn.IBridgeData
import service.ServiceLocator
import util.AppContext

/** The app's data that the web and React Native pages read, each in its bridge form. */
object BridgeDataProvider {

    /** The signed-in user (empty fields when nobody is signed in). */
    @JvmStatic
    fun getUserInfo(): BUserInfo {
        val user = ServiceLocator.getUserManager()
        return BUserInfo(
            uid = user.get50Uid(),
            userNo = user.userNo,
            passid = user.passId,
            avatar = user.avatar,
            nickname = user.nickName,
            vipStatus = user.vipStatus,
            vipEndDate = user.vipEndDate,
            ticket = user.ticket,
            upgradeVip = (user.upgradeVip as? JsonObject)?.let { UpgradeVip(it) }
        )
    }

    @JvmStatic
    fun userInfo(): BUserInfo = getUserInfo()

    @JvmStatic
    fun getLoginInfo(): BUserInfo = getUserInfo()

    @JvmStatic
    fun getAppInfo(): BAppInfo = BAppInfo(
        AppContext.getPackageName(), AppContext.getChannel(), AppContext.getVersionCode(),
        AppContext.getVersionName(), AppConfig.appName, EnvSwitcher.getProjectEnv("scan")
    )

    @JvmStatic
    fun appInfo(): BAppInfo = getAppInfo()

    /** The device data: the common query parameters of the app's requests (the web page's jsx_getDeviceData). */
    @JvmStatic
    fun getDeviceInfo(): BDeviceInfo = BDeviceInfo(HttpCommonParams.getParams())

    /** Where the home screen's group-buy card sits; the home list shows no such card here (web: jsx_getGrouponCardPosition answers 401). */
    @JvmStatic
    fun getGrouponCardPosition(): IBridgeData? = null

    /** The group-buy countdown and the friends who joined. */
    @JvmStatic
    fun getGrouponInfo(): BGrouponInfo {
        val countdown = GrouponCountdown.instance
        return BGrouponInfo(countdown.grouponRemaining, countdown.configData?.friends?.toTypedArray())
    }

    /** One page of the group-buy scroll messages. */
    @JvmStatic
    fun getGrouponScrolls(index: Int, size: Int): BGrouponScrollsInfo {
        val scrolls = GrouponCountdown.instance.configData?.scrolls.orEmpty()
        val from = index.coerceIn(0, scrolls.size)
        val to = if (size <= 0) scrolls.size else (from + size).coerceAtMost(scrolls.size)
        return BGrouponScrollsInfo(scrolls.subList(from, to).toTypedArray())
    }
}
