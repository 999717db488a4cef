/*
 * Shows a blood-oxygen result screen: initData hides the result label and description, then
 * bindData receives BloodOxygenData, shows o2, picks a description by
 * HealthThresholds.classifyOxygen and plots o2 on a segmented scale. getStageTitleRes and
 * getStageDescRes map each stage to its string resources.
 */
package com.lib.health.ui.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.visible
import com.lib.health.R
import com.lib.health.bean.BloodOxygenData
import com.lib.health.ui.widget.VitalSignsSegments
import com.lib.health.utils.VitalSignStage
import app.health.HealthThresholds

@Route(path = "/health/activity/bo_result", name = "血氧检测结果页")
class BloodOxygenResultActivity : HealthResultActivity<BloodOxygenData>() {

    val tvBoValue by bindView<TextView>(R.id.tv_bo_value)
    val segmentsView by bindView<VitalSignsSegments>(R.id.v_segments)

    val tvResultLabel by bindView<TextView>(R.id.tv_result_label)
    val tvResultDesc by bindView<TextView>(R.id.tv_result_desc)

    override fun getLayoutId(): Int = R.layout.activity_blood_oxygen_result

    override fun initData() {
        gone(tvResultLabel)
        gone(tvResultDesc)
    }

    override fun bindData(data: BloodOxygenData) {
        visible(tvResultLabel)
        visible(tvResultDesc)

        tvBoValue.text = data.o2.toString()

        // HIGH and LOW get their own texts; any other stage uses the normal one.
        tvResultDesc.setText(
            when (HealthThresholds.classifyOxygen(data.o2)) {
                VitalSignStage.HIGH -> R.string.blood_oxygen_desc_for_high
                VitalSignStage.LOW -> R.string.blood_oxygen_desc_for_low
                else -> R.string.blood_oxygen_desc_for_normal
            }
        )

        // A scale from 80 to 120 with cuts at 94 and 100 makes bands 80–94, 94–100 and 100–120;
        // only 94 and 100 are labelled.
        segmentsView.min = 80F
        segmentsView.max = 120F
        segmentsView.setSegmentRangesBoundary(
            floatArrayOf(segmentsView.min, 94F, 100F, segmentsView.max)
        )
        segmentsView.setSegmentBoundaryTexts(arrayOf("94", "100"))
        // For example, an o2 of 97 sits in the middle band, while 92 falls in the lowest.
        segmentsView.progress = data.o2.toFloat()
    }

    /**
     * Like getStageDescRes, the when covers every stage, so no else branch is needed.
     */
    fun getStageTitleRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.blood_oxygen_low
        VitalSignStage.HIGH -> R.string.blood_oxygen_high
        VitalSignStage.NORMAL -> R.string.blood_oxygen_normal
    }

    fun getStageDescRes(stage: VitalSignStage) = when (stage) {
        VitalSignStage.LOW -> R.string.blood_oxygen_desc_for_low
        VitalSignStage.HIGH -> R.string.blood_oxygen_desc_for_high
        VitalSignStage.NORMAL -> R.string.blood_oxygen_desc_for_normal
    }
}
