package com.lib.service_alipay

import android.app.Activity
import com.lib.service.services.IBaseService

/**
 * 支付宝服务 ("/alipay/service").
 */
interface IAliPayService : IBaseService {
    fun setupLog()

    fun toDebugPage()

    fun toPay(activity: Activity?, orderInfo: String?, resCallback: (resMap: Map<String, String>) -> Unit)
}
