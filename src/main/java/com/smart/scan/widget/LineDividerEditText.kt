/*
 * Draws a dashed line under each text line of an editable field except the last, and reports
 * selection changes to an optional listener. The color, stroke width, dash length and gap come
 * from styled attributes. readAttributes builds the shared Paint once in the constructor, and
 * onDraw reuses it and a scratch Rect on every pass.
 */
package com.smart.scan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.smart.scan.R

class LineDividerEditText : AppCompatEditText {
    private var lineColor: Int = 0
    private var lineWidth: Int = 0
    private var dashLength: Int = 0
    private var dashGap: Int = 0
    private lateinit var mLinePaint: Paint
    private lateinit var mRect: Rect
    private var selectionChangeListener: OnSelectionChangeListener? = null

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.LineDividerEditText, defStyleAttr, 0)
        // Attributes are read by index from the LineDividerEditText styleable array; a missing
        // attribute yields 0, and a 0 width or dash length turns off drawing in onDraw.
        lineColor = array.getColor(0, 0)
        lineWidth = array.getDimensionPixelSize(3, 0)
        dashLength = array.getDimensionPixelSize(2, 0)
        dashGap = array.getDimensionPixelSize(1, 0)
        array.recycle()

        mRect = Rect()
        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = lineWidth.toFloat()
            // The dash pattern is one dash of dashLength followed by one gap of dashGap, starting
            // at phase 0.
            pathEffect = DashPathEffect(
                floatArrayOf(dashLength.toFloat(), dashGap.toFloat()),
                0F
            )
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 如果没有宽度或长度，或者无Canvas，则不绘制分割线
        if (dashLength <= 0 || lineWidth <= 0 || canvas == null) {
            return
        }

        // the last line gets no divider below it
        val firstLine = 0
        val lastLine = lineCount - 2
        for (line in firstLine..lastLine) {
            getLineBounds(line, mRect)

            val left = mRect.left.toFloat()
            // Places the stroke within the extra line spacing. With bottom 100, lineSpacingExtra
            // 10 and lineWidth 3, the result is 100 - 5 - 1 = 94, since lineWidth / 2 is integer
            // division.
            val bottom = mRect.bottom - (lineSpacingExtra / 2F) - lineWidth / 2
            val right = mRect.right.toFloat()
            canvas.drawLine(left, bottom, right, bottom, mLinePaint)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Runs after the base class has updated the selection, so the listener sees the new range.
        selectionChangeListener?.onChange(selStart, selEnd)
    }

    fun setOnSelectionChangeListener(selectionChangeListener: OnSelectionChangeListener?) {
        this.selectionChangeListener = selectionChangeListener
    }

    interface OnSelectionChangeListener {
        fun onChange(selStart: Int, selEnd: Int)
    }
}
