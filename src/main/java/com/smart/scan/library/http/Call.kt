package com.smart.scan.library.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lib.remote.ApiException
import com.lib.remote.RemoteConfig
import com.lib.remote.RequestCallback

import observer.BaseObserver

import java.io.IOException
import java.lang.reflect.Type

/**
 * One request to the app's server, made with [execute] (on the calling thread) or [enqueue] (on
 * OkHttp's threads). The answer is parsed as T; an encrypted answer (the request did not send
 * "Not: 1") is opened by the config first.
 */
class Call<T> internal constructor(
    private val call: okhttp3.Call,
    private val type: Type,
    private val config: RemoteConfig
) {

    @Throws(IOException::class)
    fun execute(): T = parse(call.execute())

    /**
     * onSuccess or onFail, then onCompleted. onFail gets the HTTP status, or BaseObserver's codes
     * for a broken connection and an answer that can't be read.
     */
    fun enqueue(callback: RequestCallback<T>) {
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                callback.onFail(BaseObserver.CODE_NETWORK, e.message)
                callback.onCompleted()
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val result = try {
                    Result.success(parse(response))
                } catch (e: Exception) {
                    Result.failure(e)
                }
                result.onSuccess { callback.onSuccess(it) }.onFailure {
                    when (it) {
                        is ApiException -> callback.onFail(it.code, it.message)
                        is JsonParseException -> callback.onFail(BaseObserver.CODE_PARSE, it.message)
                        is IOException -> callback.onFail(BaseObserver.CODE_NETWORK, it.message)
                        else -> callback.onFail(BaseObserver.CODE_UNKNOWN, it.message)
                    }
                }
                callback.onCompleted()
            }
        })
    }

    private fun parse(response: okhttp3.Response): T {
        response.use {
            if (!it.isSuccessful) {
                config.httpFail(it.request.url.toString(), it.code, it.message)
                throw ApiException(it.code, it.message)
            }
            var text = it.body?.string().orEmpty()
            if (it.request.header("Not") != "1") {
                text = config.transformDecryption(text)
            }
            return GSON.fromJson(text, type)
        }
    }

    private companion object {
        val GSON = Gson()
    }
}
