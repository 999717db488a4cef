package com.smart.scan.account

import app.event.LoginEvent
import com.lib.account.data.UserInfoData
import common.EventBusHelper
import service.ServiceLocator

/**
 * The app's sign-in state: whether a user is signed in, the ticket its requests carry, and the
 * LoginEvent that tells the screens when the user changes.
 */
object AccountManager {

    private var login = false

    @JvmStatic
    fun get(): AccountManager = this

    @JvmStatic
    fun isLogin(): Boolean = login

    /** Signed in when the user service counts a user signed in (the store holds one). */
    fun refreshLoginState() {
        login = ServiceLocator.getUserService().isLogin()
    }

    fun setLoginState(silent: Boolean, login: Boolean) {
        this.login = login
    }

    /** Tells the screens who is signed in now; key is the id of the request that asked. */
    fun updateUser(key: String?, data: UserInfoData?) {
        EventBusHelper.post(LoginEvent(key, data))
    }

    fun clearUser(key: String?) {
        EventBusHelper.post(LoginEvent(key, null))
    }

    /** The value of a header the app's requests carry for the user ("Scan-Ticket"), empty when none. */
    @JvmStatic
    fun getHeaderValue(name: String): String =
        if (name == "Scan-Ticket" && login) ServiceLocator.getUserService().ticket else ""
}
