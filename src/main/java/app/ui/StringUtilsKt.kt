/*
 * Counts and trims characters other than spaces and newlines; tabs and other whitespace count as
 * content.
 */
package app.ui

fun String.countNonBlankChars(): Int {
    var count = 0
    for (c in this) {
        if (c != '\n' && c != ' ')
            count++
    }
    return count
}

fun String.trimWhitespace(): String {
    val myString: String = this
    if (myString.length == 0) return myString
    var first = myString.length
    var last = myString.length
    for (i in 0 until myString.length) {
        val c = myString.get(i)
        if (c != '\n' && c != ' ') {
            first = i
            break
        }
    }
    var i = last - 1
    while (0 <= i) {
        val c = myString.get(i)
        if (c != '\n' && c != ' ') {
            last = i + 1
            break
        }
        i--
    }
    // For "  ab\n", first is 2 and last is 4, giving "ab". An all-blank string leaves both at its
    // length and yields "".
    return if (first > last) "" else myString.substring(first, last)
}
