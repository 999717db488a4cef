package service

import com.lib.base.callback.ICallback

/**
 * The user service as the account screens use it, with login(callback).
 */
class AccountService : UserService() {

    fun login(from: String? = null, callback: ICallback<Boolean>? = null) {
        gotoLogin(from, callback)
    }
}
