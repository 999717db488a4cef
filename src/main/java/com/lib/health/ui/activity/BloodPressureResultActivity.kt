/*
 * Shows a blood-pressure result: initData hides the value group, title and description views, and
 * bindData reveals them, prints sp and dp, classifies the pair through HealthThresholds and drives
 * the circular bar. The bar does not plot the readings; animateProgress places it at a random
 * point inside a fixed band chosen by stage and colours it to match. getStageTitleRes and
 * getStageDescRes supply the stage title and description texts.
 */
package com.lib.health.ui.activity

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.visible
import com.lib.bizcommon.ui.widget.CircularProgressBar
import com.lib.health.R
import com.lib.health.bean.BloodPressureData
import com.lib.health.utils.VitalSignStage
import app.bootstrap.AppContextHolder
import app.health.HealthThresholds
import range.ValueRange
import kotlin.random.Random

@Route(path = "/health/activity/bp_result", name = "血压检测结果页")
class BloodPressureResultActivity : HealthResultActivity<BloodPressureData>() {

    val bloodPressureBar by bindView<CircularProgressBar>(R.id.cpb_blood_pressure)
    val bpValuesGroup by bindView<View>(R.id.vg_bp_values)
    val bpValueView by bindView<TextView>(R.id.tv_bp_value)
    val descView by bindView<TextView>(R.id.tv_desc)

    val tvResultLabel by bindView<TextView>(R.id.tv_result_label)
    val tvResultDesc by bindView<TextView>(R.id.tv_result_desc)

    override fun getLayoutId() = R.layout.activity_blood_pressure_result

    override fun initData() {
        gone(bpValuesGroup)
        gone(descView)
        gone(tvResultLabel)
        gone(tvResultDesc)
    }

    override fun bindData(data: BloodPressureData) {
        visible(bpValuesGroup)
        visible(descView)
        visible(tvResultLabel)
        visible(tvResultDesc)

        // The sp_and_dp format receives sp first and dp second.
        bpValueView.text = AppContextHolder.getContext().getString(
            R.string.sp_and_dp,
            data.sp,
            data.dp
        )

        // One stage is derived from both readings and drives the bar, title and description alike.
        val stage = HealthThresholds.classifyBloodPressure(data.sp, data.dp)

        animateProgress(stage)
        descView.setText(getStageTitleRes(stage))
        tvResultDesc.setText(getStageDescRes(stage))
    }

    // Animates the bar to a random value inside the band of the given stage, tinted per stage.
    fun animateProgress(stage: VitalSignStage) {
        // The bands on the 0–90 bar do not overlap: LOW 20–30, NORMAL 40–50, HIGH 70–80.
        val range1 = ValueRange(20, 30)
        val range2 = ValueRange(40, 50)
        val range3 = ValueRange(70, 80)

        val min = 0F
        val max = 90F

        // The bar's full scale is 90, so a value of 45 fills half of it.
        bloodPressureBar.progressMax = max

        val progressValue: Int
        val bgBarColor: Int
        val progressBarColor: Int

        // The when is exhaustive over the stages, so each val is assigned exactly once.
        when (stage) {
            VitalSignStage.LOW -> {
                // nextInt excludes the upper bound, so LOW gives 20 to 29.
                progressValue = Random.nextInt(range1.getMin(), range1.getMax())
                // The track colour is the stroke colour at low 0x33 alpha; the opaque 0xFF
                // literals exceed Int range and are typed Long, hence toInt().
                bgBarColor = 0x33FFB700
                progressBarColor = 0xFFFFB700.toInt()
            }

            VitalSignStage.HIGH -> {
                progressValue = Random.nextInt(range3.getMin(), range3.getMax())
                bgBarColor = 0x33FE575A
                progressBarColor = 0xFFFE575A.toInt()
            }

            VitalSignStage.NORMAL -> {
                progressValue = Random.nextInt(range2.getMin(), range2.getMax())
                bgBarColor = 0x336ECD79
                progressBarColor = 0xFF6ECD79.toInt()
            }
        }

        bloodPressureBar.backgroundProgressBarColor = bgBarColor
        bloodPressureBar.progressBarColor = progressBarColor

        // Starting at 0 every time, the bar sweeps up to the target in one second with
        // ease-in-out.
        val progressAnimator = ValueAnimator.ofFloat(min, progressValue.toFloat())

        progressAnimator.addUpdateListener { animation -> updateBarProgress(animation) }

        progressAnimator.duration = 1000
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator.start()
    }

    private fun updateBarProgress(animation: ValueAnimator) {
        // The cast holds because ofFloat animates Float values.
        bloodPressureBar.progress = animation.animatedValue as Float
    }

    fun getStageTitleRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.blood_pressure_low
        VitalSignStage.NORMAL -> R.string.blood_pressure_normal
        VitalSignStage.HIGH -> R.string.blood_pressure_high
    }

    fun getStageDescRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.blood_pressure_desc_for_low
        VitalSignStage.NORMAL -> R.string.blood_pressure_desc_for_normal
        VitalSignStage.HIGH -> R.string.blood_pressure_desc_for_high
    }
}
