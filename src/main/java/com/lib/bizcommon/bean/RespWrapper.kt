package com.lib.bizcommon.bean

/**
 * Outcome of a request as a value: code 200 with data, or another code with a message.
 */
class RespWrapper<T> @JvmOverloads constructor(
    var code: Int = 200,
    var msg: String? = null,
    val data: T? = null
) {
    // Read both as `isOk` and as `isOk()`.
    val isOk: Boolean
        @JvmName("isOkProperty") get() = code == 200

    fun isOk(): Boolean = code == 200
}
