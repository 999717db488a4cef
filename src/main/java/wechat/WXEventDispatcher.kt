package wechat

import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import logging.Logger2
import payment.PayResultHandler

/** Passes WeChat's callbacks to the app: the SDK decodes the intent, answers go to whoever waits for them. */
object WXEventDispatcher {
    private const val TAG = "WXEventDispatcher"

    @JvmStatic
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler, api: IWXAPI?) {
        api?.handleIntent(intent, handler)
    }

    /** Pay answers go to PayResultHandler; share answers are only logged (the share code waits for none). */
    @JvmStatic
    fun handleResponse(resp: BaseResp?) {
        Logger2.d(TAG, "resp type=${resp?.type} errCode=${resp?.errCode}")
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultHandler.onPayResult(resp.errCode)
        }
    }
}
