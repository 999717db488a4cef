/*
 * Exposes the Alipay helper as an ARouter-registered IAliPayService, adding SDK log forwarding in
 * debug builds and a launcher for the debug payment page.
 */
package com.lib.alipay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.alipay.debug.DebugAliPayActivity
import com.lib.service_alipay.IAliPayService
import util.AppContext
import app.validate.DebugConfig

@Route(name = "支付宝服务", path = "/alipay/service")
class AliPayServiceImpl: IAliPayService {

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun init(application: Application) {
        super.init(application)
        // Log forwarding is wired only when DebugConfig.isDebug holds during Application init; the
        // Context overload does not enable it.
        if (DebugConfig.isDebug) {
            setupLog()
        }
    }

    override fun setupLog() {
        AliPayHelper.enableSdkLog()
    }

    override fun toDebugPage() {
        // The application context is not an Activity, so NEW_TASK is needed to start the page;
        // nothing is started if AppContext.ctx() returns null.
        val context = AppContext.ctx()
        if (context != null) {
            val intent = Intent(context, DebugAliPayActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun toPay(activity: Activity?, orderInfo: String?, resCallback: (resMap: Map<String, String>) -> Unit) {
        AliPayHelper.toPay(activity, orderInfo, resCallback)
    }
}
