/*
 * Wraps the update SDK in one lazily created singleton. initUpgrade sets up UpgradeManager once,
 * with the app key and a list of activity class names passed to setPopBlackList. The two check
 * methods then call UpgradeManager.checkUpdate, passing false for automatic checks and true for
 * manual ones. Both checks first need a non-empty app key and a working network, and they
 * initialize the SDK on demand, so callers need not call initUpgrade first. The initialized flag
 * lives in the companion object and is set only after init returns without throwing.
 */
package com.smart.scan.upgrade

import android.app.Application
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.smart.scan.jsbridge.BridgeWebActivity
import com.smart.scan.R
import com.smart.scan.homepage.flash.view.FlashActivity
import com.smart.scan.platform.PlatformFeatures
import com.smart.scan.ui.activity.transfer.FileTransferActivity
import com.smart.scan.base.TransferActivity
import com.smart.scan.vip.VipActivity
import com.upgrade2345.upgradecore.config.UpgradeConfig
import com.upgrade2345.upgradecore.manager.UpgradeManager
import kotlin.LazyThreadSafetyMode
import toast.ToastUtil
import logging.Logger2
import util.NetworkUtils
import feature.FeatureSwitch

/**
 * 升级 SDK 助手类，负责初始化 SDK、处理自动/手动检查更新。
 */
class UpgradeSdkHelper private constructor() {

    companion object {
        private const val TAG = "UpgradeHelper"
        @JvmStatic
        fun getInstance(): UpgradeSdkHelper {
            // Lazy with SYNCHRONIZED runs the private constructor at most once, even when several
            // threads ask for the instance at the same time.
            return instanceLazy.value
        }

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UpgradeSdkHelper()
        }

        /**
         * This flag is shared by every caller. It stays false if UpgradeManager.init throws, so
         * the next check tries to initialize again.
         */
        private var initialized = false

        @JvmStatic
        fun isAppKeyEmpty(): Boolean = AppConfig.upgradeAppKey.isNullOrEmpty()
    }

    /**
     * 自动检查更新
     */
    fun autoCheckUpdate() {
        if (isAppKeyEmpty()) return

        if (!ensureNetworkReady()) return

        // 平台条件满足但开关未开启时，跳过自动检查
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }

        Logger2.info(TAG, "autoCheck")
        // The false argument marks this as the automatic check; manualCheckUpdate passes true for
        // the same call.
        UpgradeManager.checkUpdate(AppContextHolder.context, false)
    }

    /**
     * 手动检查更新
     */
    fun manualCheckUpdate() {
        if (isAppKeyEmpty()) return

        if (!ensureNetworkReady()) return

        Logger2.info(TAG, "manualCheck")
        UpgradeManager.checkUpdate(AppContextHolder.context, true)
    }

    fun initUpgrade(application: Application) {
        if (isAppKeyEmpty()) return
        // Once init has succeeded, repeated calls do nothing, so calling this from both startup
        // and ensureNetworkReady is harmless.
        if (initialized) {
            return
        }
        try {
            // The pop black list holds the fully qualified class names of five activities and is
            // handed to the SDK as it is.
            UpgradeManager.init(
                application, false,
                UpgradeConfig.UpgradeConfigBuilder()
                    .setAppkey(AppConfig.upgradeAppKey)
                    .setPopBlackList(
                        arrayListOf(
                            FlashActivity::class.java.name,
                            BridgeWebActivity::class.java.name,
                            VipActivity::class.java.name,
                            TransferActivity::class.java.name,
                            FileTransferActivity::class.java.name,
                        )
                    )
                    .build()
            )
            // This line is reached only after init returns. An exception skips it, so initialized
            // stays false and a later check retries.
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order matters here. The network test runs first, so an offline call shows the toast and
     * returns without starting the SDK. Initialization happens only when the device is online,
     * using the Application from AppContextHolder.
     */
    private fun ensureNetworkReady(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.show(R.string.network_exception)
            return false
        }
        if (!initialized) {
            initUpgrade(AppContextHolder.application)
        }
        return true
    }
}
