package json

import util.JsonUtils

/** JSON text of [data] (Gson). */
fun convert2Json(data: Any?): String = JsonUtils.toJson(data)

/** This JSON text as a list of [clazz]; null when empty or malformed. */
fun <T> String?.parseList(clazz: Class<T>): List<T>? = JsonUtils.fromJsonList(this, clazz)

/** This JSON text as one [clazz]; null when empty or malformed. */
fun <T> String?.parseObject(clazz: Class<T>): T? = JsonUtils.fromJson(this, clazz)
