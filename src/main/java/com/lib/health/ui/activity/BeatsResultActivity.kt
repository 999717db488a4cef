/*
 * Shows a heart-rate result screen: initData hides the result label and description, then bindData
 * receives BeatsData, shows the number, picks a description by HealthThresholds.classifyBeats and
 * plots the value on a three-segment scale. getStageTitleRes and getStageDescRes map each stage to
 * its string resources.
 */
package com.lib.health.ui.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.visible
import com.lib.health.R
import com.lib.health.bean.BeatsData
import com.lib.health.ui.widget.VitalSignsSegments
import com.lib.health.utils.VitalSignStage
import app.health.HealthThresholds

@Route(path = "/health/activity/beats_result", name = "心率检测结果页")
class BeatsResultActivity : HealthResultActivity<BeatsData>() {

    val tvBeatsValue by bindView<TextView>(R.id.tv_beats_value)
    val segmentsView by bindView<VitalSignsSegments>(R.id.v_segments)

    val tvResultLabel by bindView<TextView>(R.id.tv_result_label)
    val tvResultDesc by bindView<TextView>(R.id.tv_result_desc)

    override fun getLayoutId(): Int = R.layout.activity_beats_result

    override fun initData() {
        gone(tvResultLabel)
        gone(tvResultDesc)
    }

    override fun bindData(data: BeatsData) {
        visible(tvResultLabel)
        visible(tvResultDesc)

        tvBeatsValue.text = data.beats.toString()

        // Any stage other than HIGH or LOW falls to the normal text, matching getStageDescRes.
        tvResultDesc.setText(
            when (HealthThresholds.classifyBeats(data.beats)) {
                VitalSignStage.HIGH -> R.string.beats_desc_for_high
                VitalSignStage.LOW -> R.string.beats_desc_for_low
                else -> R.string.beats_desc_for_normal
            }
        )

        // A scale from 0 to 150 split at 60 and 100 gives three bands; only the two inner cuts get
        // labels.
        segmentsView.min = 0F
        segmentsView.max = 150F
        segmentsView.setSegmentRangesBoundary(
            floatArrayOf(segmentsView.min, 60F, 100F, segmentsView.max)
        )
        segmentsView.setSegmentBoundaryTexts(arrayOf("60", "100"))
        // Progress is the raw count, e.g. 72 beats lands in the middle band between 60 and 100.
        segmentsView.progress = data.beats.toFloat()
    }

    /**
     * The when is exhaustive over all three stages, so adding a stage forces a new branch here.
     */
    fun getStageTitleRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.beats_low
        VitalSignStage.HIGH -> R.string.beats_high
        VitalSignStage.NORMAL -> R.string.beats_normal
    }

    fun getStageDescRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.beats_desc_for_low
        VitalSignStage.HIGH -> R.string.beats_desc_for_high
        VitalSignStage.NORMAL -> R.string.beats_desc_for_normal
    }
}
