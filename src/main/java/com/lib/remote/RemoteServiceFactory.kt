package com.lib.remote

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit services (OkHttp 4, RxJava 2, Gson) for a [RemoteConfig]. Answers come in an
 * envelope `{"code", "msg", "data"}`: a code other than the config's success code fails the call
 * with [ApiException], otherwise `data` is parsed as the declared type.
 */
object RemoteServiceFactory {

    private val retrofits = HashMap<String, Retrofit>()

    @JvmStatic
    fun <T> createService(context: Context?, service: Class<T>, config: RemoteConfig): T {
        return retrofit(config).create(service)
    }

    @JvmStatic
    fun <T> create(context: Context?, service: Class<T>, config: RemoteConfig): T {
        return createService(context, service, config)
    }

    @Synchronized
    private fun retrofit(config: RemoteConfig): Retrofit {
        // One client per config and host, so a changed environment gets a new one.
        val domain = config.providerDomain()
        return retrofits.getOrPut(System.identityHashCode(config).toString() + domain) {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(CommonInterceptor(config))
                .build()
            Retrofit.Builder()
                .baseUrl(if (domain.endsWith("/")) domain else "$domain/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(EnvelopeConverterFactory(config, Gson()))
                .build()
        }
    }

    /**
     * Adds the common headers and query params, reports HTTP and API failures to the config and
     * decrypts the body unless the request asked for plain answers ("Not: 1").
     */
    internal class CommonInterceptor(private val config: RemoteConfig) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            var request = chain.request()
            if (config.isPureRequest(request.url)) {
                return chain.proceed(request)
            }
            val url = request.url.newBuilder()
            config.provideCommonQueryParams().forEach { (k, v) -> url.setQueryParameter(k, v) }
            val builder = request.newBuilder().url(url.build())
            config.provideCommonHeaders().forEach { (k, v) -> builder.header(k, v) }
            request = builder.build()

            val response = chain.proceed(request)
            val path = request.url.toString()
            if (!response.isSuccessful) {
                config.httpFail(path, response.code, response.message)
                return response
            }
            val body = response.body ?: return response
            var text = body.string()
            if (request.header("Not") != "1") {
                text = config.transformDecryption(text)
            }
            val envelope = runCatching { parse(text) }.getOrNull()
            if (envelope is JsonObject && envelope.has("code")) {
                val code = envelope.get("code").asInt
                if (code != config.getSuccessResponseCode()) {
                    config.apiFail(path, code, message(envelope))
                }
            }
            return response.newBuilder().body(text.toResponseBody(body.contentType())).build()
        }
    }

    internal class EnvelopeConverterFactory(private val config: RemoteConfig, private val gson: Gson) : Converter.Factory() {
        private val plain = GsonConverterFactory.create(gson)

        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            return Converter<ResponseBody, Any> { body ->
                val element = parse(body.string())
                if (element is JsonObject && element.has("code")) {
                    val code = element.get("code").asInt
                    if (code != config.getSuccessResponseCode()) {
                        throw ApiException(code, message(element))
                    }
                    val data = element.get("data")
                    // Rx can't emit null: an answer without data gives an empty object.
                    gson.fromJson<Any>(if (data == null || data is JsonNull) JsonObject() else data, type)
                } else {
                    gson.fromJson<Any>(element, type)
                }
            }
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, okhttp3.RequestBody>? {
            return plain.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
    }

    private fun parse(text: String): JsonElement {
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
    }

    private fun message(envelope: JsonObject): String {
        val msg = envelope.get("msg")
        return if (msg == null || msg is JsonNull) "" else msg.asString
    }
}
