package payment

import app.event.WxPayRespEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hands WeChat's pay answer (BaseResp.errCode: 0 paid, -1 failed, -2 cancelled) to whoever waits for it, on the
 * event bus. It marks nobody paid: whether an order is paid is the server's answer.
 */
object PayResultHandler {
    @JvmStatic
    fun onPayResult(errCode: Int) {
        EventBus.getDefault().post(WxPayRespEvent(errCode))
    }
}
