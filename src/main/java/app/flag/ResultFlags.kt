/*
 * String flag constants held in a companion object, so Java code reaches them as static fields of
 * ResultFlags.
 */
package app.flag

class ResultFlags {
    companion object {
        const val YES : String = "YES"

        const val NO : String = "NO"

        const val EMPTY : String = "EMPTY"
    }
}
