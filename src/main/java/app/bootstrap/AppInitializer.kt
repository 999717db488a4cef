/*
 * Static entry points set up app modules: environment switching, key-value storage, permissions
 * and the third-party SDKs. Several of them read their context from AppContextHolder, so
 * setApplication has to run first or they receive an unattached Application. init2 starts the
 * environment switcher before it asks that switcher for the environment. initServices does nothing
 * while FeatureSwitch is off. Otherwise it brings up the WLB service before the other modules, and
 * its last step sends an event through that service.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import com.lib.service.data.WlbEvent
import com.lib.service_aitutor.IAiTutorService
import com.lib.service_belrilia.IBelriLiaService
import com.lib.service_map.IMapService
import com.galdetix.env.EnvSwitcher
import com.galdetix.epermission.EPermission
import com.smart.scan.api.ApiHost
import com.smart.scan.upgrade.UpgradeSdkHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import feature.FeatureSwitch
import feedback.FeedbackHelper
import permission.check.PermissionConfig
import service.ServiceLocator
import util.AbiUtils
import util.AppContext
import util.KeyValueStore
import app.validate.DebugConfig

/** 应用模块初始化。 */
class AppInitializer {
    companion object {
        @JvmStatic
        fun initEnvSwitcher() {
            // The context comes from AppContextHolder, not from a parameter, so the holder must
            // already have the real Application.
            EnvSwitcher.init(AppContextHolder.getContext())
        }

        /**
         * 后台启动线程中执行（StartupHelper.startAsyncLauncher）：环境切换与返回数据加密的默认值
         */
        @JvmStatic
        fun init2() {
            initEnvSwitcher()
            // This step depends on the line above: the switcher is initialized before isOnline
            // checks the current ApiHost environment, and the resulting boolean becomes the
            // response-encryption default.
            DebugConfig.initResponseEncrypt(EnvSwitcher.isOnline(ApiHost.instance.environment))
        }

        @JvmStatic
        fun initStorage(application: Application?) {
            KeyValueStore.init(application)
        }

        @JvmStatic
        fun initPermission(application: Application) {
            // Debug output and statistics are switched off for both permission libraries before
            // EPermission.init runs.
            EPermission.setDebug(false)
            EPermission.setStatistic(false)
            PermissionConfig.setDebug(false)
            EPermission.init(application)
        }

        @JvmStatic
        fun initHook() {}

        @JvmStatic
        fun initServices(app: Application) {
            // With the switch off, none of the SDKs below are initialized and no arch event is
            // sent.
            if (!FeatureSwitch.isEnabled()) {
                return
            }
            // 初始化 WLB SDK
            ServiceLocator.getWlbService().init(app)
            // WLB is set up before everything else, and sendArchEvent at the end of this method
            // sends through it.
            ServiceLocator.getWlbService().wlbUidLoop()
            // 初始化友盟
            initAnalytics(app)

            ServiceLocator.getUserService().init(app)
            UpgradeSdkHelper.getInstance().initUpgrade(app)
            // 初始化 AR 测距
            IBelriLiaService.getInstance()?.initHwAr(app)
            // 初始化地图
            IMapService.getInstance()?.init(app)
            ServiceLocator.getImageService()?.init(app)
            IAiTutorService.getInstance()?.init(app)
            FeedbackHelper.init(app)
            sendArchEvent()
        }

        fun initAnalytics(context: Context) {
            // Full analytics setup passes the app key, market channel and message secret from
            // AppConfig, then selects legacy automatic page collection and turns SDK logging off.
            UMConfigure.init(
                context,
                AppConfig.umengKey,
                AppContext.getMarket(), UMConfigure.DEVICE_TYPE_PHONE, AppConfig.umengMessageSecret
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)
            UMConfigure.setLogEnabled(false)
        }

        @JvmStatic
        fun preInitAnalytics() {
            // Pre-init passes only the app key and market, with no message secret, and takes its
            // context from AppContextHolder.
            UMConfigure.preInit(
                AppContextHolder.getContext(),
                AppConfig.umengKey,
                AppContext.getMarket()
            )
        }

        fun sendArchEvent() {
            // On a 64-bit ABI the event is built as name "open", ext "arch", id "64"; on any other
            // ABI the id is "32".
            val arch = if (AbiUtils.is64Bit()) "64" else "32"
            ServiceLocator.getWlbService().sendEvent(
                WlbEvent.Builder("open")
                    .setExt("arch")
                    .setId(arch)
                    .build()
            )
        }
    }
}
