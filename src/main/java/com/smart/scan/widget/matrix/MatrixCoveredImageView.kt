package com.smart.scan.widget.matrix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot
import kotlin.math.min

/**
 * An image view shown through a matrix (fitted to the view, two fingers zoom and pan) with a cover
 * of brush strokes on top. In BRUSH mode one finger paints; strokes are kept in image coordinates,
 * so createCoverBitmap can draw them as a mask (white strokes on black) at the image's own size.
 */
class MatrixCoveredImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class MODE { NONE, BRUSH }

    var mode = MODE.NONE

    /** Finished strokes: path and stroke width, both in image pixels. */
    private val strokes = ArrayList<Pair<Path, Float>>()
    private var currentStroke: Pair<Path, Float>? = null
    private var brushSizePx = 20 * resources.displayMetrics.density
    private var touchUpListener: (() -> Unit)? = null
    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = 0x99FF4D4F.toInt()
    }
    private var lastFocusX = 0f
    private var lastFocusY = 0f
    private var lastSpan = 0f

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Called when a brush stroke ends. */
    fun setTouchUpListener(listener: () -> Unit) {
        touchUpListener = listener
    }

    fun setBrushSizeDp(dp: Int) {
        brushSizePx = dp * resources.displayMetrics.density
    }

    /** Clears the strokes and fits the image to the view again. */
    fun resetImage() {
        strokes.clear()
        currentStroke = null
        fitImage()
        invalidate()
    }

    /** The strokes as a width x height mask, or null when a size or the image is missing. */
    fun createCoverBitmap(width: Int?, height: Int?): Bitmap? {
        val d = drawable ?: return null
        if (width == null || height == null || width <= 0 || height <= 0) return null
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        canvas.scale(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        val maskPaint = Paint(coverPaint).apply { color = Color.WHITE }
        for ((path, strokeWidth) in strokes) {
            maskPaint.strokeWidth = strokeWidth
            canvas.drawPath(path, maskPaint)
        }
        return bitmap
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    // Uses no fields: the super constructor may call setImageDrawable before they are set.
    private fun fitImage() {
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || width <= 0 || height <= 0) return
        val scale = min(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        val m = Matrix()
        m.setScale(scale, scale)
        m.postTranslate((width - d.intrinsicWidth * scale) / 2f, (height - d.intrinsicHeight * scale) / 2f)
        imageMatrix = m
    }

    private fun toImagePoint(x: Float, y: Float): FloatArray {
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startPinch(event)
                if (mode == MODE.BRUSH && drawable != null) {
                    val p = toImagePoint(event.x, event.y)
                    val path = Path().apply { moveTo(p[0], p[1]); lineTo(p[0], p[1]) }
                    currentStroke = Pair(path, brushSizePx / imageMatrix.mapRadius(1f))
                }
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // A second finger turns the gesture into zoom and pan; the stroke is dropped.
                currentStroke = null
                startPinch(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val stroke = currentStroke
                if (stroke != null) {
                    val p = toImagePoint(event.x, event.y)
                    stroke.first.lineTo(p[0], p[1])
                } else {
                    movePinch(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                val stroke = currentStroke
                currentStroke = null
                if (stroke != null) {
                    strokes.add(stroke)
                    invalidate()
                    touchUpListener?.invoke()
                }
            }
            MotionEvent.ACTION_CANCEL -> currentStroke = null
        }
        invalidate()
        return true
    }

    // Focus and span of the fingers still down (a lifting finger is left out).
    private fun focusAndSpan(event: MotionEvent): FloatArray {
        val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        var sumX = 0f
        var sumY = 0f
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
            count++
        }
        if (count == 0) return floatArrayOf(0f, 0f, 0f)
        val fx = sumX / count
        val fy = sumY / count
        var span = 0f
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            span += hypot(event.getX(i) - fx, event.getY(i) - fy)
        }
        return floatArrayOf(fx, fy, span / count)
    }

    private fun startPinch(event: MotionEvent) {
        val f = focusAndSpan(event)
        lastFocusX = f[0]
        lastFocusY = f[1]
        lastSpan = f[2]
    }

    private fun movePinch(event: MotionEvent) {
        val f = focusAndSpan(event)
        val m = Matrix(imageMatrix)
        if (lastSpan > 0f && f[2] > 0f) {
            val factor = f[2] / lastSpan
            m.postScale(factor, factor, f[0], f[1])
        }
        m.postTranslate(f[0] - lastFocusX, f[1] - lastFocusY)
        imageMatrix = m
        lastFocusX = f[0]
        lastFocusY = f[1]
        lastSpan = f[2]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(imageMatrix)
        for ((path, strokeWidth) in strokes) {
            coverPaint.strokeWidth = strokeWidth
            canvas.drawPath(path, coverPaint)
        }
        currentStroke?.let {
            coverPaint.strokeWidth = it.second
            canvas.drawPath(it.first, coverPaint)
        }
        canvas.restore()
    }
}
