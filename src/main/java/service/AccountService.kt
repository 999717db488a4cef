package service

import com.lib.base.callback.ICallback
import com.smart.scan.account.event.SignInResultEvent
import org.greenrobot.eventbus.EventBus

/**
 * The user service as the account screens use it, with login(callback). A sign-in asked for here without a
 * callback is told to the pages as SignInResultEvent (LoginManager posts its own, with the page's request id).
 */
class AccountService : UserService() {

    fun login(from: String? = null, callback: ICallback<Boolean>? = null) {
        gotoLogin(from, callback ?: ICallback<Boolean> { ok -> EventBus.getDefault().post(SignInResultEvent(ok == true)) })
    }
}
