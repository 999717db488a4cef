/*
 * Stand-in for the loper7 DateTimePicker view (com.github.loper7:DateTimePicker, not served by a
 * registry): one platform NumberPicker per shown field (0 year, 1 month, 2 day, 3 hour, 4 minute,
 * 5 second) over a Calendar kept between the min and max times; every change is reported in
 * milliseconds. Only the members the app calls.
 */
package com.loper7.date_time_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val calendar = Calendar.getInstance()
    private var displayType = intArrayOf(0, 1, 2, 3, 4, 5)
    private var labels = arrayOf("年", "月", "日", "时", "分", "秒")
    private var minMillis = Long.MIN_VALUE
    private var maxMillis = Long.MAX_VALUE
    private var listener: ((Long) -> Unit)? = null
    private val pickers = HashMap<Int, NumberPicker>()

    init {
        orientation = HORIZONTAL
        build()
    }

    fun setDisplayType(types: IntArray) {
        displayType = types
        build()
    }

    fun setLabelText(year: String = labels[0], month: String = labels[1], day: String = labels[2],
                     hour: String = labels[3], min: String = labels[4], second: String = labels[5]) {
        labels = arrayOf(year, month, day, hour, min, second)
        build()
    }

    fun setDefaultMillisecond(millis: Long) {
        calendar.timeInMillis = millis.coerceIn(minMillis, maxMillis)
        refresh()
    }

    fun setMinMillisecond(millis: Long) {
        minMillis = millis
        setDefaultMillisecond(calendar.timeInMillis)
    }

    fun setMaxMillisecond(millis: Long) {
        maxMillis = millis
        setDefaultMillisecond(calendar.timeInMillis)
    }

    fun setOnDateTimeChangedListener(listener: (Long) -> Unit) {
        this.listener = listener
    }

    private fun build() {
        removeAllViews()
        pickers.clear()
        for (type in displayType) {
            val picker = NumberPicker(context)
            picker.setOnValueChangedListener { _, _, value ->
                calendar.set(fields[type], if (type == 1) value - 1 else value)
                calendar.timeInMillis = calendar.timeInMillis.coerceIn(minMillis, maxMillis)
                refresh()
                listener?.invoke(calendar.timeInMillis)
            }
            pickers[type] = picker
            addView(picker)
            addView(TextView(context).apply { text = labels[type] })
        }
        refresh()
    }

    private fun refresh() {
        for ((type, picker) in pickers) {
            val offset = if (type == 1) 1 else 0
            picker.minValue = if (type == 0) 1900 else calendar.getActualMinimum(fields[type]) + offset
            picker.maxValue = if (type == 0) 2099 else calendar.getActualMaximum(fields[type]) + offset
            picker.value = calendar.get(fields[type]) + offset
        }
    }
}
