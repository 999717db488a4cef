package com.smart.scan.os

import android.util.Log
import com.usercenter2345.library1.model.CommonV4Response
import com.usercenter2345.library1.network.callback.JsonCallback

/** The user center's login config, as the account debug screen fetches it: the answer is logged. */
object LoginConfig {

    private const val TAG = "LoginConfig"

    @JvmField
    val fetchCallback = object : JsonCallback<CommonV4Response<String>>() {
        override fun onResponse(response: CommonV4Response<String>?) {
            Log.d(TAG, "fetchLoginConfig: code=${response?.code} data=${response?.data}")
        }

        override fun onError(e: Exception?) {
            Log.d(TAG, "fetchLoginConfig failed", e)
        }
    }
}
