package params

/**
 * A list of strings sent as a JSON array inside [RequestParams].
 */
class StringList : ArrayList<String>()
