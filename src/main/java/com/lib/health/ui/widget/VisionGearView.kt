/*
 * Shows a horizontally scrolling strip of 20 items, each with a threshold and a level value from
 * two parallel tables, and tracks which item sits in the centre. The constructor builds tables and
 * sizes, then inflates a start spacer, the items and an end spacer, so scroll offset i times
 * itemWidth centres item i. Every scroll change is turned into an index by snapToScrollPosition;
 * setSelectedIndex moves the selected state of both text views and reports the new level to the
 * listener. Tapping an item scrolls to it, and allowTouch switches off both dragging and tapping.
 */
package com.lib.health.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lib.health.R
import java.util.ArrayList
import util.DeviceUtil

/**
 * 标准视力表
 * */
class VisionGearView : HorizontalScrollView {

    /**
     * Receives the level of the newly selected item, and only when the selection actually changes.
     */
    interface OnLevelChangeListener {
        fun change(fValue: Float)
    }

    /**
     * 等级值
     * */
    private val levelValues = FloatArray(20)

    /**
     * 粗略值
     * */
    private val thresholdValues = FloatArray(20)

    /**
     * 每个item的View
     * */
    private val itemViews = ArrayList<View>()

    /**
     * Pixel width of one item (70dp), also the scroll distance between neighbouring items.
     */
    private var itemWidth = 0

    /**
     * Used only to size the two spacers.
     */
    private var screenWidth = 0

    private var itemHeight = 0

    /**
     * 默认从第0个开始
     * */
    private var selectedIndex = 0

    private var levelChangeListener: OnLevelChangeListener? = null

