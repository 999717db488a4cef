/*
 * Draws the recent heart rate trend as one shaded line on a chart labelled 0 to 250. onDataUpdated
 * converts the parsed records to BeatsData, builds the line with buildLineData and sets it, or
 * clears the chart when the list is null or empty.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import util.ListUtils
import com.lib.bizcommon.func.ParsedResultData
import com.lib.health.R
import com.lib.health.bean.BeatsData
import kotlin.math.min
import o00oOOOo.LineData
import o00oOOOo.LinePoint
import util.DeviceUtil

class BeatsRecordLineLayout @JvmOverloads constructor(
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
    override fun onViewCreated(layoutView: View?) {
        super.onViewCreated(layoutView)
        // The axis labels are fixed text; they line up with the points only because buildLineData
        // also divides by 250.
        val list = arrayListOf<String>().apply {
            add(0.toString())
            add("50")
            add("100")
            add("150")
            add("200")
            add("250")
        }
        mLineChartView?.setYValueList(list)
        setTitle(R.string.beats_change_recently)
    }

    override fun onDataUpdated(recordList: List<ParsedResultData>?) {
        super.onDataUpdated(recordList)

        // Each record must hold BeatsData content, or the unchecked cast throws
        // ClassCastException.
        val bpList = recordList?.map { it.contentData as BeatsData }

        val lineData = buildLineData(bpList)
        if (lineData != null) {
            mLineChartView?.setLine(lineData)
        } else {
            mLineChartView?.clearLines()
        }
    }

    fun buildLineData(bpList: List<BeatsData>?): LineData? {
        if (bpList.isNullOrEmpty()) {
            return null
        }
        val totalSize = ListUtils.getSize(bpList)
        // At most the first 30 records are drawn, in reverse index order, so the list's first
        // record becomes the last point.
        val calculateSize = min(totalSize, 30)
        val monthRecordList = ArrayList<BeatsData>()
        for (i in (calculateSize - 1) downTo 0) {
            monthRecordList.add(bpList[i])
        }
        if (monthRecordList.isEmpty()) {
            return null
        }
        //心率
        val beatsLine = LineData()
        beatsLine.pointList = ArrayList<LinePoint>()
        beatsLine.lineColor = 0xFFFF5755.toInt()
        beatsLine.lineW = DeviceUtil.dpToPx(4)
        beatsLine.withShadow = true
        beatsLine.shadowStartColor = 0xFFF8CCCC.toInt()
        beatsLine.shadowEndColor = 0
        monthRecordList.forEach {
            // Beats are scaled against 250 and clamped to 0..1: 72 gives 0.288, and 300 is capped
            // at 1.
            var value = it.beats * 1f / 250
            if (value < 0) {
                value = 0f
            }
            if (value > 1) {
                value = 1f
            }
            beatsLine.pointList?.add(LinePoint().apply { percentage = value })
        }

        return beatsLine
    }
}
