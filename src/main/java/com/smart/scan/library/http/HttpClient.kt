package com.smart.scan.library.http

import com.lib.remote.RemoteConfig
import com.smart.scan.api.ApiClient

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * Builds the app's older API interfaces: each method, marked @GET or @POST with a path, returns a
 * [Call] of its answer type. Requests go to the app's server (ApiHost) with the common headers and
 * query params of [ApiClient.remoteConfig].
 */
class HttpClient private constructor(private val config: RemoteConfig) {

    class Builder {
        fun build(): HttpClient = HttpClient(ApiClient.remoteConfig)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            if (method.declaringClass == Any::class.java) method.invoke(this, *(args ?: arrayOf())) else call(method, args ?: arrayOf())
        } as T
    }

    private fun call(method: Method, args: Array<Any?>): Call<Any?> {
        val get = method.getAnnotation(GET::class.java)
        val post = method.getAnnotation(POST::class.java)
        val path = get?.value ?: post?.value ?: throw IllegalArgumentException("no @GET or @POST on ${method.name}")
        val url = (config.providerDomain().trimEnd('/') + path).toHttpUrl().newBuilder()
        config.provideCommonQueryParams().forEach { (k, v) -> url.setQueryParameter(k, v) }
        val request = Request.Builder().url(url.build())
        config.provideCommonHeaders().forEach { (k, v) -> request.header(k, v) }
        var body = ""
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            annotations.forEach { annotation ->
                when (annotation) {
                    is HEADER -> (args[i] as Map<*, *>?)?.forEach { (k, v) -> request.header(k.toString(), v.toString()) }
                    is JsonBody -> body = args[i] as String? ?: ""
                }
            }
        }
        if (post != null) {
            val json = method.isAnnotationPresent(POSTJSON::class.java)
            val type = if (json) "application/json; charset=utf-8" else "application/x-www-form-urlencoded"
            request.post((if (json && body.isEmpty()) "{}" else body).toRequestBody(type.toMediaType()))
        }
        val answer = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
        return Call(CLIENT.newCall(request.build()), answer, config)
    }

    private companion object {
        val CLIENT: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
