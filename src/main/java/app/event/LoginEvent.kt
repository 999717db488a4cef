/*
 * Mutable data holder for a login event, with a nullable request id and untyped user info.
 */
package app.event

data class LoginEvent(

    var reqId         : String? = null,
    var userInfo      : Any?    = null


)
