/*
 * Handles WeChat callbacks: it creates an API handle for the configured app id and passes each
 * incoming intent, on create and on each new intent, to WXEventDispatcher with this activity as
 * the event handler. Responses are forwarded to the dispatcher. Requests open MainActivity unless
 * VisibleObserver reports a visible activity for the given list. Either callback then finishes the
 * activity.
 */
package com.smart.scan.third.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bootstrap.AppConfig
import com.smart.scan.MainActivity
import com.smart.scan.os.VisibleObserver
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WXEventDispatcher

open class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true)
        if (intent!=null && wxApi!=null) {
            WXEventDispatcher.handleIntent(intent, this, wxApi)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent goes straight to the dispatcher; setIntent is not called, so getIntent
        // still returns the launch intent.
        intent?.let { ii ->
            wxApi?.let { api ->
                WXEventDispatcher.handleIntent(ii, this, api)
            }
        }
    }

    override fun onReq(req: BaseReq?) {
        if (!VisibleObserver.shared.isAnyVisible(listOf(BaseWXEntryActivity::class.java)))
            startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        WXEventDispatcher.handleResponse(resp)
        finish()
    }
}
