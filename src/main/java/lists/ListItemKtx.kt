package lists

/** The item at index, or null when the index is out of range. */
fun <T> List<T>.getItem(index: Int): T? = getOrNull(index)

/** Removes the item at index; an index out of range is ignored. */
fun <T> MutableList<T>.removeItem(index: Int): T? = if (index in indices) removeAt(index) else null
