package convert

/** The text as an Int, or def when it is null or no number. */
fun String?.toIntOrDefault(def: Int): Int = this?.trim()?.toIntOrNull() ?: def

/** The text as a Float, or def when it is null or no number. */
fun String?.toFloatOrDefault(def: Float): Float = this?.trim()?.toFloatOrNull() ?: def
