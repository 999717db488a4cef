package json

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * A node of a parsed JSON tree (object, array or value), as the bridge and share params arrive.
 * Gson reads any JSON text into it: `JsonUtils.fromJson(json, JsonParams::class.java)`.
 */
@JsonAdapter(JsonParams.Adapter::class)
class JsonParams(val element: JsonElement) {

    /** The member named [key] of this object; null when this is no object or the member is absent or null. */
    fun getElement(key: String): JsonParams? {
        val child = (element as? JsonObject)?.get(key)
        return if (child == null || child.isJsonNull) null else JsonParams(child)
    }

    /** The items of this array; throws IllegalStateException when this is no array. */
    fun asArray(): List<JsonParams> = element.asJsonArray.map { JsonParams(it) }

    fun asString(): String = element.asString

    override fun toString(): String = element.toString()

    class Adapter : TypeAdapter<JsonParams>() {
        override fun write(out: JsonWriter, value: JsonParams?) {
            Streams.write(value?.element ?: JsonNull.INSTANCE, out)
        }

        override fun read(reader: JsonReader): JsonParams? {
            val element = Streams.parse(reader)
            return if (element.isJsonNull) null else JsonParams(element)
        }
    }
}
