package com.smart.scan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * A rounded-rectangle outline that fills clockwise as recorded time runs up to [totalTime],
 * reporting each tick to its [Callback].
 */
class RoundRectTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface Callback {
        fun onTimeChanged(timeMillis: Long, progress: Float)
    }

    var totalTime: Long = 60 * 1000L

    private var callback: Callback? = null
    private var elapsedBefore = 0L  // time counted before the current run
    private var runStart = 0L       // elapsedRealtime when the current run began; 0 when not running
    private var progress = 0f

    private val strokeWidth = 4 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundRectTimer.strokeWidth
        color = Color.parseColor("#D8E4FF")
    }
    private val progressPaint = Paint(trackPaint).apply { color = Color.parseColor("#1E6FFF") }
    private val path = Path()
    private val segment = Path()
    private val pathMeasure = PathMeasure()

    private val tick = object : Runnable {
        override fun run() {
            if (runStart == 0L) return
            val elapsed = elapsedMillis()
            progress = if (totalTime > 0) (elapsed.toFloat() / totalTime).coerceAtMost(1f) else 1f
            invalidate()
            callback?.onTimeChanged(elapsed.coerceAtMost(totalTime), progress)
            if (runStart != 0L) postDelayed(this, TICK_MS)
        }
    }

    private fun elapsedMillis(): Long =
        elapsedBefore + if (runStart == 0L) 0L else SystemClock.elapsedRealtime() - runStart

    /** Starts counting from zero. */
    fun start(callback: Callback) {
        this.callback = callback
        removeCallbacks(tick)
        elapsedBefore = 0L
        progress = 0f
        runStart = SystemClock.elapsedRealtime()
        post(tick)
    }

    /** Holds the elapsed time until [resume]. */
    fun pause() {
        if (runStart == 0L) return
        elapsedBefore = elapsedMillis()
        runStart = 0L
        removeCallbacks(tick)
    }

    /** Goes on counting from the time held by [pause]. */
    fun resume() {
        if (runStart != 0L) return
        runStart = SystemClock.elapsedRealtime()
        post(tick)
    }

    /** Stops counting and clears the elapsed time and the outline. */
    fun stop() {
        removeCallbacks(tick)
        runStart = 0L
        elapsedBefore = 0L
        progress = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val half = strokeWidth / 2
        val rect = RectF(half, half, w - half, h - half)
        val radius = minOf(rect.width(), rect.height()) / 4
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        pathMeasure.setPath(path, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, trackPaint)
        if (progress > 0f) {
            segment.reset()
            pathMeasure.getSegment(0f, pathMeasure.length * progress, segment, true)
            canvas.drawPath(segment, progressPaint)
        }
    }

    companion object {
        private const val TICK_MS = 100L
    }
}
