/*
 * Draws a view-filling diagonal gradient with a transparent circular hole, framed by four stroked
 * rings that touch one another. onSizeChanged places the hole's square bounds and builds the
 * gradient once. onDraw then paints the gradient and the rings from the hole edge outward. Last,
 * it erases the hole with a CLEAR paint, which works through the software layer set in init.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads
import util.DeviceUtil

class HealthCameraMaskView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 画笔1
     */
    private val shaderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 画笔2
     */
    private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 挖孔的画笔
     */
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 当前半径
     */
    private var currentRadius = 0f

    /**
     * 所有绘制间隔的的宽度
     */
    private var ringsWidth = 0f

    private var rect = RectF()

    private var gradient: LinearGradient? = null


    // 渐变色的颜色值
    private val gradientColors = intArrayOf(0xFFEDFDF5.toInt(), Color.WHITE)

    // 颜色的位置
    private val gradientPositions = floatArrayOf(0f, 1f)

    // 设置渐变色的旋转矩阵
    private val gradientMatrix = Matrix()


    private var rectLeft = 0f

    // 各个圆环的线宽
    private var firstRingWidth = DeviceUtil.dp(24).toFloat()
    private var secondRingWidth = DeviceUtil.dp(1.16f).toFloat()
    private var thirdRingWidth = DeviceUtil.dp(10).toFloat()
    private var fourthRingWidth = DeviceUtil.dp(.77f).toFloat()
    private fun getTotalRingWidth(): Float {
        return firstRingWidth + secondRingWidth + thirdRingWidth + fourthRingWidth
    }

    private val radiusScale = .5f

    /**
     * Declared after the ring widths because property initializers run top to bottom. Taking the
     * ring band off both sides keeps the outer edge of the last ring on a 306dp diameter.
     */
    private val holeDiameter: Float = (DeviceUtil.dp(306) - getTotalRingWidth() * 2).toFloat()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 设置画笔的渐变色
        shaderPaint.shader = gradient
        // 在Canvas上绘制一个矩形，并使用渐变色画笔
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shaderPaint)

        ringPaint.color = 0xA6FBEDED.toInt()
        ringPaint.strokeWidth = firstRingWidth
        ringPaint.style = Paint.Style.STROKE
        // A stroke is centred on its radius, so adding half the width puts the ring's inner edge
        // on the hole edge; for example, the 24dp ring is drawn at holeRadius + 12dp.
        currentRadius = rect.width()*radiusScale + firstRingWidth*radiusScale;
        canvas.drawCircle(this.rect.centerX(), this.rect.centerY(), currentRadius, ringPaint)

        // 第二个
        ringPaint.color = 0xA6FF9698.toInt()
        ringPaint.strokeWidth = secondRingWidth
        ringPaint.style = Paint.Style.STROKE
        // Each step adds half the previous width and half the new one, so the rings touch without
        // gap or overlap. After the fourth ring, the radius plus half its width is 153dp.
        currentRadius += firstRingWidth*radiusScale + secondRingWidth*radiusScale
        canvas.drawCircle(this.rect.centerX(), this.rect.centerY(), currentRadius, ringPaint)

        // 第三个
        ringPaint.color = 0x4DFBEDED
        ringPaint.strokeWidth = thirdRingWidth
        ringPaint.style = Paint.Style.STROKE
        currentRadius += secondRingWidth*radiusScale + thirdRingWidth*radiusScale
        canvas.drawCircle(this.rect.centerX(), this.rect.centerY(), currentRadius, ringPaint)

        // 第四个
        ringPaint.color = 0x4DE00D0D
        ringPaint.strokeWidth = fourthRingWidth
        ringPaint.style = Paint.Style.STROKE
        currentRadius += thirdRingWidth*radiusScale + fourthRingWidth*radiusScale
        canvas.drawCircle(this.rect.centerX(), this.rect.centerY(), currentRadius, ringPaint)

        // Drawn last so it erases the gradient inside the hole. The rings begin at the hole edge,
        // so they stay intact.
        canvas.drawCircle(this.rect.centerX(), this.rect.centerY(), rect.width()*radiusScale, clearPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ringsWidth = getTotalRingWidth()
        // Horizontal centring uses the screen width rather than this view's width.
        rectLeft = (DeviceUtil.screenWidth() - holeDiameter)*radiusScale
        rect.left = rectLeft
        rect.right = rectLeft + holeDiameter
        // Moves the hole down by the ring band, so the outermost ring starts at the top padding.
        rect.top = paddingTop + ringsWidth
        rect.bottom = rect.top + holeDiameter

        // 创建渐变色
        if (gradient == null) {
            gradientMatrix.reset()
            // Built only on the first size change. It rotates the corner-to-corner gradient 45°
            // about the view centre.
            gradientMatrix.postRotate(45f, w*radiusScale, h*radiusScale)
            gradient = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP
            ).apply{ setLocalMatrix(gradientMatrix) }
        }
    }

    init {
        // 设置 LAYER_TYPE_SOFTWARE
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The software layer set above lets CLEAR turn the hole's pixels transparent.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

}
