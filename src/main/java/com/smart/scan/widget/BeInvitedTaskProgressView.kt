/*
 * Renders a three-step invite-reward card. initView inflates the layout and collects each step's
 * amount, description, button, tappable amount area and marker view into parallel lists indexed 0
 * to 2. setData later fills those lists from a BeInvitedTaskProgressData whose task list must hold
 * exactly three entries. Each task's status decides its row's label, alpha, selection state and
 * click listener, and the last step marked as rewarded or ended sets how far the LineProgressView
 * is filled. Taps on active rows open the stored feature ad through AdEntityHelper, and the tip
 * views open a dialog, so setAct must supply an activity before either can do anything useful.
 */
package com.smart.scan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.api.bean.BeInvitedTaskProgressData
import com.smart.scan.homepage.home.bean.AdEntity
import home.sections.AdEntityHelper
import util.ClickGuard

class BeInvitedTaskProgressView : FrameLayout, View.OnClickListener {
    private var progressView: LineProgressView? = null
    private var totalRewardText: TextView? = null
    private var deadDateText: TextView? = null
    /**
     * Ad opened by step taps; it is set only when setData receives a feature link, and it is kept
     * across later calls that omit one.
     */
    private var featureAd: AdEntity? = null
    /**
     * Text shown in the tip dialog; when it is null or empty, onClick uses the built-in text and
     * then stores that text here.
     */
    private var tipDesc: String? = null
    private var activity: FragmentActivity? = null
    /**
     * The five lists below are parallel: position i in each belongs to task i, in the order the
     * layout ids one, two and three are added in initView.
     */
    private val cashViews: MutableList<TextView> = mutableListOf()
    private val cashLayouts: MutableList<FrameLayout> = mutableListOf()
    private val taskDesViews: MutableList<TextView> = mutableListOf()
    private val taskBtnViews: MutableList<TextView> = mutableListOf()
    private val nodeSelectViews: MutableList<View> = mutableListOf()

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
        initView(context)
    }

    @SuppressLint("MissingInflatedId")
    private fun initView(context: Context, ) {
        // Inflated with attachToRoot false and then added by hand, so the card becomes the single
        // child of this FrameLayout.
        val rootView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_be_invited_task_progress, this, false)
        addView(rootView)
        progressView = rootView.findViewById(R.id.lp_be_invited)
        // A total of 606 is the scale that the progress values chosen at the end of setData are
        // measured against; a progress of 606 fills the bar.
        progressView?.total = 606
        progressView?.progress = 0

        totalRewardText = rootView.findViewById(R.id.tv_total_reward)
        deadDateText = rootView.findViewById(R.id.tv_dead_date)

        // Both tip views are routed to the same branch in onClick.
        val tipText: TextView = rootView.findViewById(R.id.tv_tip)
        tipText.setOnClickListener(this)
        val tipImg: ImageView = rootView.findViewById(R.id.iv_tip)
        tipImg.setOnClickListener(this)

        val cashOne: TextView = rootView.findViewById(R.id.tv_single_task_cash_one)
        val cashTwo: TextView = rootView.findViewById(R.id.tv_single_task_cash_two)
        val cashThree: TextView = rootView.findViewById(R.id.tv_single_task_cash_three)
        cashViews.add(cashOne)
        cashViews.add(cashTwo)
        cashViews.add(cashThree)

        // The amount areas get no listener here; setData attaches one only to rows whose status is
        // 2.
        val cashLayoutOne: FrameLayout = rootView.findViewById(R.id.fl_cash_one)
        val cashLayoutTwo: FrameLayout = rootView.findViewById(R.id.fl_cash_two)
        val cashLayoutThree: FrameLayout = rootView.findViewById(R.id.fl_cash_three)
        cashLayouts.add(cashLayoutOne)
        cashLayouts.add(cashLayoutTwo)
        cashLayouts.add(cashLayoutThree)

        val taskDesOne: TextView = rootView.findViewById(R.id.tv_task_des_one)
        val taskDesTwo: TextView = rootView.findViewById(R.id.tv_task_des_two)
        val taskDesThree: TextView = rootView.findViewById(R.id.tv_task_des_three)
        taskDesViews.add(taskDesOne)
        taskDesViews.add(taskDesTwo)
        taskDesViews.add(taskDesThree)

        val taskBtnOne: TextView = rootView.findViewById(R.id.tv_task_btn_one)
        val taskBtnTwo: TextView = rootView.findViewById(R.id.tv_task_btn_two)
        val taskBtnThree: TextView = rootView.findViewById(R.id.tv_task_btn_three)
        taskBtnViews.add(taskBtnOne)
        taskBtnViews.add(taskBtnTwo)
        taskBtnViews.add(taskBtnThree)

        val nodeOne: View = rootView.findViewById(R.id.v_node_select_one)
        val nodeTwo: View = rootView.findViewById(R.id.v_node_select_two)
        val nodeThree: View = rootView.findViewById(R.id.v_node_select_three)
        nodeSelectViews.add(nodeOne)
        nodeSelectViews.add(nodeTwo)
        nodeSelectViews.add(nodeThree)
    }

    override fun onClick(view: View?) {
        view?.let {
            // Rapid repeated taps are dropped before any branch runs.
            if (ClickGuard.isFastClick()) {
                return
            }

            when (view.id) {
                R.id.fl_cash_one, R.id.fl_cash_two, R.id.fl_cash_three, R.id.tv_task_btn_one, R.id.tv_task_btn_two, R.id.tv_task_btn_three -> {
                    // Without an activity from setAct and an ad from setData, taps on amounts and
                    // buttons do nothing.
                    if (activity != null && featureAd != null) {
                        featureAd?.let {
                            // The event carries the ad's own clickEvent, tagged with fixed page
                            // and type values, and it is passed along with the ad to the helper
                            // that handles the click.
                            val featureEvent = WlbEvent.Builder("click")
                                .page("page")
                                .type("reward")
                                .clickEvent(it.clickEvent)
                                .build()
                            AdEntityHelper.handleClickWithEvent(it, activity!!, featureEvent)
                        }
                    }
                }

                R.id.tv_tip, R.id.iv_tip -> {
                    // Falls back to the fixed explanation when setData supplied no desc, and
                    // caches it so that later taps reuse it.
                    if (TextUtils.isEmpty(tipDesc)) {
                        tipDesc = "您是被邀请的新用户，您在注册之后的15天内，每天使用5次功能可获得1次任务奖励。您每天仅能获得1次奖励，累计可获得10次。"
                    }
                    OneButtonDialog.createDialog(activity)
                        .setButtonText("知道啦")
                        .setTitleText("温馨提示")
                        .setContentText(tipDesc)
                        .show()
                }
            }
        }
    }

    fun setAct(activity: FragmentActivity?) {
        this.activity = activity
    }

    @SuppressLint("SetTextI18n")
    fun setData(dataBean: BeInvitedTaskProgressData?) {
        // Null data leaves every view unchanged; each field below is likewise applied only when it
        // is present, so values from an earlier call survive a partial update.
        if (dataBean == null) {
            return
        }

        if (dataBean.totalGain != null) {
            totalRewardText?.text = "已获得 ¥${dataBean.totalGain}"
        }

        dataBean.featureLink?.let {
            featureAd = it
        }

        if (dataBean.desc != null) {
            tipDesc = dataBean.desc
        }

        if (dataBean.date != null) {
            deadDateText?.text = "${dataBean.date}"
        }

        // The header fields above are applied even when the task list is rejected here. Any size
        // other than three stops at this point, because every view list has exactly three slots.
        val taskList = dataBean.tasks
        if (taskList == null || taskList.size != 3) {
            return
        }

        // Index of the last task whose status is 1 or 4; it stays -1 when no task has either
        // status, and it drives the bar fill after the loop.
        var nodeRewardPos = -1
        taskList.forEachIndexed { index, task ->
            task?.let {
                // A null task entry leaves its whole row untouched.
                val desc = it.desc
                if (!desc.isNullOrEmpty()) {
                    taskDesViews[index].text = desc
                }

                val rewardNum = it.money
                // The amount is parsed as a float and shown with one decimal in the default
                // locale, so "2" becomes "¥2.0"; text that does not parse is swallowed by
                // runCatching and the old amount stays.
                if (!rewardNum.isNullOrEmpty()) {
                    runCatching {
                        val format = String.format("%.1f", rewardNum.toFloat())
                        cashViews[index].text = "¥$format"
                    }
                }

                // Each status branch sets the whole row state, so a row that changes status
                // between calls does not keep a stale listener or alpha.
                when (it.status?.toLong()) {
                    null -> {
                        // no status: the row keeps its current state
                    }

                    // Only status 2 makes the button and amount area clickable, which routes their
                    // taps to the ad branch of onClick.
                    2L -> { //去完成
                        taskBtnViews[index].text = "去完成"
                        taskBtnViews[index].alpha = 1F
                        taskBtnViews[index].setOnClickListener(this)
                        taskBtnViews[index].isSelected = true
                        cashLayouts[index].alpha = 1F
                        cashLayouts[index].setOnClickListener(this)
                        nodeSelectViews[index].visibility = GONE
                    }

                    // Rewarded rows dim the amount, show the marker and move nodeRewardPos;
                    // because the loop runs in index order, the highest such index wins.
                    1L -> { //已发放
                        taskBtnViews[index].text = "已发放"
                        taskBtnViews[index].alpha = 1F
                        taskBtnViews[index].setOnClickListener(null)
                        taskBtnViews[index].isSelected = false
                        cashLayouts[index].alpha = 0.7F
                        cashLayouts[index].setOnClickListener(null)
                        nodeSelectViews[index].visibility = VISIBLE
                        nodeRewardPos = index
                    }

                    3L -> { //待解锁
                        taskBtnViews[index].text = "待解锁"
                        taskBtnViews[index].alpha = 0.7F
                        taskBtnViews[index].setOnClickListener(null)
                        taskBtnViews[index].isSelected = true
                        cashLayouts[index].alpha = 1F
                        cashLayouts[index].setOnClickListener(null)
                        nodeSelectViews[index].visibility = GONE
                    }

                    4L -> { //已结束
                        taskBtnViews[index].text = "已结束"
                        taskBtnViews[index].alpha = 1F
                        taskBtnViews[index].setOnClickListener(null)
                        taskBtnViews[index].isSelected = false
                        cashLayouts[index].alpha = 0.7F
                        cashLayouts[index].setOnClickListener(null)
                        nodeSelectViews[index].visibility = VISIBLE
                        nodeRewardPos = index
                    }

                    else -> {
                        // Unknown statuses look the same as status 4 but do not move
                        // nodeRewardPos, so they never advance the bar.
                        taskBtnViews[index].text = "已结束"
                        taskBtnViews[index].alpha = 1F
                        taskBtnViews[index].setOnClickListener(null)
                        taskBtnViews[index].isSelected = false
                        cashLayouts[index].alpha = 0.7F
                        cashLayouts[index].setOnClickListener(null)
                        nodeSelectViews[index].visibility = VISIBLE
                    }
                }
            }
        }

        // Maps the last finished step to a fill measured against the total of 606. For statuses
        // [1, 4, 2], nodeRewardPos is 1, which gives 414; for [1, 1, 1] it gives 606, a full bar.
        when (nodeRewardPos) {
            -1 -> {
                progressView?.progress = 0
            }

            0 -> {
                progressView?.progress = 192
            }

            1 -> {
                progressView?.progress = 414
            }

            2 -> {
                progressView?.progress = 606
            }
        }
    }
}
