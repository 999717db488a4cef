/*
 * Shows one BarIndicatorView centred in a FrameLayout, sizes it as a square from the current
 * VisualData and the display's pixel density, and turns it to one of four orientations. The
 * constructor reads screen width and xdpi first, then adds the child, so any later sizing has both
 * values. setLevel, directly or through stepUp and stepDown which move by 0.1 within 3.2–5.1,
 * updates visionData and recomputes the child's side, capped at screen width. randomizeRotation
 * stores an angle in the shared rotation field, which both turns the child and drives
 * getVisionDirection.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.math.floor
import kotlin.random.Random
import util.DeviceUtil
import o00oOOOo.BarIndicatorView
import o00oOOOo.VisualData

/**
 * 标准字符视角
 * */
class OptotypeView : FrameLayout {

    /**
     * Constants of the width formula in setDataToVisualView; all are Long so that formula stays in
     * integer arithmetic.
     */
    companion object {
        const val distanceFactor = 1454L

        const val microScale = 1000000L

        const val milliScale = 1000L

        const val inchDivisor = 254L
    }

    /**
     * 标准字符视角数据
     * */
    var visionData = VisualData()
        /**
         * Never reassigned here; stepUp and stepDown hand back this same instance after changing
         * its level.
         */
        private set

    /**
     * Screen width in pixels from DeviceUtil; the largest side the symbol may get.
     */
    private var screenWidth = 0L

    /**
     * Horizontal density floored to a whole number; stays 0 if reading the metrics throws, which
     * makes every computed width 0.
     */
    private var dpi = 0L

    /**
     * 默认400
     * */
    private var sizeFactor = 400L

    /**
     * 标准字符
     * */
    private var symbolView: BarIndicatorView? = null

    /**
     * 正上方: 0
     * 顺时针旋转90度: 90
     * 180度: 180
     * 顺时针旋转270度: 270
     * */
    private var rotation = 0

    private var ready = false

    /**
     * Returns the level 0.1 above the current one, capped at 5.1, so 4.9 gives 5.0 while 5.1, 5.2
     * and any unlisted level give 5.1; matching is exact Float equality with these literals.
     */
    private fun getHigherLevel(): Float {
        when (visionData.level) {
            3.2f -> return 3.3f
            3.3f -> return 3.4f
            3.4f -> return 3.5f
            3.5f -> return 3.6f
            3.6f -> return 3.7f
            3.7f -> return 3.8f
            3.8f -> return 3.9f
            3.9f -> return 4.0f
            4.0f -> return 4.1f
            4.1f -> return 4.2f
            4.2f -> return 4.3f
            4.3f -> return 4.4f
            4.4f -> return 4.5f
            4.5f -> return 4.6f
            4.6f -> return 4.7f
            4.7f -> return 4.8f
            4.8f -> return 4.9f
            4.9f -> return 5.0f
            5.0f -> return 5.1f
            5.1f -> return 5.1f
            5.2f -> return 5.1f
            else -> return 5.1f
        }
    }

