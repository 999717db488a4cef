package wechat

import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat customer service, through the WeChat open SDK. */
object WeChatHelper {
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(AppContextHolder.getContext(), AppConfig.wxAppId, true) }

    /** Whether WeChat is installed, so that its customer service can open. */
    @JvmStatic
    fun isAvailable(): Boolean = api.isWXAppInstalled

    /** Opens the customer-service chat of the company account in WeChat. */
    @JvmStatic
    fun openCustomerService(corpId: String, url: String) {
        api.registerApp(AppConfig.wxAppId)
        api.sendReq(WXOpenCustomerServiceChat.Req().apply {
            this.corpId = corpId
            this.url = url
        })
    }
}
