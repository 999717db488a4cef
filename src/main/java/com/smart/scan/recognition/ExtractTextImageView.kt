/*
 * Image view that draws boxes over recognised text lines and lets taps select them. setLines
 * stores the lines and marks all of them selected. onDraw reads the image matrix for scale and
 * translation, then draws each line's box in image coordinates and fills the selected ones.
 * onTouchEvent maps a tap back through the same transform and calls toggleLineAt, which either
 * flips a line's selection or, in select mode, makes it the single highlighted line. lines returns
 * the selected subset in original order.
 */
package com.smart.scan.recognition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.smart.scan.lib.data.Line

class ExtractTextImageView : AppCompatImageView {
    private var bitmap: Bitmap? = null
    /**
     * These are copied from imageMatrix on every draw; touch mapping uses the values from the last
     * draw and stays at 0 until a draw with a drawable.
     */
    private var scaleX = 0f
    private var scaleY = 0f
    private var translateX = 0f
    private var translateY = 0f

    private val matrixValues = FloatArray(9)
    private val allLines = mutableListOf<Line>()
    /**
     * Selection flags keyed by index into allLines; an index with no entry reads as false.
     */
    private val selectedLines = SparseBooleanArray()
    /**
     * Index of the single highlighted line in select mode, or -1 for none.
     */
    var selectPos = -1
        private set
    private lateinit var linePaint: Paint
    private var selectMode = false
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; more than 5 makes the gesture a drag,
     * not a tap.
     */
    private var moveCount = 0
    private var maxLineWidth = 0f

    private var onLineClickListener: OnLineClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    private fun getDrawablePosition() {
        if (drawable != null) {
            // Only scale and translation are read, so any rotation or skew in the matrix is not
            // reflected in the boxes.
            imageMatrix.getValues(matrixValues)
            scaleX = matrixValues[Matrix.MSCALE_X]
            scaleY = matrixValues[Matrix.MSCALE_Y]
            translateX = matrixValues[Matrix.MTRANS_X]
            translateY = matrixValues[Matrix.MTRANS_Y]
        }
    }

    private fun initPaint() {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 5.0f
        }
        linePaint.setColor(Color.parseColor("#525EFE"))
    }

    /**
     * Leaving select mode clears the highlight, while entering it keeps the current selectPos.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) {
            selectPos = -1
        }
        invalidate()
    }

    /**
     * 用于绘制线条，需要根据缩放比例做适配
     */
    private fun drawLines(canvas: Canvas) {
        // Translating and then scaling maps an image x to translateX + x * scaleX; with scale 0.5
        // and translate 40, a left of 100 is drawn at 90.
        canvas.translate(translateX, translateY)
        canvas.scale(scaleX, scaleY)
        val size = allLines.size
        for (i in 0 until size) {
            val line = allLines[i]
            val position = line.optPosition()
            if (position != null) {
                if (position.width() > maxLineWidth) {
                    maxLineWidth = position.width()
                }
                // Coordinates are truncated, so left 10.7 with width 20.6 gives a box from 10 to
                // 30.
                val width = position.width().toInt()
                val height = position.height().toInt()
                val left = position.left.toInt()
                val top = position.top.toInt()
                val rect = Rect(left, top, width + left, height + top)
                // Style, width and color are reset for each line because the fill branch below
                // changes them.
                linePaint.style = Paint.Style.STROKE
                linePaint.strokeWidth = 1.0f
                linePaint.color = Color.parseColor("#525EFE")
                canvas.drawRect(rect, linePaint)
                // Selected lines get a translucent fill over the outline, and the line at
                // selectPos uses a different fill color.
                if (selectedLines[i]) {
                    linePaint.style = Paint.Style.FILL
                    if (selectPos == i) {
                        linePaint.color = Color.parseColor("#336BC839")
                    } else {
                        linePaint.color = Color.parseColor("#1A545EFB")
                    }
                    canvas.drawRect(rect, linePaint)
                }
            }
        }
    }

    private fun isPointInRect(
        rectX: Float,
        rectY: Float,
        rectW: Float,
        rectH: Float,
        x: Float,
        y: Float
    ): Boolean {
        // Edges are inclusive, so a point on the border counts as inside.
        return x >= rectX && x <= (rectX + rectW) && y >= rectY && y <= (rectY + rectH)
    }

    /**
     * 用于切换线条的选中状态，返回线条的索引标志，没有匹配上返回-1
     */
    fun toggleLineAt(x: Int, y: Int): Int {
        // The first line in list order whose box contains the point wins, so with overlapping
        // boxes the earlier line is taken.
        var find = -1
        for (i in allLines.indices) {
            val line = allLines[i]
            val position = line.optPosition()
            if (position != null && isPointInRect(
                    position.left,
                    position.top,
                    position.width(),
                    position.height(),
                    x.toFloat(),
                    y.toFloat()
                )
            ) {
                find = i
                // In select mode a hit only moves the highlight and leaves the selection flags as
                // they are; otherwise the flag is flipped without a redraw here.
                if (selectMode) {
                    selectPos = i
                    invalidate()
                } else {
                    // 切换缓存的线条选中状态
                    selectedLines.put(i, !selectedLines[i])
                }
                break
            }
        }
        return find
    }

    val originLines: List<Line>
        get() = allLines

    /**
     * 用于获取选中状态的线条信息
     */
    val lines: List<Line>
        get() {
            val selected = mutableListOf<Line>()
            val size = allLines.size
            for (i in 0 until size) {
                if (selectedLines[i]) {
                    selected.add(allLines[i])
                }
            }
            return selected
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        getDrawablePosition()
        if (canvas != null) {
            drawLines(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // Undoes the draw transform: with translate 40 and scale 0.5, a touch at x 90 maps to
            // (90 - 40) / 0.5 = 100.
            val x = ((event.x - translateX) / scaleX).toInt()
            val y = ((event.y - translateY) / scaleY).toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveCount = 0
                }

                MotionEvent.ACTION_MOVE -> {
                    moveCount++
                }

                MotionEvent.ACTION_UP -> {
                    if (moveCount <= 5) {
                        val index = toggleLineAt(x, y)
                        if (index >= 0) {
                            // Taps that hit a line report its index and name, then redraw so a
                            // flipped flag becomes visible.
                            onLineClickListener?.onClick(index, allLines[index].optName())
                            invalidate()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onTouchEvent(event)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm
        invalidate()
    }

    fun setLines(lines: List<Line>?) {
        // The lines are copied, so later changes to the caller's list do not affect the view.
        allLines.clear()
        if (!lines.isNullOrEmpty()) {
            allLines.addAll(lines)
        }
        // 默认全部选中
        val size = allLines.size
        // Flags left from an earlier, longer list stay in the array but are never read, since all
        // lookups stop at allLines.size.
        for (i in 0 until size) {
            selectedLines.put(i, true)
        }
        invalidate()
    }

    fun setOnLineClickListener(listener: OnLineClickListener) {
        onLineClickListener = listener
    }

    interface OnLineClickListener {
        fun onClick(index: Int, text: String?)
    }
}
