package com.smart.scan.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The mastery level of a wrong note (1 全懂, 2 略懂, 3 不懂) as a label; its level colour shows while
 * it is selected, grey otherwise.
 */
class StudyLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = levelBackground(COLORS[0])
    }

    fun bindLevel(level: Int): View {
        val index = if (level in 1..3) level else 0
        text = NAMES[index]
        background = levelBackground(COLORS[index])
        return this
    }

    private fun levelBackground(color: Int) = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(color))
        addState(intArrayOf(), ColorDrawable(Color.parseColor("#B0B0B0")))
    }

    companion object {
        private val NAMES = arrayOf("", "全懂", "略懂", "不懂")
        private val COLORS = intArrayOf(
            Color.parseColor("#3377FF"), Color.parseColor("#2EA84F"),
            Color.parseColor("#F08C00"), Color.parseColor("#E03C31")
        )
    }
}
