/*
 * Starts an Alipay payment through the SDK's PayTask and reports every outcome through one
 * callback as a string map with resultStatus and memo keys. Local failures get negative codes
 * before any SDK call: -1000 when the activity is not alive, -1001 for null or empty order info,
 * and -1002 when the SDK call throws.
 */
package com.lib.alipay

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.lib.base.util.ktx.isActivityAlive
import threading.ThreadUtils

/**
 * 支付宝支付辅助类。
 */
internal class AliPayHelper {

    companion object {

        fun enableSdkLog() {
            // Forwards each SDK log line to Logcat under the AliPay tag.
            com.alipay.sdk.interior.Log.setupLogCallback { logLine ->
                Log.d("AliPay", "onLogLine: $logLine")
            }
        }

        fun toPay(activity: Activity?, orderInfo: String?, resCallback: (resMap: Map<String, String>) -> Unit) {
            if (!activity.isActivityAlive()) {
                val result = HashMap<String, String>()
                result["resultStatus"] = "-1000"
                result["memo"] = "支付失败"
                resCallback.invoke(result)
                return
            }
            if (orderInfo.isNullOrEmpty()) {
                val result = HashMap<String, String>()
                result["resultStatus"] = "-1001"
                result["memo"] = "无效订单信息"
                resCallback.invoke(result)
                return
            }
            // payV2 blocks until the cashier flow ends, so it is handed to ThreadUtils.execute;
            // the callback then runs wherever that task runs, and callers that touch views must
            // post back to the UI thread.
            ThreadUtils.execute(Runnable {
                try {
                    val payTask = PayTask(activity)
                    // The true flag asks the SDK to show its own loading indicator.
                    val payRes = payTask.payV2(orderInfo, true)
                    resCallback.invoke(payRes)
                } catch (t: Throwable) {
                    val result = HashMap<String, String>()
                    result["resultStatus"] = "-1002"
                    result["memo"] = "支付异常"
                    resCallback.invoke(result)
                }
            })
        }
    }
}
