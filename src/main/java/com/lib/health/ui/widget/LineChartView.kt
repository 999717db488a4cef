/*
 * Draws one or more polylines of percentage-valued points on a Canvas, with optional axes, dashed
 * horizontal guides and right-hand y labels. Each onDraw first runs layoutChart, which measures
 * the label column and sets plotBottom and plotWidth, then writes pixel x and y back into every
 * LinePoint through layoutLines. Only after that do drawCoordinateSystem and drawLineData read
 * those fields. Callers feed data through setLine, addLine, addPoint and setYValueList, and each
 * of these invalidates. The Paints are built once in the constructor and reused, so a colour,
 * stroke width or shader set for one line carries over to later lines that leave it null.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import o00oOOOo.LineData
import o00oOOOo.LinePoint
import util.DeviceUtil

class LineChartView : View {

    private lateinit var lineP: Paint
    private lateinit var pointP: Paint
    private lateinit var shadowP: Paint

    private lateinit var textP: Paint
    private lateinit var coordinateSystemP: Paint
    private lateinit var dashedLineP: Paint

    // --------- pointList plot related computed values
    private var textSize = 0
    /**
     * Width reserved on the right for y labels; it is zero when showCoordinate is false, so the
     * plot takes that space.
     */
    private var textWidth = 0f
    /**
     * Pixel y of the x axis, shared by the layout, the axes, the shadow fill's closing edge and
     * the gradient's end.
     */
    private var plotBottom = 0f
    private var plotWidth = 0f
    private var textBaseline = 0f

    /**
     * When true, addPoint keeps a rolling window and layoutLines spaces points by maxPointCount
     * instead of by the point count.
     */
    private var animationEnabled = false

    private var lines = ArrayList<LineData>()
    private var xValues = ArrayList<String>()
    /**
     * Labels run from bottom to top: index 0 sits on the x axis and the last one on the top guide.
     */
    private var yValues = ArrayList<String>()

    // --------- Configurable values
    private val pointRadius = DeviceUtil.dpToPx(2.5f).toFloat()
    private val paddingBottom = DeviceUtil.dpToPxInt(7).toFloat()
    /**
     * Gap between the plot's right edge and the label column; changing it redraws.
     */
    var yOffset = DeviceUtil.dpToPxInt(5).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    private val paddingTop = DeviceUtil.dpToPxInt(8).toFloat()
    private val paddingLeft = DeviceUtil.dpToPx(2.5f).toFloat()
    /**
     * With animation on, the window holds maxPointCount + 1 points, 30 by default, because
     * addPoint appends while size <= maxPointCount.
     */
    private var maxPointCount = 29
    var showCoordinate: Boolean = true //default show coordinate
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initPaints()
    }

    /**
     * Calculate relevant sizes and preset positions by point data
     */
    private fun layoutChart(canvas: Canvas?) {
        // The canvas is only checked for null here; all results go into fields for the draw
        // methods.
        canvas?:return

        if (showCoordinate) {
            val fm = textP.fontMetricsInt
            // Offsets a vertically centred label from its baseline, using the font's top and
            // bottom metrics.
            textBaseline = textSize / 2f - (fm.bottom + fm.top) / 2

            // The label column is sized from a fixed three-character sample, not from the strings
            // in yValues.
            textWidth = textP.measureText("999")
        } else {
            textBaseline = 0f
            textWidth = 0f
        }
        plotBottom = (height.toFloat() - paddingBottom)
        // Example: width 400, yOffset 15 and textWidth 20 give anchorW 365, and plotWidth is 365
        // minus paddingLeft.
        val anchorW = width - yOffset - textWidth
        plotWidth = anchorW - paddingLeft

        // Writes pixel positions into the LinePoint objects in place, so they are recomputed on
        // every draw.
        layoutLines(lines, paddingLeft, paddingTop, plotWidth + paddingLeft, plotBottom)
    }

    fun addLine(line: LineData) {
        lines.add(line)
        invalidate()
    }

    fun addPoint(linePoint: LinePoint, index: Int) {
        // An out-of-range index drops the point without error.
        if (index >= lines.size || index < 0) return
        val lineData = lines[index]
        if (lineData.pointList == null) lineData.pointList = ArrayList()
        if (animationEnabled) {
            // Example with 29: sizes 0 to 29 append, reaching 30 points; after that the loop
            // shifts indices 1..29 down by one and puts the new point at index 29, so the count
            // stays 30.
            if (lineData.pointList!!.size <= maxPointCount) { // rolling fill data
                lineData.pointList!!.add(linePoint)
            } else { //fixed number of points move left roll
                for (i in 0..maxPointCount) {
                    if (i == maxPointCount) {
                        lineData.pointList!![i] = linePoint
                    } else lineData.pointList!![i] = lineData.pointList!![i + 1]
                }
            }
        } else {
            lineData.pointList!!.add(linePoint)
        }
        invalidate()
    }


    fun clearLines() {
        lines.clear()
        invalidate()
    }

    private fun drawCoordinateSystem(canvas: Canvas?) {
        if (!showCoordinate) return

        // x
        canvas?.drawLine(
            paddingLeft,
            plotBottom,
            paddingLeft + plotWidth,
            plotBottom,
            coordinateSystemP
        )
        // y
        canvas?.drawLine(paddingLeft, paddingTop, paddingLeft, plotBottom, coordinateSystemP)
        // y end
        canvas?.drawLine(
            paddingLeft + plotWidth,
            paddingTop,
            paddingLeft + plotWidth,
            plotBottom,
            coordinateSystemP
        )

        // coordinates
        val size = yValues.size

        // At least two labels are needed to divide the plot height into steps.
        if (size <= 1) return
        // Example: plotBottom 100, paddingTop 20 and 5 labels give 20 px steps, so label i sits at
        // y = 100 - 20i.
        val eachHeight = (plotBottom - paddingTop) / (size - 1)
        for (i in 0..<size) {
            // Index 0 gets no dashed guide because the solid x axis already occupies that row.
            if (i == 0) {
                //draw text only
                val yValue = yValues[i]
                //for text required extra y compensation
                canvas?.drawText(
                    yValue,
                    paddingLeft + plotWidth + yOffset + textWidth / 2,
                    plotBottom - eachHeight * i + textBaseline - textSize / 2, textP
                )
            } else {
                //draw line & text
                //line
                canvas?.drawLine(
                    paddingLeft,
                    plotBottom - eachHeight * i,
                    paddingLeft + plotWidth,
                    plotBottom - eachHeight * i,
                    dashedLineP
                )
                //y text
                val yValue = yValues[i]
                //for text required extra y compensation
                canvas?.drawText(
                    yValue,
                    paddingLeft + plotWidth + yOffset + textWidth / 2,
                    plotBottom - eachHeight * i + textBaseline - textSize / 2, textP
                )
            }
        }
    }

    private fun drawLine(
        pointList: List<LinePoint?>?,
        canvas: Canvas?,
        lineColor: Int?,
        lineW: Int?
    ) {
        // A null width or colour keeps whatever the shared paint held from the previous line.
        if (lineW != null) {
            lineP.strokeWidth = lineW.toFloat()
        }
        if (lineColor != null) {
            lineP.color = lineColor
        }
        val path = Path()
        path.reset()
        // Expects a non-null list whose first entry is non-null; drawLineData only calls this with
        // two or more points.
        path.moveTo((pointList!![0]!!.x), (pointList[0]!!.y))
        for (k in 1..<pointList.size) {
            path.lineTo(pointList[k]!!.x, pointList[k]!!.y)
        }
        canvas?.drawPath(path, lineP)
    }

    private fun drawLineData(canvas: Canvas?) {
        for (lineData in lines) {
            val pointList = lineData.pointList
            if (pointList != null && !pointList.isEmpty()) {
                // A single point has nothing to connect, so a filled dot in the line colour stands
                // in for the line.
                if (pointList.size == 1) { //only one point need to draw a point circle
                    lineData.lineColor?.let {
                        pointP.color = it
                    }
                    canvas?.drawCircle(
                        (pointList[0]!!.x),
                        (pointList[0]!!.y),
                        pointRadius,
                        pointP
                    )
                    continue
                }
                // A null withShadow counts as false.
                if (lineData.withShadow == true) {
                    drawShadowLine(
                        pointList, canvas, lineData.lineColor, lineData.lineW,
                        lineData.shadowStartColor, lineData.shadowEndColor
                    )
                } else {
                    drawLine(pointList, canvas, lineData.lineColor, lineData.lineW)
                }
            }
        }
    }


    private fun drawShadowLine(
        pointList: List<LinePoint?>?,
        canvas: Canvas?,
        lineColor: Int?,
        lineW: Int?,
        shadowStartColor: Int?,
        shadowEndColor: Int?
    ) {
        if (lineW != null) {
            lineP.strokeWidth = lineW.toFloat()
        }
        if (lineColor != null) {
            lineP.color = lineColor
        }
        val path = Path()
        val shadowP = Path()
        // Smallest y is the highest point on screen, where the gradient starts.
        var minOY = pointList!![0]!!.y
        path.reset()
        path.moveTo(pointList[0]!!.x, pointList[0]!!.y)
        shadowP.reset()
        shadowP.moveTo(pointList[0]!!.x, pointList[0]!!.y)
        for (i in 1..<pointList.size) {
            path.lineTo(pointList[i]!!.x, pointList[i]!!.y)
            shadowP.lineTo(pointList[i]!!.x, pointList[i]!!.y)
            minOY = Math.min(
                minOY,
                pointList[i]!!.y
            )
        }
        // Drops from the last point to the x axis and back under the first point, closing the area
        // under the curve for filling.
        shadowP.lineTo(pointList[pointList.size - 1]!!.x, plotBottom)
        shadowP.lineTo(pointList[0]!!.x, plotBottom)
        // The shader must be on the fill paint before drawPath uses it.
        setShadowGradient(shadowStartColor, shadowEndColor, minOY)
        // The fill is drawn before the stroke so the line stays on top of its shadow.
        canvas?.drawPath(shadowP, this.shadowP)
        canvas?.drawPath(path, lineP)
    }

    /**
     * according to parameters initialization required to paint
     */
    private fun initPaints() {
        //chart lineList related
        lineP = Paint(Paint.ANTI_ALIAS_FLAG)
        lineP.style = Paint.Style.STROKE
        lineP.strokeCap = Paint.Cap.ROUND
        lineP.strokeJoin = Paint.Join.ROUND

        pointP = Paint(Paint.ANTI_ALIAS_FLAG)
        pointP.style = Paint.Style.FILL_AND_STROKE
        pointP.strokeCap = Paint.Cap.ROUND
        pointP.strokeJoin = Paint.Join.ROUND

        shadowP = Paint(Paint.ANTI_ALIAS_FLAG)
        shadowP.style = Paint.Style.FILL

        // coordinate axis lineList related
        val intervals = floatArrayOf(6.0f, 3.0f) // 6: dash length, 3: gap length
        val phase = 0.0f
        val dashPathEffect = DashPathEffect(intervals, phase)
        dashedLineP = Paint()
        dashedLineP.color = Color.parseColor("#E5E5E5")
        dashedLineP.style = Paint.Style.STROKE
        dashedLineP.strokeWidth = DeviceUtil.dpToPxInt(1).toFloat()
        dashedLineP.pathEffect = dashPathEffect

        coordinateSystemP = Paint(Paint.ANTI_ALIAS_FLAG)
        coordinateSystemP.color = Color.parseColor("#D8D8D8")
        coordinateSystemP.strokeWidth = DeviceUtil.dpToPxInt(1).toFloat()
        coordinateSystemP.style = Paint.Style.STROKE

        // text related
        textSize = DeviceUtil.dpToPxInt(11)
        textP = Paint(Paint.ANTI_ALIAS_FLAG)
        textP.color = Color.parseColor("#999999")
        textP.textSize = textSize.toFloat()
        // Centred alignment means the x given to drawText is the middle of the label column.
        textP.textAlign = Paint.Align.CENTER
    }

    private fun layoutLines(
        lines: ArrayList<LineData>?,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float
    ) {
        // Example: startY 8 and endY 100 give height 92, so percentage 0.5 maps to y = 100 - 46 =
        // 54, and 0 maps to the axis.
        val height = endY - startY
        if (lines == null || lines.isEmpty()) return

        for (lineData in lines) {
            val pointList = lineData.pointList
            if (pointList == null || pointList.isEmpty()) continue

            val size = pointList.size
            // A lone point is pinned to the left edge, since dividing by size - 1 would divide by
            // zero.
            if (size - 1 == 0) {
                pointList[0]!!.x = startX
                // Coordinates in Android are inverted, that is, the y axis is inverted.
                pointList[0]!!.y = endY - pointList[0]!!.percentage * height
                continue
            }

            // Without animation the first point lands on startX and the last on endX; with it, 30
            // slots span the width and a shorter list fills only the left part.
            val count = if (animationEnabled) maxPointCount else (size - 1)
            val unitWidth = (endX - startX) / count
            var i = 0
            // The index advances for null entries too, so they leave a gap in x instead of pulling
            // later points left.
            for (point in pointList) {
                if (point != null) {
                    point.x = i * unitWidth + startX
                    point.y = endY - point.percentage * height
                }
                i++
            }
        }
    }

    /**
     * Set gradient background according to gradient color
     */
    private fun setShadowGradient(
        shadowStartColor: Int?,
        shadowEndColor: Int?,
        minOY: Float
    ) {
        // With neither colour set, the fill paint keeps the shader it already had.
        if (shadowStartColor == null && shadowEndColor == null) return

        var linearGradient: LinearGradient? = null
        if (shadowStartColor != null && shadowEndColor != null) {
            linearGradient = LinearGradient(
                0f, minOY, 0f, plotBottom,
                shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP
            )
        } else if (shadowStartColor != null) {
            // A single given colour is used for both ends, which makes a solid fill.
            linearGradient = LinearGradient(
                0f, minOY, 0f, plotBottom,
                shadowStartColor, shadowStartColor, Shader.TileMode.CLAMP
            )
        } else if (shadowEndColor != null) {
            linearGradient = LinearGradient(
                0f, minOY, 0f, plotBottom,
                shadowEndColor, shadowEndColor, Shader.TileMode.CLAMP
            )
        }
        if (linearGradient != null) {
            shadowP.setShader(linearGradient)
        }
    }

    /**
     * Does not redraw; it affects the next addPoint and the next layout. Nothing in this class
     * turns it off again.
     */
    fun enableAnimation() {
        animationEnabled = true
    }

    /**
     * Layout must run before drawing, because the draw methods read plotBottom, plotWidth and the
     * point coordinates that it writes.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        layoutChart(canvas)
        drawCoordinateSystem(canvas)
        drawLineData(canvas)
    }

    /**
     * Replaces every existing line with the given one; null leaves the chart unchanged.
     */
    fun setLine(o: LineData?) {
        o?:return
        lines.clear()
        lines.add(o)
        invalidate()
    }

    /**
     * Copies the entries, so later edits to the caller's list are not seen until it is set again.
     */
    fun setYValueList(list: java.util.ArrayList<String>) {
        yValues.clear()
        yValues.addAll(list)
        invalidate()
    }
}