    /**
     * Mirror of getHigherLevel with 3.2 as the floor: 4.0 gives 3.9, 3.2 stays 3.2, and any
     * unlisted level gives 3.2.
     */
    private fun getLowerLevel(): Float {
        when (visionData.level) {
            3.2f -> return 3.2f
            3.3f -> return 3.2f
            3.4f -> return 3.3f
            3.5f -> return 3.4f
            3.6f -> return 3.5f
            3.7f -> return 3.6f
            3.8f -> return 3.7f
            3.9f -> return 3.8f
            4.0f -> return 3.9f
            4.1f -> return 4.0f
            4.2f -> return 4.1f
            4.3f -> return 4.2f
            4.4f -> return 4.3f
            4.5f -> return 4.4f
            4.6f -> return 4.5f
            4.7f -> return 4.6f
            4.8f -> return 4.7f
            4.9f -> return 4.8f
            5.0f -> return 4.9f
            5.1f -> return 5.0f
            5.2f -> return 5.1f
            5.3f -> return 5.2f
            else -> return 3.2f
        }
    }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // Order matters: dpi and screenWidth must be set before any setLevel call sizes the
        // symbol, and after this symbolView is non-null.
        initDisplayMetrics(context)
        addSymbolView(context)
    }

    private fun setDataToVisualView(oo: VisualData?) {
        if (oo == null) return
        // Integer division truncates: with sizeFactor 400, angle 1000 and dpi 400 the numerator
        // 2,326,400,000,000 over 254,000,000,000 gives 9 px; the ×10 over inchDivisor part scales
        // by dpi/25.4.
        var width =
            ((sizeFactor * oo.angle * distanceFactor * dpi * 10) / (milliScale * microScale * inchDivisor)) //dpi值是ppi值
        // Keeps a large angle or high density from making the symbol wider than the screen.
        if (width > screenWidth) width = screenWidth
        symbolView?.apply {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // Equal width and height keep the symbol square.
                this.width = width.toInt()
                this.height = width.toInt()
            }
            requestLayout()
            (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            // The parent is asked to lay out again too, so the FrameLayout remeasures around the
            // new child size.
            this@OptotypeView.requestLayout()
        }
    }

    fun initDisplayMetrics(context: Context) {
        try {
            // A failure in any step is swallowed, leaving the earlier value, 0 by default.
            screenWidth = DeviceUtil.getScreenWidth().toLong()
            val windowManager: WindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            // getRealMetrics covers the full display; xdpi is its horizontal physical density.
            display.getRealMetrics(displayMetrics)
            dpi = floor(displayMetrics.xdpi).toLong()
        } catch (ignore: Throwable) {
        }
    }

    fun addSymbolView(context: Context) {
        // The child gets FrameLayout's default params here; setDataToVisualView later writes its
        // size into those same params.
        symbolView = BarIndicatorView(context)
        addView(symbolView)
        (symbolView!!.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * 随机旋转标准字符: 0 / 90 / 180 / 270
     * */
    fun randomizeRotation() {
        // nextInt(360) yields 0–359 and the cumulative bounds pick the bucket, e.g. 200 fails the
        // first two checks and gives 180.
        val next: Int = Random.nextInt(360)
        when {
            (next <= 90) -> {
                rotation = 0
            }
            (next <= 180) -> {
                rotation = 90
            }
            (next <= 270) -> {
                rotation = 180
            }
            else -> {
                rotation = 270
            }
        }

        symbolView?.apply {
            // The qualified receiver reads this view's private field, while the unqualified
            // rotation inside apply is the child's View rotation in degrees clockwise.
            this.rotation = this@OptotypeView.rotation.toFloat()
        }
    }

    /**
     * 等级降低
     * */
    fun stepDown(): VisualData? {
        // At the floor nothing changes and null is returned; otherwise the resized visionData
        // comes back.
        if (visionData.level > 3.2f) {
            setLevel(getLowerLevel())
            return visionData
        }
        return null
    }


    /**
     * 等级增加
     * */
    fun stepUp(): VisualData? {
        // At the ceiling 5.1 nothing changes and null is returned.
        if (visionData.level < 5.1f) {
            setLevel(getHigherLevel())
            return visionData
        }
        return null
    }


    fun getVisionDirection(): VisionDirection {
        // Any value other than the four buckets maps to UP; 90 clockwise faces RIGHT.
        return when (rotation) {
            0 -> VisionDirection.UP
            90 -> VisionDirection.RIGHT
            180 -> VisionDirection.DOWN
            270 -> VisionDirection.LEFT
            else -> VisionDirection.UP
        }
    }

    /**
     * 设置等级
     * */
    fun setLevel(f: Float) {
        // The accepted 3.2–5.1 range matches the step tables and VisionGearView's levels.
        if (f < 3.2f)
            return
        if (f > 5.1f)
            return

        // Setting the current level again is a no-op, so no layout pass is requested.
        if (f == visionData.level)
            return

        // visionData is updated before resizing, because setDataToVisualView computes the width
        // from its angle.
        visionData.setLevelPreset(f)

        setDataToVisualView(visionData)
    }
}
