/*
 * Draws the recent blood oxygen trend as one shaded line on a chart whose axis runs from 0 to 150.
 * onDataUpdated converts the parsed records, builds the line with buildLineData, and either sets
 * it or clears the chart when nothing can be drawn.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import util.ListUtils
import com.lib.bizcommon.func.ParsedResultData
import com.lib.health.R
import com.lib.health.bean.BloodOxygenData
import kotlin.math.min
import o00oOOOo.LineData
import o00oOOOo.LinePoint
import util.DeviceUtil

class BORecordLineLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NormalRecordLineLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onViewCreated(layoutView: View?) {
        super.onViewCreated(layoutView)
        mLineChartView?.setYValueList(arrayListOf("0", "50", "100", "150"))
        setTitle(R.string.blood_oxygen_change_recently)
    }

    override fun onDataUpdated(recordList: List<ParsedResultData>?) {
        super.onDataUpdated(recordList)

        // Every record must hold BloodOxygenData content, or the unchecked cast throws
        // ClassCastException.
        val boList = recordList?.map { it.contentData as BloodOxygenData }

        val lineData = buildLineData(boList)
        if (lineData != null) {
            mLineChartView?.setLine(lineData)
        } else {
            mLineChartView?.clearLines()
        }
    }

    fun buildLineData(boList: List<BloodOxygenData>?): LineData? {
        if (boList.isNullOrEmpty()) {
            return null
        }
        val totalSize = ListUtils.getSize(boList)
        // Only the first 30 records are used, and they are added in reverse: with 40 records,
        // index 29 becomes the first point and index 0 the last.
        val calculateSize = min(totalSize, 30)
        val monthRecordList = ArrayList<BloodOxygenData>()
        for (i in (calculateSize - 1) downTo 0) {
            monthRecordList.add(boList[i])
        }
        if (monthRecordList.isEmpty()) {
            return null
        }
        //血氧
        val o2Line = LineData()
        o2Line.pointList = ArrayList<LinePoint>()
        o2Line.lineColor = 0xFFFF4651.toInt()
        o2Line.lineW = DeviceUtil.dpToPx(4)
        o2Line.withShadow = true
        o2Line.shadowStartColor = 0xFFF8CCCC.toInt()
        // An end colour of 0 is fully transparent in ARGB, so the shadow fades out.
        o2Line.shadowEndColor = 0
        monthRecordList.forEach {
            // Scaled by 150 to match the top axis label and clamped to 0..1, so an o2 of 98 gives
            // about 0.653.
            var o2Value = it.o2 * 1f / 150
            if (o2Value < 0) {
                o2Value = 0f
            }
            if (o2Value > 1) {
                o2Value = 1f
            }
            o2Line.pointList?.add(LinePoint().apply { percentage = o2Value })
        }

        return o2Line
    }
}
