package com.lib.health.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar from min to max split into coloured segments at the given boundaries, with the boundary
 * texts below it and a marker at progress.
 */
class VitalSignsSegments @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var min: Float = 0f
    var max: Float = 100f
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var boundaries = FloatArray(0)
    private var boundaryTexts: Array<String> = arrayOf()
    private val colors = intArrayOf(0xFFFFB700.toInt(), 0xFF6ECD79.toInt(), 0xFFFE575A.toInt())
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF666666.toInt()
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    /** Segment edges from min to max: n + 1 values make n segments. */
    fun setSegmentRangesBoundary(boundaries: FloatArray) {
        this.boundaries = boundaries
        invalidate()
    }

    /** Texts shown under the inner boundaries. */
    fun setSegmentBoundaryTexts(texts: Array<String>) {
        boundaryTexts = texts
        invalidate()
    }

    private fun xOf(value: Float): Float {
        val span = if (max > min) max - min else 1f
        return paddingLeft + (width - paddingLeft - paddingRight) * ((value.coerceIn(min, max) - min) / span)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barTop = 12 * density
        val barBottom = barTop + 8 * density
        for (i in 0 until boundaries.size - 1) {
            paint.color = colors[i % colors.size]
            canvas.drawRect(xOf(boundaries[i]), barTop, xOf(boundaries[i + 1]), barBottom, paint)
        }
        for (i in boundaryTexts.indices) {
            if (i + 1 < boundaries.size) {
                canvas.drawText(boundaryTexts[i], xOf(boundaries[i + 1]), barBottom + 16 * density, textPaint)
            }
        }
        paint.color = 0xFF333333.toInt()
        canvas.drawCircle(xOf(progress), (barTop + barBottom) / 2, 6 * density, paint)
    }
}
