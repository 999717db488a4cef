/*
 * Drives the main screen's startup prompts and intent handling from its lifecycle. onCreate
 * registers for event-bus and visibility callbacks and passes the launch intent to
 * HomeIntentProcessor. On the first creation in the process, it then chooses between a VIP upgrade
 * page, a cold-launch VIP page, or an automatic update check. pendingIntent is set in onCreate and
 * onNewIntent, read by the visibility listener to skip the hot-launch page after a shortcut
 * launch, and cleared in onStop. onDestroy removes both registrations.
 */
package com.smart.scan.homepage

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.home.cache.HomeInfoCache
import com.smart.scan.jsbridge.WebConfig
import com.smart.scan.jsbridge.BridgeWebActivity
import com.smart.scan.jsbridge.DebugWebActivity
import com.smart.scan.MainActivity
import com.smart.scan.camera.CropActivity
import com.smart.scan.camera.ScanCameraBaseActivity
import com.smart.scan.homepage.event.HomeConfigEvent
import com.smart.scan.homepage.flash.view.FlashActivity
import com.smart.scan.homepage.test.TestHelperActivity
import com.smart.scan.os.VisibleObserver
import com.smart.scan.platform.PlatformFeatures
import com.smart.scan.shortcut.DynamicShortcutManager
import com.smart.scan.ui.activity.transfer.FileTransferActivity
import com.smart.scan.base.TransferActivity
import com.smart.scan.upgrade.CheckAppUpgradeEvent
import com.smart.scan.upgrade.UpgradeSdkHelper
import com.smart.scan.utils.openVipWithPrivacyCheck
import com.smart.scan.vip.VipActivity
import app.event.LoginEvent
import feature.FeatureSwitch
import app.service.FeedbackConfigLoader
import app.links.Links
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.EventBusHelper
import service.ServiceLocator
import app.splash.model.FlashLoader
import tracking.TrackParams
import app.trial.TrialDialogs
import utils.DateFormatter
import util.KeyValueStore

/**
 * MainActivity 的生命周期观察者。
 *
 * 通过 [IMainView] 接口访问 Activity 提供的依赖，不暴露具体 Activity 类型。
 */
class MainLifecycleObserver(private val mainView: IMainView) : DefaultLifecycleObserver {

    companion object {
        private const val KEY_UPGRADE_VIP_LAST_SHOW_TIME = "key_upgrade_vip_last_show_time"
        /**
         * Lives in the companion, so it persists across observer instances and limits the startup
         * choice to the first onCreate per process.
         */
        private var initialized = false

        /**
         * 今天是否还未弹过会员升级页面
         */
        private fun isNotShownToday(): Boolean {
            // A missing value reads as 0.
            val lastShowTime =
                KeyValueStore.getLong(KEY_UPGRADE_VIP_LAST_SHOW_TIME, 0)
            return !DateFormatter.isSameDay(System.currentTimeMillis(), lastShowTime)
        }
    }

    /**
     * Bound to the main looper, so every delayed page launch runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val visibleListener = object : VisibleObserver.Listener {
        override fun ignoreActivities(): List<String> {
            return listOf(
                FlashActivity::class.java.name,
                VipActivity::class.java.name,
                DebugWebActivity::class.java.name,
                BridgeWebActivity::class.java.name,
                TestHelperActivity::class.java.name,
                ScanCameraBaseActivity::class.java.name,
                CropActivity::class.java.name,
                TransferActivity::class.java.name,
                FileTransferActivity::class.java.name
            )
        }

        // Uses the same paid-mode, trial and experiment gates as shouldShowUpgradeDialog, plus the
        // VIP and shortcut checks. pendingIntent is cleared afterwards, so only the first
        // visibility after a shortcut launch is suppressed.
        override fun onVisible() {
            // 非付费模式、非会员、不是从快捷方式进入且无需弹试用时，打开热启动页面
            if (!HomeInfoCache.isPaidMode() && !ServiceLocator.getUserManager().isVip &&
                !HomeIntentProcessor.isFromDynamicShortcut(pendingIntent) &&
                !TrialDialogs.isTrialActive() &&
                (!PlatformFeatures.isExperimentEnabled() || FeatureSwitch.isEnabled())
            ) {
                openVipWithPrivacyCheck(tabType = "hotlaunch")
            }
            pendingIntent = null
        }
    }

    /**
     * Declared after visibleListener but read only inside onVisible, so initialization order does
     * not matter.
     */
    private var pendingIntent: Intent? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBusHelper.register(this)
        VisibleObserver.instance.addListener(visibleListener)

