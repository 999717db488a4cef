package com.smart.scan.account

import com.lib.base.callback.ICallback
import com.smart.scan.account.event.SignInResultEvent
import org.greenrobot.eventbus.EventBus
import service.ServiceLocator

/** Sign-in asked for by a page: its result is posted as SignInResultEvent under the page's request id. */
class LoginManager private constructor() {
    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }

    fun loginByReqId(reqId: String?) {
        ServiceLocator.getUserService().gotoLogin("rn", ICallback<Boolean> { ok ->
            EventBus.getDefault().post(SignInResultEvent(ok == true, reqId))
        })
    }
}
