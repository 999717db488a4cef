package com.smart.scan.library.http.bean

/**
 * The envelope of every answer of the app's server: code 200 with data, or another code and a message.
 */
class Response<T>(var code: Int = 0, var msg: String? = null, var data: T? = null) {
    fun isSuccess(): Boolean = code == 200
}
