package wxpay

import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import json.JsonParams
import logging.Logger2
import util.JsonUtils

/**
 * Hands a web page's WeChat pay order (WeChat's own field names) to WeChat through its open SDK. WeChat
 * answers through the app's pay entry activity; without WeChat nothing is paid.
 */
object WxPayEventHelper {
    private const val TAG = "WxPayEventHelper"

    @JvmStatic
    fun dispatch(params: JsonParams?) {
        val req = PayReq().apply {
            appId = JsonUtils.getStringParam(params, "appid", AppConfig.wxAppId)
            partnerId = JsonUtils.getStringParam(params, "partnerid", "")
            prepayId = JsonUtils.getStringParam(params, "prepayid", "")
            nonceStr = JsonUtils.getStringParam(params, "noncestr", "")
            timeStamp = JsonUtils.getStringParam(params, "timestamp", "")
            packageValue = JsonUtils.getStringParam(params, "package", "Sign=WXPay")
            sign = JsonUtils.getStringParam(params, "sign", "")
        }
        val api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), req.appId, true)
        val sent = api.isWXAppInstalled && api.sendReq(req)
        Logger2.d(TAG, "pay order ${req.prepayId} sent to WeChat: $sent")
    }
}
