package com.smart.area

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import util.DeviceUtil
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Measures an area on a photo. The user first taps the two ends of a reference line and gives its real
 * length (LineClickListener.setLineWidth asks for it), then taps the corners of the area; tapping the first
 * corner again closes the shape and the area is worked out from the reference line's scale.
 * Points are kept in bitmap pixels, so the drawing follows the image whatever its scale on screen.
 */
class AreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface LineClickListener {
        /** A point was added. */
        fun canvasPoint()

        /** The prompt for the next step; empty once the area is closed. */
        fun getStep(step: String)

        /** The area is closed and [area] holds the result. */
        fun goResult()

        /** The reference line is drawn and its real length is needed. */
        fun setLineWidth()
    }

    private var listener: LineClickListener? = null
    private var source: Bitmap? = null
    private val linePoints = ArrayList<PointF>()
    private val areaPoints = ArrayList<PointF>()
    private var lineLength = 0f
    private var unit = ""

    var isComplete = false
        private set
    var area = ""
        private set

    private val linePaint = strokePaint("#FFFFB300")
    private val areaPaint = strokePaint("#FF3097FD")
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#553097FD") }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFB300") }

    private fun strokePaint(color: String) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.parseColor(color)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** The photo with the reference line and the area drawn on it, at the photo's own size. */
    val bitmap: Bitmap
        get() {
            val src = source!!
            val result = src.copy(Bitmap.Config.ARGB_8888, true)
            drawMarks(Canvas(result), 1f / imageMatrix.mapRadius(1f))
            return result
        }

    override fun setImageBitmap(bm: Bitmap?) {
        source = bm
        super.setImageBitmap(bm)
    }

    fun setLineClickListener(listener: LineClickListener?) {
        this.listener = listener
        listener?.getStep(step())
    }

    /** Sets the real length of the reference line, in [unit]. */
    fun setLineWidth(length: Float, unit: String) {
        lineLength = length
        this.unit = unit
        invalidate()
        listener?.getStep(step())
    }

    fun hasPoints(): Boolean = linePoints.isNotEmpty() || areaPoints.isNotEmpty()

    fun hasArea(): Boolean = areaPoints.isNotEmpty()

    /** Takes back the last step: reopens a closed area, else removes the last point. */
    fun undo() {
        when {
            isComplete -> {
                isComplete = false
                area = ""
            }
            areaPoints.isNotEmpty() -> areaPoints.removeAt(areaPoints.size - 1)
            linePoints.isNotEmpty() -> {
                linePoints.removeAt(linePoints.size - 1)
                lineLength = 0f
            }
        }
        invalidate()
        listener?.getStep(step())
    }

    /** Starts over: reference line and area. */
    fun reset() {
        linePoints.clear()
        lineLength = 0f
        unit = ""
        clear()
    }

    /** Removes the area and keeps the reference line. */
    fun clear() {
        areaPoints.clear()
        isComplete = false
        area = ""
        invalidate()
        listener?.getStep(step())
    }

    private fun step(): String = when {
        linePoints.size < 2 -> "第1步：点击两点，画出一条已知长度的参考线"
        lineLength <= 0f -> "第2步：输入参考线的实际长度（点击图片可再次输入）"
        !isComplete -> "第3步：依次点击区域的各个顶点，点击起点闭合区域"
        else -> ""
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val src = source ?: return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            val inverse = Matrix()
            imageMatrix.invert(inverse)
            val p = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
            inverse.mapPoints(p)
            if (p[0] in 0f..src.width.toFloat() && p[1] in 0f..src.height.toFloat()) {
                addPoint(PointF(p[0], p[1]))
            }
        }
        return true
    }

    private fun addPoint(point: PointF) {
        if (isComplete) return
        if (linePoints.size < 2) {
            linePoints.add(point)
            if (linePoints.size == 2) listener?.setLineWidth()
        } else if (lineLength <= 0f) {
            listener?.setLineWidth()
            return
        } else if (areaPoints.size >= 3 &&
            imageMatrix.mapRadius(distance(point, areaPoints[0])) < DeviceUtil.dp2px(24f)
        ) {
            isComplete = true
            area = String.format("%.2f", computeArea()) + unit + "²"
        } else {
            areaPoints.add(point)
        }
        invalidate()
        listener?.canvasPoint()
        listener?.getStep(step())
        if (isComplete) listener?.goResult()
    }

    private fun distance(a: PointF, b: PointF) = hypot(a.x - b.x, a.y - b.y)

    /** Shoelace area in bitmap pixels, scaled by (real length / pixel length) of the reference line. */
    private fun computeArea(): Float {
        var sum = 0f
        for (i in areaPoints.indices) {
            val a = areaPoints[i]
            val b = areaPoints[(i + 1) % areaPoints.size]
            sum += a.x * b.y - b.x * a.y
        }
        val scale = lineLength / distance(linePoints[0], linePoints[1])
        return abs(sum) / 2f * scale * scale
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (source == null) return
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.concat(imageMatrix)
        drawMarks(canvas, 1f / imageMatrix.mapRadius(1f))
        canvas.restore()
    }

    /** Draws in bitmap pixels; [k] turns screen pixels into bitmap pixels so strokes keep their size on screen. */
    private fun drawMarks(canvas: Canvas, k: Float) {
        val stroke = DeviceUtil.dp2px(2f) * k
        val radius = DeviceUtil.dp2px(5f) * k
        linePaint.strokeWidth = stroke
        areaPaint.strokeWidth = stroke
        textPaint.textSize = DeviceUtil.dp2px(14f) * k

        if (areaPoints.isNotEmpty()) {
            val path = Path()
            path.moveTo(areaPoints[0].x, areaPoints[0].y)
            for (i in 1 until areaPoints.size) path.lineTo(areaPoints[i].x, areaPoints[i].y)
            if (isComplete) {
                path.close()
                canvas.drawPath(path, fillPaint)
            }
            canvas.drawPath(path, areaPaint)
            for (p in areaPoints) {
                canvas.drawCircle(p.x, p.y, radius, pointPaint)
                canvas.drawCircle(p.x, p.y, radius, areaPaint)
            }
        }
        if (linePoints.size == 2) {
            canvas.drawLine(linePoints[0].x, linePoints[0].y, linePoints[1].x, linePoints[1].y, linePaint)
            if (lineLength > 0f) {
                val x = (linePoints[0].x + linePoints[1].x) / 2
                val y = (linePoints[0].y + linePoints[1].y) / 2 - radius * 2
                canvas.drawText(lineLength.toString() + unit, x, y, textPaint)
            }
        }
        for (p in linePoints) {
            canvas.drawCircle(p.x, p.y, radius, pointPaint)
            canvas.drawCircle(p.x, p.y, radius, linePaint)
        }
    }
}
