/*
 * Receives WeChat Pay callbacks: on create and on each new intent it hands the intent to the
 * WeChat API, which calls back onReq or onResp on this activity. Only responses of the pay command
 * type reach PayResultHandler, with their error code. Any response finishes the activity, whatever
 * its type.
 */
package com.smart.scan.third.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.bootstrap.AppConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import payment.PayResultHandler

open class BaseWXPayEntryActivity : Activity(), IWXAPIEventHandler {
    val tag: String = "BaseWXPayEntryActivity"

    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(tag, "onCreate: $this")

        // If creating the API or handling the intent throws, the activity finishes at once rather
        // than staying open with no callback to close it.
        try {
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true)
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            this.finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.i(tag, "onNewIntent: $this, $intent")
        // Stored so later getIntent calls see the latest intent.
        setIntent(intent)

        try {
            // If creation failed in onCreate, wxApi is still null and this call is skipped.
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.i(tag, "onReq: $this, $req")
    }

    override fun onResp(resp: BaseResp?) {
        Log.i(tag, "onResp: $this, $resp")
        if (resp != null) {
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                Log.d(tag, "onPayFinish, $this, errCode = ${resp.errCode}")
                PayResultHandler.onPayResult(resp.errCode)
            }
        }
        this.finish()
    }
}
