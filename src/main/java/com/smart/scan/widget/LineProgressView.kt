/*
 * Draws a horizontal pill-shaped bar: a light background across the full width, then a
 * gradient-filled segment whose share of the width is progress divided by total. Setting either
 * property redraws the view.
 */
package com.smart.scan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class LineProgressView : View {
    private val bgPaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private var startColor: Int = Color.parseColor("#FFD06F")
    private var endColor: Int = Color.parseColor("#F94010")

    /**
     * No range check is applied here; BeInvitedTaskProgressView keeps the value between 0 and its
     * total of 606.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var total: Int = 100
        set(value) {
            field = value
            invalidate()
        }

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
        initPaints()
    }

    private fun initPaints() {
        bgPaint.apply {
            color = Color.parseColor("#F5F8FA")
            style = Paint.Style.FILL
        }
        progressPaint.apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * Overriding draw rather than onDraw paints both bars after super.draw, on top of anything it
     * drew, including the background.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        //背景
        canvas?.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            height / 2f,
            height / 2f,
            bgPaint
        )

        //进度条
        val stopX = progress * width / total
        // stopX uses integer math, so progress 192, total 606 and width 303 give 96. The gradient
        // is rebuilt to span only 0..stopX, so the full color range always fits the filled part.
        progressPaint.shader =
            LinearGradient(0f, 0f, stopX.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        // A corner radius of half the height rounds both ends of each bar.
        canvas?.drawRoundRect(
            0f,
            0f,
            stopX.toFloat(),
            height.toFloat(),
            height / 2f,
            height / 2f,
            progressPaint
        )
    }
}
