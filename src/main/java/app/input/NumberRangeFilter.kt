/*
 * Limits a text field to integers between min and max. On each edit it checks the text that would
 * result, and rejects the edit unless that text is already in range or could reach it by typing
 * more digits.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned

import util.IntParseUtil

/**
 * 范围限定的整数输入过滤器
 */
class NumberRangeFilter : InputFilter {
    private var min = Int.MIN_VALUE
    private var max = Int.MAX_VALUE
    private val builder = StringBuilder()

    constructor(min: String, max: String) {
        this.min = IntParseUtil.parseIntOrDefault(min, Int.MIN_VALUE)
        this.max = IntParseUtil.parseIntOrDefault(max, Int.MAX_VALUE)
    }

    constructor(min: Int, max: Int) {
        this.min = min
        this.max = max
    }

    /**
     * Order-insensitive: inRange(10, 1, 5) and inRange(1, 10, 5) are both true.
     */
    private fun inRange(
        a: Int,
        b: Int,
        c: Int
    ): Boolean {
        return if (b > a) a <= c && c <= b else b <= c && c <= a
    }

    /**
     * Tries appending 1 to 10 digits. With min 10 and max 99, value 1 gives 10..19 after one
     * digit, which meets the range, so "1" is accepted. The bounds are widened as Longs.
     */
    private fun canGrowIntoRange(value: Int): Boolean {
        val lo = minOf(min, max).toLong()
        val hi = maxOf(min, max).toLong()
        var first = value.toLong()
        var last = value.toLong()
        for (i in 1..10) {
            if (value >= 0) {
                first *= 10
                last = last * 10 + 9
            } else {
                first = first * 10 - 9
                last *= 10
            }
            if (value >= 0 && first > hi || value < 0 && last < lo) return false
            if (first <= hi && last >= lo) return true
        }
        return false
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            builder.clear()
            builder.append(dest)
            val str: String = builder.replace(dstart, dend, source.toString()).toString()
            // Text that does not parse, such as an empty field or a lone "-", is rejected by
            // returning "".
            val input = Integer.parseInt(str)
            return if (inRange(min, max, input) || input != 0 && canGrowIntoRange(input)) {
                // if new int value between min and max, or more digits can still bring it there
                // return null (no replacement of the current input sequence)
                null
            } else {
                ""
            }
        } catch (nfe: NumberFormatException) { }
        // return empty string to reject the input
        return ""
    }
}
