/*
 * Draws recent blood pressure as two unshaded lines, systolic and diastolic, on a chart from its
 * own layout with an axis of 0 to 250. onDataUpdated builds both lines with buildLineData, clears
 * the chart, then adds whichever lines are non-null, systolic first.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lib.bizcommon.func.ParsedResultData
import com.lib.health.R
import com.lib.health.bean.BloodPressureData
import kotlin.math.min
import o00oOOOo.LineData
import o00oOOOo.LinePoint
import util.DeviceUtil

class BPRecordLineLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : NormalRecordLineLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    override fun getLayoutId(): Int {
        return R.layout.layout_bp_record_line_layout
    }

    override fun onViewCreated(layoutView: View?) {
        super.onViewCreated(layoutView)
        mLineChartView?.setYValueList(arrayListOf("0", "50", "100", "150", "200", "250"))
    }

    override fun onDataUpdated(recordList: List<ParsedResultData>?) {
        super.onDataUpdated(recordList)

        // The unchecked cast throws ClassCastException if a record holds anything but
        // BloodPressureData.
        val bpList = recordList?.map { it.contentData as BloodPressureData }

        val data = buildLineData(bpList)
        // buildLineData returns either both lines or neither, so the else branch adds two lines.
        if (data.first == null && data.second == null) {
            mLineChartView?.clearLines()
        } else {
            mLineChartView?.clearLines()
            data.first?.let { mLineChartView?.addLine(it) }
            data.second?.let { mLineChartView?.addLine(it) }
        }
    }

    fun buildLineData(bpList: List<BloodPressureData>?): Pair<LineData?, LineData?> {
        if (bpList.isNullOrEmpty()) {
            return null to null
        }
        val totalSize = bpList.size
        // Takes at most the first 30 records and reverses them: with 12 records, index 11 is
        // plotted first and index 0 last.
        val calculateSize = min(totalSize, 30)
        val monthRecordList = ArrayList<BloodPressureData>()
        for (i in (calculateSize - 1) downTo 0) {
            monthRecordList.add(bpList[i])
        }
        if (monthRecordList.isEmpty()) {
            return null to null
        }

        //高压
        val sbpLine = LineData()
        sbpLine.pointList = ArrayList<LinePoint>()
        sbpLine.lineColor = 0xFFFF5755.toInt()
        sbpLine.lineW = DeviceUtil.dpToPx(4)
        sbpLine.withShadow = false

        //低压
        val dbpLine = LineData()
        dbpLine.pointList = ArrayList<LinePoint>()
        dbpLine.lineColor = 0xFFFCA959.toInt()
        dbpLine.lineW = DeviceUtil.dpToPx(4)
        dbpLine.withShadow = false
        monthRecordList.forEach {
            // Both values use the 250 divisor of the top axis label and are clamped to 0..1: an sp
            // of 120 gives 0.48, a dp of 80 gives 0.32, and an sp of 300 is capped at 1.
            var sbpValue = it.sp * 1f / 250
            if (sbpValue < 0) {
                sbpValue = 0f
            }
            if (sbpValue > 1) {
                sbpValue = 1f
            }
            sbpLine.pointList?.add(LinePoint().apply { percentage = sbpValue })

            var dbpValue = it.dp * 1f / 250
            if (dbpValue < 0) {
                dbpValue = 0f
            }
            if (dbpValue > 1) {
                dbpValue = 1f
            }
            dbpLine.pointList?.add(LinePoint().apply { percentage = dbpValue })
        }


        return sbpLine to dbpLine
    }

}
