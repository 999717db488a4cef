/*
 * Formats the integers in NumberPicker columns as zero-padded numbers or US English month names,
 * and decides from a mode flag whether Chinese styling applies. Each Formatter value only
 * delegates to the public function beside it, so the same text is available outside a picker. The
 * month functions take 1–12 and return any other value as a plain number.
 */
package ui.picker

import com.loper7.date_time_picker.number_picker.NumberPicker

import java.text.DateFormatSymbols
import java.util.Locale

object PickerFormatters {

    /* ========= 两位数字（不足两位补 0） ========= */
    val twoDigitFormatter: NumberPicker.Formatter = NumberPicker.Formatter { value: Int ->
        formatTwoDigits(value)
    }

    fun formatTwoDigits(value: Int): String {
        val str = value.toString()
        // Example: 7 becomes "07" and 12 stays "12". Any value below 10 gets the prefix.
        return if (value < 10) "0$str" else str
    }

    /* ========= 月份（全英文） ========= */
    val fullMonthFormatter: NumberPicker.Formatter = NumberPicker.Formatter { value ->
        formatFullMonth(value)
    }

    fun formatFullMonth(value: Int): String {
        if (value < 1 || value > 12) return value.toString()
        // 按 Locale.US 取标准英文月份 保证不随系统语言变化
        val months = DateFormatSymbols(Locale.US).months   // index 0-11
        val raw = months[value - 1]                        // "January" ...
        return raw
    }

    /* ========= 月份（短格式 Jan - Dec） ========= */
    val shortMonthFormatter: NumberPicker.Formatter = NumberPicker.Formatter { value ->
        formatShortMonth(value)
    }

    fun formatShortMonth(value: Int): String {
        if (value < 1 || value > 12) return value.toString()
        val months = DateFormatSymbols(Locale.US).months  // index0-11
        val full = months[value - 1]                      // "January"
        // Example: 9 gives "September", then "Sep"; 5 gives "May", which is already three letters.
        return if (full.length > 3) full.substring(0, 3) else full
    }

    /* ---------- 样式常量 ---------- */
    const val STYLE_DEFAULT: Int = 0
    const val STYLE_FULL: Int = 1
    const val STYLE_TWO_DIGIT: Int = 2
    const val STYLE_SHORT: Int = 3
    const val STYLE_PLAIN: Int = 4
    const val STYLE_WIDE: Int = 5

    /* ---------- 模式 ---------- */
    const val MODE_AUTO = 0
    const val MODE_ON   = 1
    const val MODE_LOCALE = 2

    /** 按当前系统语言判断是否为中文。 */
    fun isChineseLocale(): Boolean {
        val lang = Locale.getDefault().language
        // Only the language code is checked, so every "zh" locale counts regardless of region or
        // script.
        return lang.contains("zh", ignoreCase = true)
    }

    /**
     * 根据全局开关决定是否启用中文样式。
     * MODE_ON -> 强制中文；MODE_AUTO -> 跟随系统语言；其他 -> 英文。
     */
    fun isChineseMode(global: Int): Boolean =
        global == MODE_ON || (global == MODE_AUTO && isChineseLocale())
}
