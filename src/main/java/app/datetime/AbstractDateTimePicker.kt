/*
 * Gives date-time pickers a base type with chainable configuration steps for subclasses to
 * implement, each returning an AbstractDateTimePicker. It also supplies a shared helper for the
 * day count of a given year and month.
 */
package app.datetime

import com.loper7.date_time_picker.controller.DateTimeInterface
import com.loper7.date_time_picker.ext.OooO0Oo
import com.loper7.date_time_picker.number_picker.NumberPicker
import java.util.Calendar

abstract class AbstractDateTimePicker: DateTimeInterface {

    abstract fun withGlobal(global: Int): AbstractDateTimePicker

    abstract fun withPicker(type: Int, picker: NumberPicker?): AbstractDateTimePicker

    abstract fun withDefaults(): AbstractDateTimePicker

    /**
     * 根据年和月，获取每个月最大的天数
     * @param year 年
     * @param month 月
     * @return 每月最大天数
     */
    fun getMaxDayOfMonth(year: Int?, month: Int?): Int {
        // month uses Calendar's zero-based numbering (0 = January), so a negative month, a null
        // value or a year of 0 or less gives 0. The calendar is cleared so only year and month are
        // set, and the value returned is OooO0Oo() on that calendar, or 0 if anything throws.
        return if (year == null || month == null || year <= 0 || month < 0) {
            0
        } else {
            try {
                Calendar.getInstance().apply {
                    clear()
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                }.run {
                    OooO0Oo()
                }
            } catch (e: Exception) {
                0
            }
        }
    }

}
