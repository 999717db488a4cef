/*
 * Shows a line chart of vision levels with three tabs that switch between both-eye, left-eye and
 * right-eye records. On each data update from the base class, the records are parsed into
 * VisionData, split into three per-type lists, and the chart is redrawn for the current
 * measureType. A tab click changes measureType, restyles the tabs through updateEyeViews and
 * redraws from the lists already split, so nothing is parsed again on a switch. buildLine keeps up
 * to 30 records and maps each level onto the 3.0–5.5 range that labels the y-axis.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import o00oOOOo.LineData
import o00oOOOo.LinePoint
import com.lib.bizcommon.func.ParsedResultData
import com.lib.health.R
import com.lib.health.R.id as ViewIds
import com.lib.health.bean.VisionData
import com.lib.health.ui.viewmodel.MeasureType
import kotlin.math.min
import util.ClickGuard
import util.DeviceUtil

class VisionRecordLineLayout : NormalRecordLineLayout, View.OnClickListener {

    var doubleEyesLayout: FrameLayout? = null
    var doubleEyesView: View? = null
    var doubleEyesText: TextView? = null
    var leftEyeLayout: FrameLayout? = null
    var leftEyeView: View? = null
    var leftEyeText: TextView? = null
    var rightEyeLayout: FrameLayout? = null
    var rightEyeView: View? = null
    var rightEyeText: TextView? = null

    /**
     * These lists hold records in reverse of the order they arrive in, because splitData walks the
     * input backwards. buildLine relies on this order to pick the last entries of the input.
     */
    val rightEyeData: ArrayList<VisionData> = ArrayList()
    val leftEyeData: ArrayList<VisionData> = ArrayList()
    val bothEyesData: ArrayList<VisionData> = ArrayList()
    /**
     * Starts as BOTH, matching the tab selected in onViewCreated. onClick is the only place in
     * this class that changes it.
     */
    var measureType: MeasureType = MeasureType.BOTH

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

    override fun getLayoutId(): Int = R.layout.layout_vision_record_line_layout

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // Six evenly spaced labels from 3.0 to 5.5, the same span that buildLine divides by 2.5 to
        // place its points.
        val verticalDataList = arrayListOf(
            "3.0",
            "3.5",
            "4.0",
            "4.5",
            "5.0",
            "5.5"
        )
        mLineChartView?.setYValueList(verticalDataList)

        doubleEyesLayout = view?.findViewById(ViewIds.fl_double_eyes)
        doubleEyesView = view?.findViewById(ViewIds.v_double_eyes)
        doubleEyesText = view?.findViewById(ViewIds.tv_double_eyes)

        leftEyeLayout = view?.findViewById(ViewIds.fl_left_eye)
        leftEyeView = view?.findViewById(ViewIds.v_left_eye)
        leftEyeText = view?.findViewById(ViewIds.tv_left_eye)

        rightEyeLayout = view?.findViewById(ViewIds.fl_right_eye)
        rightEyeView = view?.findViewById(ViewIds.v_right_eye)
        rightEyeText = view?.findViewById(ViewIds.tv_right_eye)

        doubleEyesLayout?.isSelected = true
        leftEyeLayout?.isSelected = false
        leftEyeLayout?.isSelected = false

        doubleEyesLayout?.setOnClickListener(this)
        leftEyeLayout?.setOnClickListener(this)
        rightEyeLayout?.setOnClickListener(this)
    }

    /**
     * The order matters: splitData must refill the lists before updateChart reads them.
     */
    override fun onDataUpdated(list: List<ParsedResultData>?) {
        super.onDataUpdated(list)
        splitData(list)
        updateChart(measureType)
    }

    /**
     * All lists are cleared first, so a null or empty update leaves them empty and the next
     * updateChart clears the chart. Records that do not parse as VisionData, or whose measureType
     * matches none of the three types, are dropped.
     */
    fun splitData(list: List<ParsedResultData>?) {
        leftEyeData.clear()
        rightEyeData.clear()
        bothEyesData.clear()
        if (list.isNullOrEmpty()) return

        // Iterating from the end stores each type's records in reverse input order.
        for (i in list.indices.reversed()) {
            val visionData = list[i].parseContent(VisionData::class.java) as? VisionData ?: continue

            if (visionData.measureType == MeasureType.LEFT.ordinal) leftEyeData.add(visionData)
            else if (visionData.measureType == MeasureType.RIGHT.ordinal) rightEyeData.add(visionData)
            else if (visionData.measureType == MeasureType.BOTH.ordinal) bothEyesData.add(visionData)
        }
    }

    fun updateChart(type: MeasureType) {
        val line = when (type) {
            MeasureType.BOTH -> {
                // An empty list yields null, which falls through to clearLines below instead of
                // drawing a line.
                if (bothEyesData.isEmpty()) null
                else buildLine(bothEyesData)?.apply {
                    lineColor = Color.parseColor("#FFB700")
                }
            }
            MeasureType.LEFT -> {
                if (leftEyeData.isEmpty()) null
                else buildLine(leftEyeData)?.apply {
                    lineColor = Color.parseColor("#3FD487")
                }
            }
            MeasureType.RIGHT -> {
                if (rightEyeData.isEmpty()) null
                else buildLine(rightEyeData)?.apply {
                    lineColor = Color.parseColor("#28ACF9")
                }
            }
            else -> null
        }
        if (line != null) {
            mLineChartView?.setLine(line)
        } else {
            mLineChartView?.clearLines()
        }
    }

    fun buildLine(list: List<VisionData>): LineData? {
        // Takes at most the first 30 entries of the reversed list and walks them backwards, which
        // restores input order. For example, with left-eye records r1..r40 in input order, the
        // chart shows r11..r40 from left to right.
        var max = list.size
        val rawList = ArrayList<VisionData>()
        max = min(max, 30)
        for (i in max - 1 downTo 0) {
            rawList.add(list[i])
        }

        // updateChart never passes an empty list, so this return is reached only from other
        // callers.
        if (rawList.isEmpty()) return null

        val lineData = LineData()
        lineData.pointList = ArrayList()
        lineData.lineW = DeviceUtil.dpToPx(4)
        lineData.withShadow = false

        rawList.forEach {
            // Map the vision level from the 3.0–5.5 scale onto 0..1 of the chart height
            var per = (it.level.toFloat() - 3.0F) / 2.5F
            // Out-of-range levels are clamped. A level of 2.8 gives -0.08 and becomes 0, a level
            // of 6.0 gives 1.2 and becomes 1, and a level of 4.25 maps to 0.5.
            if (per < 0) per = 0.0f
            if (per > 1.0F) per = 1.0f
            lineData.pointList?.add(LinePoint().apply { percentage = per })
        }

        return lineData
    }

    /**
     * The chosen tab is marked selected and its companion view is hidden, while the other two tabs
     * are deselected and their views are shown. Any other MeasureType value changes nothing.
     */
    fun updateEyeViews(type: MeasureType) {
        when (type) {
            MeasureType.BOTH -> {
                doubleEyesLayout?.isSelected = true
                doubleEyesView?.visibility = View.GONE

                leftEyeLayout?.isSelected = false
                leftEyeView?.visibility = View.VISIBLE

                rightEyeLayout?.isSelected = false
                rightEyeView?.visibility = View.VISIBLE
            }
            MeasureType.LEFT -> {
                doubleEyesLayout?.isSelected = false
                doubleEyesView?.visibility = View.VISIBLE

                leftEyeLayout?.isSelected = true
                leftEyeView?.visibility = View.GONE

                rightEyeLayout?.isSelected = false
                rightEyeView?.visibility = View.VISIBLE
            }
            MeasureType.RIGHT -> {
                doubleEyesLayout?.isSelected = false
                doubleEyesView?.visibility = View.VISIBLE

                leftEyeLayout?.isSelected = false
                leftEyeView?.visibility = View.VISIBLE

                rightEyeLayout?.isSelected = true
                rightEyeView?.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun onClick(view: View?) {
        // Null views are ignored, as are clicks that ClickGuard.isFastClick() flags.
        if (view == null || ClickGuard.isFastClick()) return
        when (view.id) {
            ViewIds.fl_double_eyes -> {
                // Tapping the tab that is already active does nothing, which avoids a redundant
                // restyle and redraw.
                if (measureType != MeasureType.BOTH) {
                    measureType = MeasureType.BOTH
                    updateEyeViews(MeasureType.BOTH)
                    updateChart(measureType)
                }
            }
            ViewIds.fl_left_eye -> {
                if (measureType != MeasureType.LEFT) {
                    measureType = MeasureType.LEFT
                    updateEyeViews(MeasureType.LEFT)
                    updateChart(measureType)
                }
            }
            ViewIds.fl_right_eye -> {
                if (measureType != MeasureType.RIGHT) {
                    measureType = MeasureType.RIGHT
                    updateEyeViews(MeasureType.RIGHT)
                    updateChart(measureType)
                }
            }
        }
    }

}
