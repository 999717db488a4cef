/*
 * Debug screen that sends typed order info to AliPayHelper.toPay and shows the returned result map
 * as JSON.
 */
package com.lib.alipay.debug

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.alipay.AliPayHelper
import com.lib.alipay.R
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import util.ClickGuard
import util.JsonUtils
import toast.ToastUtil

/**
 * 支付调试活动。
 */
@Route(name = "支付宝调试页面", path = "/alipay/activity/debug")
internal class DebugAliPayActivity : ImmersiveActivity() {

    private val etOrderInfo: EditText by bindView(R.id.et_order_info)

    private val btnPay: Button by bindView(R.id.btn_pay)

    private val tvResult: TextView by bindView(R.id.tv_result)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_alipay)
        btnPay.setOnClickListener(::onPayClick)
    }

    private fun onPayClick(v: View) {
        // Drops taps that ClickGuard flags as fast clicks, so rapid tapping does not queue
        // repeated pay requests.
        if (ClickGuard.isFastClick()) {
            return
        }
        val orderInfo = etOrderInfo.text.toString().trim()
        // Input that is blank after trimming is stopped here with a toast, before the helper's own
        // -1001 check is reached.
        if (orderInfo.isEmpty()) {
            ToastUtil.showToast("请输入订单信息！")
            return
        }

        AliPayHelper.toPay(this, orderInfo) { resMap ->
            runOnUiThread {
                tvResult.text = JsonUtils.toJson(resMap) ?: ""
            }
        }
    }
}
