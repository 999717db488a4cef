/*
 * Hosts the React Native component "ScanRN" behind the route "/ar/activity/rn", using one React
 * Native host shared by every instance. trackPage builds a deeplink carrying statisticsType and
 * extras, and ARouter injects these into the fields during onCreate. The delegate then turns them,
 * together with user and app info, into launch options. The extras JSON is parsed lazily and
 * cached for both launch options and getExtra. Between onCreate and onDestroy the activity listens
 * on EventBus, passing sign-in results on to the JS side.
 */
package com.smart.scan.rn

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import android.app.Application
import app.bootstrap.AppContextHolder
import com.google.gson.JsonObject
import com.smart.scan.MainActivity
import com.smart.scan.account.AccountManager
import com.smart.scan.account.event.SignInResultEvent
import com.smart.scan.jsbridge.BridgeDataProvider
import com.smart.scan.library.log.AppLogger
import com.smart.scan.library.util.JsonObjectUtils
import util.JsonUtils
import com.smart.scan.library.util.StatusBarUtils
import com.smart.scan.os.VisibleObserver
import com.smart.scan.upgrade.CheckAppUpgradeEvent
import com.smart.scan.route.Router
import app.ui.DeeplinkBuilder
import service.ServiceLocator
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ar/activity/rn")
class RNActivity : ReactActivity() {
    companion object {
        private const val TAG = "RNActivity"
        private const val KEY_STATISTICS_TYPE = "statisticsType"
        private const val KEY_EXTRAS = "extras"
        @JvmStatic
        fun trackPage(statisticsType: String? = "", extras: JsonObject? = null) {
            val params = HashMap<String, String>()
            params[KEY_STATISTICS_TYPE] = statisticsType ?: ""
            params[KEY_EXTRAS] = extras?.toString() ?: ""
            Router.openDeeplink(DeeplinkBuilder.buildAppUrl("/ar/activity/rn", params))
        }

        /** The app's React Native host: the core modules and ScanModule, the JS bundle from the assets. */
        private val reactHost: ReactNativeHost by lazy {
            // The host is built once per process because the lazy delegate lives in the companion
            // object.
            object : ReactNativeHost(AppContextHolder.getContext() as Application) {
                override fun getUseDeveloperSupport(): Boolean = false
                override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), ScanReactPackage())
            }
        }
    }

    // 统计的页面名称，向rn传递"statisticsType"参数
    @Autowired(name = KEY_STATISTICS_TYPE)
    @JvmField
    var statisticsType: String? = ""

    // 扩展参数, json格式, 其中的各字段传递给rn
    @Autowired(name = KEY_EXTRAS)
    @JvmField
    var extras: String? = ""

    /**
     * Stays null while extras is null or fails to parse, so getExtrasJson tries the parse again on
     * each call.
     */
    private var extrasJson: JsonObject? = null

    override fun getMainComponentName(): String? {
        // 这个名字必须与rn的入口文件忠的AppRegistry.registerComponent中的参数一致
        return "ScanRN"
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun getReactNativeHost(): ReactNativeHost = reactHost

            /**
             * React Native hands this bundle to the root component as its initial props; if an
             * exception is thrown, whatever was filled before it is still returned.
             */
            override fun getLaunchOptions(): Bundle {
                val bundle = Bundle()
                try {
                    val userInfoBundle = BridgeDataProvider.userInfo().toBundle()
                    val appInfoBundle = BridgeDataProvider.appInfo().toBundle()
                    bundle.putBundle("userInfo", userInfoBundle)
                    bundle.putBundle("appInfo", appInfoBundle)
                    if (!TextUtils.isEmpty(statisticsType)) {
                        bundle.putString(KEY_STATISTICS_TYPE, statisticsType)
                    }
                    // Each non-null extras member becomes a top-level string prop, so a key such
                    // as "userInfo" replaces the entry set above; a member that is an object or
                    // array makes asString throw, which skips the remaining keys and nouid.
                    getExtrasJson()?.let { extrasJo ->
                        extrasJo.keySet()?.forEach { key ->
                            extrasJo.get(key)?.let { je ->
                                if (!je.isJsonNull) {
                                    bundle.putString(key, je.asString ?: "")
                                }
                            }
                        }
                    }
                    // 1 when the statistics service reports that the first uid fetch was empty,
                    // otherwise 0.
                    bundle.putInt("nouid", if (ServiceLocator.getStatisticsService().getFirstGetUidIsEmpty()) 1 else 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return bundle
            }
        }
    }

    private fun sendLoginState(reqId: String?) {
        // User info plus isLogin and the echoed reqId, with a null reqId sent as an empty string.
        val loginStateObj = BridgeDataProvider.userInfo().toJsonObject().apply {
            addProperty("isLogin", AccountManager.isLogin())
            addProperty("reqId", reqId ?: "")
        }
        RnFallbackHelper.send(loginStateObj)
    }

    private fun getExtrasJson(): JsonObject? {
        var jsonObject = extrasJson
        return if (jsonObject == null) {
            jsonObject = extras?.run {
                JsonObjectUtils.parse(this)
            }
            extrasJson = jsonObject
            jsonObject
        } else {
            jsonObject
        }
    }

    /**
     * Returns "" when extras is missing, unparseable or lacks the key.
     */
    fun getExtra(key: String): String {
        return JsonUtils.safeGetAs(getExtrasJson(), key, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, which starts the React app and reads getLaunchOptions;
        // otherwise statisticsType and extras would still hold their defaults.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightMode(this, false)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        AppLogger.i(TAG, "onCreate: statisticsType = $statisticsType, mExtras = $extras")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        AppLogger.i(TAG, "onDestroy: mExtras = $extras")

        // Parses extras again instead of using the cache; with {"pageFrom":"home"} an upgrade
        // check is posted as the page closes.
        val pageFrom = JsonUtils.safeGetAs(extras?.let { JsonObjectUtils.parse(it) }, "pageFrom", "")
        if (pageFrom == "home") {
            EventBus.getDefault().post(CheckAppUpgradeEvent())
        }

        super.onDestroy()
    }

    /**
     * Delivered on the main thread; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSignInEvent(event: SignInResultEvent?) {
        if (event == null) return
        sendLoginState(event.reqId)
    }

    override fun onResume() {
        super.onResume()
        // For example, extras {"pageTag":"Group"} with no "source" calls onGroupResume when
        // VisibleObserver reports a MainActivity as the top activity; any non-empty source skips
        // this.
        val isGroupPage = TextUtils.equals("Group", getExtra("pageTag"))
        if (isGroupPage && TextUtils.isEmpty(getExtra("source"))) {
            val topActivity: MainActivity? = VisibleObserver.instance.topActivity as? MainActivity
            topActivity?.onGroupResume()
        }
    }

}
