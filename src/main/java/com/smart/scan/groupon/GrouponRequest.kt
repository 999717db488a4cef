package com.smart.scan.groupon

import com.lib.remote.RequestCallback
import com.smart.scan.library.http.Call
import com.smart.scan.library.http.HttpClient
import com.smart.scan.library.http.bean.Response

/**
 * Group-buy requests through [GrouponApi]: the config (countdowns, banners) and an order to pay.
 */
object GrouponRequest {

    private val api: GrouponApi by lazy { HttpClient.Builder().build().create(GrouponApi::class.java) }

    /** Orders the group-buy membership; the answer names the page where it is paid. */
    @JvmStatic
    fun requestPay(callback: RequestCallback<PayData>) {
        send(api.toPay("{\"source\":\"groupon\"}"), callback)
    }

    @JvmStatic
    fun loadConfig(callback: RequestCallback<GrouponConfigData>) {
        send(api.getGrouponConfig(), callback)
    }

    /** Hands the envelope's data on for code 200, else its code and message. */
    private fun <T> send(call: Call<Response<T?>?>?, callback: RequestCallback<T>) {
        call?.enqueue(object : RequestCallback<Response<T?>?> {
            override fun onSuccess(data: Response<T?>?) {
                if (data != null && data.isSuccess()) {
                    callback.onSuccess(data.data)
                } else {
                    callback.onFail(data?.code ?: -1, data?.msg)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                callback.onFail(code, msg)
            }

            override fun onCompleted() {
                callback.onCompleted()
            }
        })
    }
}

/**
 * Loads the group-buy config for [GrouponCountdown].
 */
class HttpManager private constructor() {

    companion object {
        @JvmStatic
        val instance: HttpManager by lazy { HttpManager() }
    }

    fun send(callback: RequestCallback<GrouponConfigData>) {
        GrouponRequest.loadConfig(callback)
    }
}
