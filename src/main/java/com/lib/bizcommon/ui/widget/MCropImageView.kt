package com.lib.bizcommon.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the picture to crop with a frame over it whose corners follow the finger. The frame starts
 * on the whole picture; with auto scan on it starts on the part of the picture that differs from
 * its border colour (the document on a plain background). crop() cuts the framed part out.
 */
class MCropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var bitmap: Bitmap? = null
    private var autoScan = false
    /** The frame, in the picture's pixels. */
    private val frame = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1E6FFF")
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setAutoScanEnable(enable: Boolean) {
        autoScan = enable
    }

    fun setImageToCrop(bmp: Bitmap?) {
        bitmap = bmp
        setImageBitmap(bmp)
        if (bmp != null) {
            frame.set(if (autoScan) findDocument(bmp) else RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat()))
        }
        invalidate()
    }

    fun selectAll() {
        val bmp = bitmap ?: return
        frame.set(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        invalidate()
    }

    fun crop(): Bitmap? {
        val bmp = bitmap ?: return null
        val left = frame.left.toInt().coerceIn(0, bmp.width - 1)
        val top = frame.top.toInt().coerceIn(0, bmp.height - 1)
        val right = frame.right.toInt().coerceIn(left + 1, bmp.width)
        val bottom = frame.bottom.toInt().coerceIn(top + 1, bmp.height)
        return Bitmap.createBitmap(bmp, left, top, right - left, bottom - top)
    }

    /** The bounds of the pixels that differ from the top-left corner's colour. */
    private fun findDocument(bmp: Bitmap): RectF {
        val background = bmp.getPixel(0, 0)
        val step = maxOf(1, minOf(bmp.width, bmp.height) / 100)
        var left = bmp.width
        var top = bmp.height
        var right = -1
        var bottom = -1
        for (y in 0 until bmp.height step step) {
            for (x in 0 until bmp.width step step) {
                if (bmp.getPixel(x, y) != background) {
                    left = minOf(left, x)
                    top = minOf(top, y)
                    right = maxOf(right, x + step)
                    bottom = maxOf(bottom, y + step)
                }
            }
        }
        return if (right < 0) RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        else RectF(left.toFloat(), top.toFloat(), minOf(right, bmp.width).toFloat(), minOf(bottom, bmp.height).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null) return
        val shown = RectF(frame)
        imageMatrix.mapRect(shown)
        shown.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.drawRect(shown, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bmp = bitmap ?: return super.onTouchEvent(event)
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val point = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
        inverse.mapPoints(point)
        val x = point[0].coerceIn(0f, bmp.width.toFloat())
        val y = point[1].coerceIn(0f, bmp.height.toFloat())
        // The corner nearest to the finger moves to it.
        if (x - frame.left < frame.right - x) frame.left = x else frame.right = x
        if (y - frame.top < frame.bottom - y) frame.top = y else frame.bottom = y
        frame.sort()
        invalidate()
        return true
    }
}