        val intent = mainView.optIntent()
        pendingIntent = intent
        // The !! requires optIntent to return non-null. The && operands short-circuit, and
        // shouldShowUpgradeDialog posts pages as a side effect, so it runs only for an unhandled
        // intent on the first creation. Example: a first launch with no extras by a non-VIP user,
        // with no upgradeVip, posts the cold-launch page and skips the update check.
        if (!HomeIntentProcessor.handleIntent(intent!!, mainView) &&
            !initialized &&
            !shouldShowUpgradeDialog()
        ) {
            UpgradeSdkHelper.getInstance().autoCheckUpdate()
        }
        // Set after the check, so later onCreate calls never reach it.
        initialized = true

        // 启动延迟初始化
        handler.postDelayed({ startDeferredServices() }, 1000L)
    }

    /**
     * 检查是否需要弹出会员升级页面或冷启动页面，返回 true 时不再自动检查应用升级
     */
    private fun shouldShowUpgradeDialog(): Boolean {
        // Each early false return lets onCreate run the update check instead.
        if (HomeInfoCache.isPaidMode()) {
            return false
        }
        if (TrialDialogs.isTrialActive()) {
            return false
        }
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return false
        }
        // 如果有会员升级的事件，优先弹会员升级页面
        if (showUpgradeVipIfEligible()) {
            return true
        }
        // 否则非会员打开冷启动页面
        if (!ServiceLocator.getUserManager().isVip) {
            // Returns true immediately, although the page opens 500 ms later.
            handler.postDelayed({ launchColdStart() }, 500L)
            return true
        }
        return false
    }

    /**
     * 如果符合条件，则弹出会员升级对话框(每天只会弹一次)
     */
    private fun showUpgradeVipIfEligible(): Boolean {
        // When not ready, this returns false, so a non-VIP user falls through to the cold-launch
        // page. A later HomeConfigEvent can retry.
        if (!FlashLoader.isReady()) {
            return false
        }
        val canShow = ServiceLocator.getUserManager().isLogin &&
                isNotShownToday() &&
                ServiceLocator.getUserManager().upgradeVip != null

        if (canShow) {
            // The daily timestamp is written only when the page actually opens, so a skipped
            // attempt can retry the same day.
            handler.postDelayed({ showUpgradeVipPage() }, 500L)
        }
        return canShow
    }

    /**
     * 延迟启动服务
     */
    private fun startDeferredServices() {
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        FeedbackConfigLoader.fetchFeedbackConfig()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        VisibleObserver.instance.removeListener(visibleListener)
        EventBusHelper.unregister(this)
        super.onDestroy(owner)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedCheckAppUpgradeEvent(event: CheckAppUpgradeEvent?) {
        // Null events are ignored.
        if (event != null) {
            UpgradeSdkHelper.getInstance().autoCheckUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedHomeConfigEvent(event: HomeConfigEvent?) {
        if (event == null) return
        // Only the conditions inside showUpgradeVipIfEligible apply here, and its result is
        // discarded.
        showUpgradeVipIfEligible()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSignEvent(event: LoginEvent?) {
        if (event != null) {
            // Shortcuts are refreshed on every login event, and the floating view is hidden only
            // for VIP users.
            DynamicShortcutManager.refresh()
            if (ServiceLocator.getUserManager().isVip) {
                mainView.hideFloatingView()
            }
        }
    }

    fun onNewIntent(intent: Intent?) {
        // Stored before handling so the next onVisible can see the shortcut flag. Unlike onCreate,
        // the result never leads to an update check.
        this.pendingIntent = intent
        HomeIntentProcessor.handleIntent(intent, mainView)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Prevents a later return to the foreground from being treated as a shortcut launch.
        this.pendingIntent = null
    }

    // === 私有方法 ===

    private fun launchColdStart() {
        openVipWithPrivacyCheck(tabType = "coldlaunch", pageFrom = "home")
    }

    private fun showUpgradeVipPage() {
        // 检查当前顶部 Activity 是否为 MainActivity，不是则不显示
        val topActivity = VisibleObserver.instance.topActivity
        // Checked when the delayed action runs, not when it was posted.
        if (topActivity is MainActivity) {
            val params = TrackParams()
            params.put("pageFrom", "home")
            val url = Links.vipUpgradeUrl
            val config = WebConfig.create()
                .statusBarFontDark(false)
                .extras(
                    "pageFrom", "home",
                    "tabType", "coldlaunch",
                    "upgradeVip", ServiceLocator.getUserManager().upgradeVip?.toString() ?: ""
                )
            BridgeWebActivity.startWebActivity(url, config)
            // Recorded after the launch, and read by isNotShownToday to allow one page per day.
            KeyValueStore.putLong(
                KEY_UPGRADE_VIP_LAST_SHOW_TIME,
                System.currentTimeMillis()
            )
        }
    }
}
