/*
 * Exposes native operations to React Native JavaScript under the module name "ScanModule". Each
 * bridge method receives a JSON string and a Promise, parses the string into a Gson JsonObject
 * through JsonUtils, and either runs a side effect or reads app state through helpers such as
 * SecJob, KeyValueStore, BridgeDataProvider, VisibleObserver and AccountApi. Every result is a map
 * holding an integer "code" and, for most methods, a nested "data" map. Most methods resolve at
 * once, but getGrouponInfo and getUserInfo can hand the Promise to private callback classes that
 * resolve it after a load or request finishes. None of the methods here calls promise.reject;
 * startCommonWebActivity and statistics signal bad input with code -100 instead.
 */
package com.smart.scan.rn

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import com.lib.account.AccountStore
import com.smart.scan.account.LoginManager
import com.lib.account.api.AccountApi
import com.lib.account.data.UserInfoData as UserInfoEntity
import com.smart.scan.account.event.SignInResultEvent
import com.smart.scan.groupon.GrouponConfigData
import com.smart.scan.groupon.GrouponConfigLoader
import com.smart.scan.groupon.GrouponCountdown
import com.smart.scan.groupon.GrouponStateHelper
import com.smart.scan.jsbridge.BridgeDataProvider
import com.smart.scan.jsbridge.BridgeWebActivity
import com.smart.scan.jsbridge.WebConfig
import com.lib.remote.RequestCallback
import com.smart.scan.library.log.wlb.StatisticEvent
import com.smart.scan.library.log.wlb.StatisticReporter as StatisticsReporter
import com.smart.scan.library.security.SecJob
import util.JsonUtils
import apputil.PackageUtils2
import util.KeyValueStore
import app.bootstrap.AppContextHolder
import com.smart.scan.os.VisibleObserver
import com.smart.scan.permission.PermissionUtil
import app.validate.DebugConfig
import com.lib.base.callback.ICallback
import app.util.AppUsageStats as LaunchStats
import feedback.FeedbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ScanModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "ScanModule"

    }

    /**
     * Changing this string changes the JS-side module name, and every JS caller that uses the old
     * name stops resolving.
     */
    override fun getName(): String {
        return "ScanModule"
    }

    @ReactMethod
    fun decryptString(params: String?, promise: Promise) {
        Log.d(TAG, "decryptString: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // A missing salt falls back to 1 and a missing encryptText falls back to an empty string,
        // so SecJob is not handed a null. encryptString uses the same salt default.
        val salt = jsonObject.get("salt")?.asInt ?: 1
        val encryptText = jsonObject.get("encryptText")?.asString ?: ""
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        // The plain text is returned to JS as data.plainText inside a code-200 envelope, whatever
        // SecJob returns.
        val plainText = SecJob.decrypt(AppContextHolder.getContext(), encryptText, salt)
        info.putString("plainText", plainText)
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun encryptString(params: String?, promise: Promise) {
        Log.d(TAG, "encryptString")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // This uses the same defaults as decryptString: salt 1 and empty text. For example,
        // {"plainText":"x"} is encrypted with salt 1.
        val salt = jsonObject.get("salt")?.asInt ?: 1
        val plainText = jsonObject.get("plainText")?.asString ?: ""
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        val encryptText = SecJob.encrypt(AppContextHolder.getContext(), plainText, salt)
        info.putString("encryptText", encryptText)
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun finishRN(params: String?, promise: Promise) {
        Log.d(TAG, "finishRN: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        val pageTag = JsonUtils.getString(jsonObject, "pageTag", "")
        // Without a pageTag the top RN page is closed, otherwise the newest RN page carrying that tag
        if (pageTag.isNullOrEmpty()) {
            val topActivity = VisibleObserver.getInstance().topActivity
            // If the front activity is not an RNActivity, nothing is finished, so calling this
            // while a native screen is on top has no effect.
            if (topActivity != null && topActivity is RNActivity) {
                topActivity.finish()
            }
        } else {
            val stack = VisibleObserver.getInstance().activityStack
            if (stack != null && stack.isNotEmpty()) {
                // The loop walks from the last index down and stops at the first match, so only
                // one activity closes even when several share the tag. For example, with tags [a,
                // b, a] and pageTag "a", only index 2 finishes.
                for (i in stack.indices.reversed()) {
                    val activity = stack[i]
                    if (activity is RNActivity) {
                        val checkTag = activity.getExtra("pageTag")
                        if (pageTag == checkTag) {
                            activity.finish()
                            break
                        }
                    }
                }
            }
        }
        // The result is code 200 whether or not any activity was found and finished.
        val data = Arguments.createMap()
        data.putInt("code", 200)
        promise.resolve(data)
    }

    @ReactMethod
    fun getAppInfo(params: String?, promise: Promise) {
        Log.d(TAG, "getAppInfo: $params")
        val data = Arguments.createMap()
        data.putInt("code", 200)
        // The app info map comes entirely from BridgeDataProvider, converted with toRNMap.
        data.putMap("data", BridgeDataProvider.getAppInfo().toRNMap())
        promise.resolve(data)
    }

    @ReactMethod
    fun getData(params: String?, promise: Promise) {
        Log.d(TAG, "getData: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        val key = jsonObject["key"].asString
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        info.putString("key", key)
        // Values are read from the "BridgeH5" namespace, which saveData writes to, so JS can
        // round-trip strings. A key that was never saved yields an empty string.
        val value = KeyValueStore.getString("BridgeH5", key, "")
        info.putString("value", value)
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun getDeviceData(params: String?, promise: Promise) {
        Log.d(TAG, "getDeviceData: $params")
        val data = Arguments.createMap()
        data.putInt("code", 200)
        data.putMap("data", BridgeDataProvider.getDeviceInfo().toRNMap())
        promise.resolve(data)
    }

    @ReactMethod
    fun getGrouponCardPosition(params: String?, promise: Promise) {
        Log.d(TAG, "getGrouponCardPosition: $params")
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val position = BridgeDataProvider.getGrouponCardPosition()
        // When the provider has no position, "data" is left out, and JS receives only {code: 200}.
        if (position != null) {
            data.putMap("data", position.toRNMap())
        }
        promise.resolve(data)
    }

    @ReactMethod
    fun getGrouponInfo(params: String?, promise: Promise) {
        Log.d(TAG, "getGrouponInfo: $params")
        // When groupon state is already ready, the result is built at once. Otherwise the Promise
        // is passed to GrouponInfoCallback and stays pending until the config loader calls back.
        if (GrouponStateHelper.isGrouponReady()) {
            val data = Arguments.createMap()
            data.putInt("code", 200)
            data.putMap("data", BridgeDataProvider.getGrouponInfo().toRNMap())
            promise.resolve(data)
        } else {
            GrouponConfigLoader.load(GrouponInfoCallback(promise))
        }
    }

    @ReactMethod
    fun getGrouponScrolls(params: String?, promise: Promise) {
        Log.d(TAG, "getGrouponScrolls: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // Both index and size default to 0 when absent, and are passed straight to the provider to
        // select the scroll entries.
        val index = JsonUtils.getInt(jsonObject, "index", 0)
        val size = JsonUtils.getInt(jsonObject, "size", 0)
        val data = Arguments.createMap()
        data.putInt("code", 200)
        data.putMap("data", BridgeDataProvider.getGrouponScrolls(index, size).toRNMap())
        promise.resolve(data)
    }

    @ReactMethod
    fun getReportInfo(params: String?, promise: Promise) {
        Log.d(TAG, "getReportInfo: $params")
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        // Both values are sent as strings, so JS must parse them if it needs numbers.
        info.putString("activeTime", LaunchStats.getActiveTime().toString())
        info.putString("notUsed", DebugConfig.getFuncUsed().toString())
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun getUserInfo(params: String?, promise: Promise) {
        Log.d(TAG, "getUserInfo: $params")
        val userInfo = BridgeDataProvider.getUserInfo()
        // Empty params leave checkUid null, and so does a missing "checkUid" key. The check then
        // defaults to true.
        val checkUid = if (params.isNullOrEmpty()) {
            null
        } else JsonUtils.fromJson(params, JsonObject::class.java)["checkUid"]
        val isCheckUid = checkUid?.asBoolean ?: true
        val uid: String? = userInfo.uid
        // A server fetch is made only when checking is on and the cached uid is empty. For
        // example, {"checkUid":false} with an empty uid resolves at once with the current,
        // uid-less info.
        if (isCheckUid && uid.isNullOrEmpty()) {
            // The Promise now belongs to UserInfoCallback, which resolves it after the request
            // completes.
            AccountApi.requestUserInfo(UserInfoCallback(promise), true)
        } else {
            val data = Arguments.createMap()
            data.putInt("code", 200)
            data.putMap("data", userInfo.toRNMap())
            promise.resolve(data)
        }


    }

    @ReactMethod
    fun goToLogin(params: String?, promise: Promise) {
        Log.d(TAG, "goToLogin: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // A null parse result or a missing reqId both give an empty reqId. The Promise resolves
        // right away and does not wait for the login outcome.
        val reqId = jsonObject?.get("reqId")?.asString ?: ""
        LoginManager.getInstance().loginByReqId(reqId)
        val data = Arguments.createMap()
        data.putInt("code", 200)
        promise.resolve(data)
    }

    @ReactMethod
    fun notifyOrdered(params: String?, promise: Promise) {
        Log.d(TAG, "notifyOrdered: $params")
        // The countdown config is fetched in the background. JS receives code 200 before that
        // fetch finishes.
        GrouponCountdown.instance.fetchConfigAsync()
        val data = Arguments.createMap()
        data.putInt("code", 200)
        promise.resolve(data)
    }

    @ReactMethod
    fun notifyPaySuccess(params: String?, promise: Promise) {
        Log.d(TAG, "notifyPaySuccess: $params")
        // The user info refresh is fire-and-forget. SignInCallback applies the result later, while
        // this Promise has already resolved.
        AccountApi.requestUserInfo(SignInCallback(), false)
        val data = Arguments.createMap()
        data.putInt("code", 200)
        promise.resolve(data)
    }

    @ReactMethod
    fun queryApp(params: String?, promise: Promise) {
        Log.d(TAG, "queryApp: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        val packageName = jsonObject["packageName"]?.asString ?: ""
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        info.putString("packageName", packageName)
        // Version fields are added only for installed packages. For an app that is not installed,
        // data holds just packageName and installed=false.
        val installed = PackageUtils2.isAppInstalled(AppContextHolder.getContext(), packageName)
        info.putBoolean("installed", installed)
        if (installed) {
            // getVersionInfo returns a pair read as (name, code). If it returns null, the code
            // falls back to 0 and the name is put as null.
            info.putInt(
                "appVersionCode", PackageUtils2.getVersionInfo(
                    AppContextHolder.getContext(), packageName
                )?.second ?: 0
            )
            info.putString(
                "appVersionName", PackageUtils2.getVersionInfo(
                    AppContextHolder.getContext(), packageName
                )?.first
            )
        }
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun requestPhonePermission(params: String?, promise: Promise) {
        Log.d(TAG, "requestPhonePermission: $params")
        val activity = VisibleObserver.getInstance().currentActivity
        // When there is no live FragmentActivity to host the request, the permission step is
        // reported as handled straight away, so the fallback flow still moves on.
        if (activity == null || activity.isDestroyed || activity !is FragmentActivity) {
            RnFallbackHelper.onPhonePermissionHandled()
        } else {
            // The permission request is launched on the main dispatcher, and its completion lambda
            // calls the same handler as the no-activity branch.
            CoroutineScope(Dispatchers.Main).launch {
                PermissionUtil.requestPermissionOnEntrance(activity) {
                    RnFallbackHelper.onPhonePermissionHandled()
                }
            }
        }
        // The Promise resolves before the user answers the permission prompt, so JS cannot read
        // the grant result from this call.
        val data = Arguments.createMap()
        data.putInt("code", 200)
        promise.resolve(data)
    }

    @ReactMethod
    fun saveData(params: String?, promise: Promise) {
        Log.d(TAG, "saveData: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // A missing key or value is stored as an empty string rather than skipped. The stored pair
        // is echoed back under data.
        val key = jsonObject["key"]?.asString ?: ""
        val value = jsonObject["value"]?.asString ?: ""
        KeyValueStore.putString("BridgeH5", key, value)
        val data = Arguments.createMap()
        data.putInt("code", 200)
        val info = Arguments.createMap()
        info.putString("key", key)
        info.putString("value", value)
        data.putMap("data", info)
        promise.resolve(data)
    }

    @ReactMethod
    fun startCommonWebActivity(params: String?, promise: Promise) {
        Log.d(TAG, "startCommonWebActivity: $params")
        val jsonObject = JsonUtils.fromJson(params, JsonObject::class.java)
        // takeUnless turns an explicit JSON null url into an empty string instead of calling
        // asString on a JsonNull. An empty url then leads to code -100 with no activity started.
        val url = jsonObject["url"]?.takeUnless { it.isJsonNull }?.asString ?: ""
        // The config may be absent, in which case WebConfig is built from null.
        val configObject = jsonObject["config"]?.asJsonObject
        var code = 200
        if (TextUtils.isEmpty(url)) {
            code = -100
        } else {
            BridgeWebActivity.startWebActivity(url, WebConfig(configObject))
        }
        val data = Arguments.createMap()
        data.putInt("code", code)
        promise.resolve(data)
    }

    @ReactMethod
    fun statistics(params: String?, promise: Promise) {
        Log.d(TAG, "statistics: $params")
        // The params are deserialised directly into StatisticEvent. Unparseable input gives null,
        // and null or an empty action returns -100 without reporting.
        val statisticEvent = JsonUtils.fromJson(params, StatisticEvent::class.java)
        val code: Int
        if (statisticEvent == null || TextUtils.isEmpty(statisticEvent.action)) {
            code = -100
        } else {
            code = 200
            StatisticsReporter.report(statisticEvent)
        }
        val data = Arguments.createMap()
        data.putInt("code", code)
        promise.resolve(data)
    }


    /**
     * The loaded config passed to onResult is ignored. The response is rebuilt from
     * BridgeDataProvider, which reflects state after the load.
     */
    private class GrouponInfoCallback(val promise: Promise) : ICallback<GrouponConfigData?> {
        override fun onResult(data: GrouponConfigData?) {
            val map = Arguments.createMap()
            map.putInt("code", 200)
            map.putMap("data", BridgeDataProvider.getGrouponInfo().toRNMap())
            promise.resolve(map)
        }
    }

    /**
     * The Promise is resolved only in onCompleted, with whatever BridgeDataProvider returns at
     * that moment. onSuccess and onFail do nothing here.
     */
    private class UserInfoCallback(val promise: Promise) : RequestCallback<UserInfoEntity?> {
        override fun onSuccess(data: UserInfoEntity?) {
        }

        override fun onCompleted() {
            val map = Arguments.createMap()
            map.putInt("code", 200)
            map.putMap("data", BridgeDataProvider.getUserInfo().toRNMap())
            promise.resolve(map)
        }

        override fun onFail(code: Int, msg: String?) {
        }
    }

    /**
     * On success, the new user info is written to AccountStore before SignInResultEvent is posted,
     * so subscribers that read the store see the refreshed data. Failures are ignored.
     */
    private class SignInCallback :
        RequestCallback<UserInfoEntity?> {
        override fun onSuccess(data: UserInfoEntity?) {
            AccountStore.updateUserInfo(data)
            FeedbackHelper.setNumericPassId(data?.passid)
            EventBus.getDefault().post(SignInResultEvent(true))
        }

        override fun onCompleted() {}

        override fun onFail(code: Int, msg: String?) {}
    }
}