    /**
     * When false, dragging and item clicks are both ignored.
     */
    private var allowTouch = true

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
        // initDimensions must come before populateItems, since spacer and item sizes read its
        // values; item 0 is then marked selected without notifying any listener.
        initDimensions()
        populateItems(context)
        setupScrollListener()
        itemViews[selectedIndex].findViewById<TextView>(R.id.tv_core).isSelected = true
        itemViews[selectedIndex].findViewById<TextView>(R.id.tv_level).isSelected = true
    }

    fun initLevelTables() {
        // Levels rise from 3.2 to 5.1 in 0.1 steps; each threshold at the same index is the text
        // shown in that item's tv_core.
        levelValues[0] = 3.2f
        thresholdValues[0] = .015f

        levelValues[1] = 3.3f
        thresholdValues[1] = .02f

        levelValues[2] = 3.4f
        thresholdValues[2] = .025f

        levelValues[3] = 3.5f
        thresholdValues[3] = .031f

        levelValues[4] = 3.6f
        thresholdValues[4] = .039f

        levelValues[5] = 3.7f
        thresholdValues[5] = .05f

        levelValues[6] = 3.8f
        thresholdValues[6] = .06f

        levelValues[7] = 3.9f
        thresholdValues[7] = .08f

        levelValues[8] = 4.0f
        thresholdValues[8] = .1f

        levelValues[9] = 4.1f
        thresholdValues[9] = .12f

        levelValues[10] = 4.2f
        thresholdValues[10] = .15f

        levelValues[11] = 4.3f
        thresholdValues[11] = .2f

        levelValues[12] = 4.4f
        thresholdValues[12] = .25f

        levelValues[13] = 4.5f
        thresholdValues[13] = .3f

        levelValues[14] = 4.6f
        thresholdValues[14] = .4f

        levelValues[15] = 4.7f
        thresholdValues[15] = .5f

        levelValues[16] = 4.8f
        thresholdValues[16] = .6f

        levelValues[17] = 4.9f
        thresholdValues[17] = .8f

        levelValues[18] = 5f
        thresholdValues[18] = 1.0f

        levelValues[19] = 5.1f
        thresholdValues[19] = 1.2f
    }

    fun initDimensions() {
        initLevelTables()
        itemWidth = DeviceUtil.dp2px(70)
        itemHeight = DeviceUtil.dp2px(54)
        screenWidth = DeviceUtil.getScreenWidth()
    }

    fun setupScrollListener() {
        // Every scroll change, including ones started by scrollToLevel, re-derives the selection.
        setOnScrollChangeListener { _, scrollX, _, _, _ ->
            snapToScrollPosition(scrollX)
        }
    }

    fun populateItems(context: Context) {
        val container = LinearLayout(context)
        addView(container)
        container.orientation = LinearLayout.HORIZONTAL

        val layoutInflater = LayoutInflater.from(context)

        val startItemView =
            layoutInflater.inflate(R.layout.layout_gear_start_view, container, false)
        container.addView(startItemView)
        // A spacer of (screenWidth - itemWidth)/2 centres item i at offset i*itemWidth: with a
        // 1080 screen and 210 items the spacer is 435, item 2 starts at 855, and scrolled by 420
        // it spans 435–645, centred on 540.
        startItemView.layoutParams.width = (screenWidth - itemWidth) / 2
        startItemView.layoutParams.height = itemHeight

        for (i in levelValues.indices) {
            val itemView = layoutInflater.inflate(R.layout.layout_gear_item_view, container, false)
            container.addView(itemView)
            itemViews.add(itemView)
            itemView.layoutParams.height = itemHeight
            itemView.layoutParams.width = itemWidth
            // Captured per item so each click listener scrolls to its own level.
            val fValue = levelValues[i]
            itemView.findViewById<TextView>(R.id.tv_core).text =
                thresholdValues[i].toString()
            itemView.findViewById<TextView>(R.id.tv_level).text =
                levelValues[i].toString()
            itemView.setOnClickListener {
                if (allowTouch)
                    scrollToLevel(fValue)
            }
        }

        val endItemView = layoutInflater.inflate(R.layout.layout_gear_end_view, container, false)
        container.addView(endItemView)
        // The matching end spacer lets the last item scroll to the centre.
        endItemView.layoutParams.width = (screenWidth - itemWidth) / 2
        endItemView.layoutParams.height = itemHeight
    }

    /**
     * 根据滚动位置选中对应的档位
     * */
    fun snapToScrollPosition(x: Int) {
        // Selects the item whose centre is nearest: item i wins for x in (i*w - w/2, i*w + w/2];
        // with w 210, x 300 gives (300-105)/210 = 0 plus 1, so index 1, and x 316 gives index 2.
        if (x <= itemWidth / 2) {
            setSelectedIndex(0)
        } else {
            val index = getIndex(x - itemWidth / 2)
            setSelectedIndex(index + 1)
        }
    }

    fun showRightArrow() {
        // Changes only the arrow of the currently selected item.
        itemViews[selectedIndex].findViewById<ImageView>(R.id.iv_right).visibility = VISIBLE
    }

    fun scrollToLevel(fValue: Float) {
        for (i in levelValues.indices) {
            // Exact Float equality; a value not in the table does nothing.
            if (levelValues[i] == fValue) {
                // post queues the scroll on the view's message queue instead of scrolling at once.
                post {
                    scrollTo(i * itemWidth, 0)
                }
                return
            }
        }
    }

    private fun getIndex(scrollX: Int): Int {
        var index = scrollX / itemWidth
        // Caps at 18 so the caller's +1 never passes the last index 19, even when scrolled beyond
        // the end.
        if (index > levelValues.size - 2) index = levelValues.size - 2
        return index
    }

    fun setSelectedIndex(index: Int) {
        // The old item is deselected before the new one is marked; an unchanged index returns
        // early, so the listener fires once per change.
        if (selectedIndex != index) {
            itemViews[selectedIndex].findViewById<TextView>(R.id.tv_core).isSelected = false
            itemViews[selectedIndex].findViewById<TextView>(R.id.tv_level).isSelected = false
            selectedIndex = index
            itemViews[selectedIndex].findViewById<TextView>(R.id.tv_core).isSelected = true
            itemViews[selectedIndex].findViewById<TextView>(R.id.tv_level).isSelected = true
            levelChangeListener?.change(levelValues[selectedIndex])
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false drops the gesture so the strip cannot be dragged; item clicks check
        // allowTouch themselves.
        if (!allowTouch) return false
        return super.onTouchEvent(ev)
    }

    fun setAllowTouch(allowTouch: Boolean) {
        this.allowTouch = allowTouch
    }

    fun setOnLevelChange(listener: OnLevelChangeListener) {
        levelChangeListener = listener
    }
}
