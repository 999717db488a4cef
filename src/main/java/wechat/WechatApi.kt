package wechat

import android.os.Build
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat share channel, through the WeChat open SDK. */
object WechatApi {
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(AppContextHolder.getContext(), AppConfig.wxAppId, true) }

    /** Registers the app id with WeChat, so that requests sent later are accepted. */
    fun register() {
        api.registerApp(AppConfig.wxAppId)
    }

    fun isInstalled(): Boolean = api.isWXAppInstalled

    /** WeChat 7.0.13 (API 0x27000D00) and later read shared files through a FileProvider URI on Android 7+. */
    fun isFileProviderEnabled(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && api.wxAppSupportAPI >= 0x27000D00

    fun sendReq(req: BaseReq): Boolean = api.sendReq(req)
}
