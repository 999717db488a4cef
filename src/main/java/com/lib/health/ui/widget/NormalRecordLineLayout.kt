/*
 * Hosts an inflated record card that holds a title TextView and a LineChartView, and forwards
 * title text and line data to them. The layout resource comes from getLayoutId and is inflated in
 * the constructor. onViewCreated then receives the inflated root so subclasses can bind further
 * views. The data hooks do nothing here and are left for subclasses to override.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.bootstrap.AppContextHolder
import o00oOOOo.LineData
import com.lib.bizcommon.func.ParsedResultData
import com.lib.health.R

open class NormalRecordLineLayout : FrameLayout {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // initView runs inside the base constructor, so an overriding getLayoutId or onViewCreated
        // executes before the subclass's own property initializers.
        initView(context)
    }

    private var titleView: TextView? = null
    /**
     * Stays null if the chosen layout has no line_chart_view, and setLine then does nothing.
     */
    var mLineChartView: LineChartView? = null

    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        // Resolves the string through the application-wide context instead of this view's context.
        titleView?.text = AppContextHolder.getContext().getString(titleRes)
    }

    private fun initView(context: Context) {
        // Inflates without attaching so the root's layout params come from this FrameLayout, then
        // adds it explicitly.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), this, false)
        addView(view)

        titleView = view.findViewById(R.id.tv_record_title)
        mLineChartView = view.findViewById(R.id.line_chart_view)

        onViewCreated(view)
    }

    /**
     * 布局加载完成后回调
     */
    open fun onViewCreated(view: View?) {

    }

    /**
     * 设置数据
     */
    open fun onDataBound(dataList: List<ParsedResultData>?) {

    }

    /**
     * 刷新数据
     */
    open fun onDataUpdated(data: List<ParsedResultData>?) {

    }

    /**
     * 布局id
     */
    open fun getLayoutId(): Int {
        return R.layout.layout_normal_record_line_layout
    }


    fun setLine(line: LineData) {
        mLineChartView?.setLine(line)
    }
}
