package com.smart.scan.account

import service.ServiceLocator

/** The signed-in account as the web and React Native pages see it. */
object AccountManager {
    @JvmStatic
    fun isLogin(): Boolean = ServiceLocator.getUserManager().isLogin

    /** The value of one of the headers the account adds to the app's requests ("" for any other name). */
    @JvmStatic
    fun getHeaderValue(name: String): String {
        val headers = mapOf("Scan-Ticket" to ServiceLocator.getUserManager().ticket.orEmpty())
        return headers[name].orEmpty()
    }
}
