/*
 * Runs an on-screen vision test. The user first picks a test type from the tabs and a starting
 * level on the gear dial. After an access check, the user answers the optotype's direction with
 * four buttons. Each answer is stored in the view model's selected array and shown on five
 * indicator images. When the view model decides the level is passed or failed, the test moves the
 * optotype up or down and repeats, or it opens the result page. The view model holds all progress
 * state: level index, measuring flag, primary and secondary visuals, and cached level. The
 * activity itself only routes input and redraws.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.closePage
import com.lib.base.util.ktx.lazyViewModel
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.health.R
import com.lib.health.ui.viewmodel.VisionMeasureViewModel
import com.lib.health.ui.widget.OptotypeView
import com.lib.health.ui.widget.VisionDirection
import com.lib.health.ui.widget.VisionGearView
import com.lib.main_service.IMainService
import util.ClickGuard
import util.StatusBarUtil

@Route(path = "/health/activity/visionmeasurement", name = "视力测量页面")
class VisionMeasurementActivity : FeatureEntryActivity(), View.OnClickListener {
    private val flTitle: FrameLayout by bindView(R.id.layout_title)
    private val tip: ConstraintLayout by bindView(R.id.ctr_tip)
    private val tabs: TabLayout by bindView(R.id.tl_func_tabs)
    private val visionMeasureView: OptotypeView by bindView(R.id.vision_measure_view)
    private val flCorrectResult: FrameLayout by bindView(R.id.fl_correct)
    private val correctOne: ImageView by bindView(R.id.iv_correct_one)
    private val correctTwo: ImageView by bindView(R.id.iv_correct_two)
    private val correctThree: ImageView by bindView(R.id.iv_correct_three)
    private val correctFour: ImageView by bindView(R.id.iv_correct_four)
    private val correctFive: ImageView by bindView(R.id.iv_correct_five)
    private val vGear: VisionGearView by bindView(R.id.v_gear)
    private val toMeasure: TextView by bindView(R.id.tv_btn_to_measure)
    private val flCorrect: FrameLayout by bindView(R.id.fl_btn)
    private val correctBtnUp: ImageView by bindView(R.id.iv_btn_up)
    private val correctBtnDown: ImageView by bindView(R.id.iv_btn_down)
    private val correctBtnLeft: ImageView by bindView(R.id.iv_btn_left)
    private val correctBtnRight: ImageView by bindView(R.id.iv_btn_right)
    private val viewModel: VisionMeasureViewModel by lazyViewModel(VisionMeasureViewModel::class.java)
    /**
     * Indicator images in answer order. initView fills this list so that index i matches
     * viewModel.selected[i], which refreshCorrectImages relies on.
     */
    private val correctViews = ArrayList<ImageView>()


    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化参数
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()

        // 设置状态栏
        StatusBarUtil.setStatusBarStyle(this, false)
        setContentView(R.layout.activity_vision_measurement)

        // flTitle is resolved lazily through bindView, so this call has to come after
        // setContentView.
        StatusBarUtil.addStatusBarPadding(flTitle)

        initView()
    }

    private fun initView() {
        viewModel.getLoading().observe(this) { show ->
            toggleLoadingDialogOnUi(show)
        }

        initTabs()

        initGearView()

        tip.setOnClickListener(this)
        toMeasure.setOnClickListener(this)
        correctBtnUp.setOnClickListener(this)
        correctBtnDown.setOnClickListener(this)
        correctBtnLeft.setOnClickListener(this)
        correctBtnRight.setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.to_history).setOnClickListener(this)

        correctViews.add(correctOne)
        correctViews.add(correctTwo)
        correctViews.add(correctThree)
        correctViews.add(correctFour)
        correctViews.add(correctFive)

        // Starts the optotype at the view model's cached level, the same value the gear scrolls to
        // in initGearView, so the dial and the chart agree when the page opens.
        visionMeasureView.setLevel(viewModel.cacheLevel)
    }

    private fun initGearView() {
        vGear.scrollToLevel(viewModel.cacheLevel)

        // Turning the dial sets the optotype to the chosen level; showResult later stops the dial
        // from taking touches.
        vGear.setOnLevelChange(object : VisionGearView.OnLevelChangeListener {
            override fun change(level: Float) {
                visionMeasureView.setLevel(level)
            }
        })
    }

    private fun initTabs() {
        tabs.addTab(tabs.newTab().setText("测试双眼"))
        tabs.addTab(tabs.newTab().setText("测试左眼"))
        tabs.addTab(tabs.newTab().setText("测试右眼"))

        // The first tab is selected before the listener is attached, so this initial selection
        // never calls setMeasureType. Only later changes reach the view model, with position 0, 1
        // or 2 for both eyes, left eye or right eye.
        tabs.selectTab(tabs.getTabAt(0))

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.setMeasureType(tab?.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Switches from setup to answering. It hides the tabs and the start button, shows the
     * indicator row and direction pad, locks the dial, and gives the optotype a random orientation
     * for the first answer.
     */
    private fun showResult() {
        tabs.visibility = View.GONE
        flCorrectResult.visibility = View.VISIBLE

        vGear.setAllowTouch(false)
        toMeasure.visibility = View.GONE
        flCorrect.visibility = View.VISIBLE

        visionMeasureView.randomizeRotation()
    }

    /**
     * Moves on after a level is passed (success) or failed. A pass sets measuring, saves the
     * current data as primaryVisual and tries stepUp. A fail before any pass tries stepDown. A
     * fail after a pass ends the test. When stepUp or stepDown returns null there is no next
     * level, so the test ends with the current data and a fixed cached level. Otherwise the
     * answers are reset, the indicators are redrawn and the dial scrolls to the new level.
     */
    private fun advanceMeasure(success: Boolean) {
        if (!success) {
            if (viewModel.measuring) {
                // Example: a pass at one level followed by a fail at the next. primaryVisual still
                // holds the passed level, which becomes both the cached level and the reported
                // result.
                viewModel.cacheLevel = viewModel.primaryVisual!!.level
                viewModel.toCorrectResultPage(featureData, viewModel.primaryVisual!!, this)
            }else {
                viewModel.secondaryVisual = visionMeasureView.stepDown()
                if (viewModel.secondaryVisual == null) {
                    viewModel.cacheLevel = 3.2f
                    viewModel.toCorrectResultPage(featureData, visionMeasureView.visionData, this)
                }else {
                    viewModel.reset()
                    refreshCorrectImages()
                    vGear.scrollToLevel(viewModel.secondaryVisual!!.level)
                }
            }
        }else {
            vGear.showRightArrow()
            viewModel.measuring = true
            viewModel.primaryVisual = visionMeasureView.visionData.duplicate()
            viewModel.secondaryVisual = visionMeasureView.stepUp()
            if (viewModel.secondaryVisual == null) {
                viewModel.cacheLevel = 5.1f
                viewModel.toCorrectResultPage(featureData, this.visionMeasureView.visionData, this)
            }else {
                viewModel.reset()
                refreshCorrectImages()
                vGear.scrollToLevel(viewModel.secondaryVisual!!.level)
            }
        }
    }

    /**
     * Entries below viewModel.level are answered and get the answered image, marked selected when
     * correct; the rest get the unanswered image. Example: level 2 with selected [true, false, …]
     * makes image 0 answered and selected, image 1 answered and not selected, and images 2 to 4
     * unanswered. selected may hold at most five entries, the size of correctViews.
     */
    private fun refreshCorrectImages() {
        val selected = viewModel.selected
        val size = selected.size
        for (i in 0..<size) {
            val correct = selected[i]
            if (i < viewModel.level) {
                correctViews[i].setImageResource(R.drawable.ic_vision_correct)
                correctViews[i].isSelected = correct
            } else {
                correctViews[i].setImageResource(R.drawable.ic_vision_no_correct)
            }
        }
    }

    /**
     * Stores whether the pressed direction matches the optotype's current orientation at slot
     * viewModel.level, then moves to the next slot. A calcResultLevel of 0 means the level is
     * still undecided, so only a new random orientation is shown. A value of 2 counts as a pass,
     * and any other non-zero value counts as a fail.
     */
    private fun onDirectionPressed(direction: VisionDirection) {
        viewModel.selected[viewModel.level] = (visionMeasureView.getVisionDirection() == direction)
        viewModel.level++
        refreshCorrectImages()

        val resultLevel = viewModel.calcResultLevel()
        if (resultLevel != 0) {
            advanceMeasure(resultLevel == 2)
        }else {
            visionMeasureView.randomizeRotation()
        }
    }

    override fun onClick(v: View?) {
        // Null views and clicks the guard treats as too fast are dropped, so one quick double tap
        // cannot record two answers.
        if (v == null || ClickGuard.isFastClick()) {
            return
        }

        val vId = v.id
        when(vId) {
            R.id.ctr_tip -> {
                viewModel.openTipActivity(this)
            }
            R.id.iv_back -> {
                closePage()
            }
            R.id.tv_btn_to_measure -> {
                // showResult runs only inside the access-check callback, so answering begins only
                // once that callback fires.
                IMainService.instance().checkAccess(featureKey, featureTitle, extra = featureExtra) {
                    showResult()
                }
            }
            R.id.to_history -> {
                viewModel.saveFeatureEntry(featureData)
            }
            R.id.iv_btn_up -> {
                onDirectionPressed(VisionDirection.UP)
            }
            R.id.iv_btn_down -> {
                onDirectionPressed(VisionDirection.DOWN)
            }
            R.id.iv_btn_left -> {
                onDirectionPressed(VisionDirection.LEFT)
            }
            R.id.iv_btn_right -> {
                onDirectionPressed(VisionDirection.RIGHT)
            }
        }
    }
}
