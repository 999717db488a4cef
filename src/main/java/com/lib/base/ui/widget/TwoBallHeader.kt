package com.lib.base.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** Pull-to-refresh header of the lists: two coloured balls above the content. */
class TwoBallHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    init {
        val density = resources.displayMetrics.density
        val size = (10 * density).toInt()
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        for (color in intArrayOf(0xFF3097FD.toInt(), 0xFFFF6B6B.toInt())) {
            val ball = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                }
            }
            row.addView(ball, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, (60 * density).toInt()))
    }
}
