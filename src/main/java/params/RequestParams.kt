package params

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * A JSON request body built key by key.
 */
open class RequestParams : RequestBody() {

    private val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): RequestParams {
        params[key] = value
        return this
    }

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(Gson().toJson(params))
    }
}
