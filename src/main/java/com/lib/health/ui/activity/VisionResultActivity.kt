/*
 * Shows a finished vision test. The value group and texts stay hidden from initData until bindData
 * receives a VisionData. The level string is parsed to a float, falling back to 0f when it cannot
 * be parsed, and HealthThresholds classifies it to choose the label and description strings. For
 * myopia, the degree stage refines the description further.
 */
package com.lib.health.ui.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.visible
import com.lib.health.R
import com.lib.health.bean.VisionData
import com.lib.health.utils.VisionDegreeStage
import com.lib.health.utils.VisionStage
import app.health.HealthThresholds
import convert.toFloatOrDefault

@Route(path = "/health/activity/vision_result", name = "视力检测结果页")
class VisionResultActivity : HealthResultActivity<VisionData>() {
    private val vgVisionValues: View by bindView(R.id.vg_vision_values)
    private val tvVisionValue: TextView by bindView(R.id.tv_vision_value)
    private val tvVisionDesc: TextView by bindView(R.id.tv_vision_desc)
    private val tvResultLabel: TextView by bindView(R.id.tv_result_label)
    private val tvResultDesc: TextView by bindView(R.id.tv_result_desc)

    override fun getLayoutId(): Int {
        return R.layout.activity_vision_result
    }

    override fun initData() {
        vgVisionValues.gone()
        tvVisionDesc.gone()
        tvResultLabel.gone()
        // tvResultLabel is made visible in bindData, but its text is never set here, so it keeps
        // whatever the layout gives it.
        tvResultDesc.gone()
    }

    override fun bindData(data: VisionData) {
        vgVisionValues.visible()
        tvVisionDesc.visible()
        tvResultLabel.visible()
        tvResultDesc.visible()

        // Displayed as "level/core", using both values exactly as the data holds them.
        tvVisionValue.setText("${data.level}/${data.core}")
        tvVisionDesc.setText(getLevelLabelRes(data))
        tvResultDesc.setText(getDescriptionRes(data))
    }

    private fun getLevelLabelRes(data: VisionData): Int {
        return when (HealthThresholds.classifyVisionLevel(data.level.toFloatOrDefault(0f))) {
            VisionStage.NORMAL -> R.string.vision_normal
            VisionStage.MYOPIA -> R.string.vision_myopia
            VisionStage.HYPEROPIA -> R.string.vision_hyperopia
        }
    }

    /**
     * Normal and hyperopia levels ignore the degree. For myopia, the degree stage picks the light,
     * middle or heavy text, and a normal degree stage falls back to the normal description.
     * degreeStage is computed even when the level branch never uses it.
     */
    private fun getDescriptionRes(data: VisionData): Int {
        val degreeStage = HealthThresholds.classifyVisionDegree(data.degree)
        return when (HealthThresholds.classifyVisionLevel(data.level.toFloatOrDefault(0f))) {
            VisionStage.NORMAL -> R.string.vision_desc_for_normal
            VisionStage.HYPEROPIA -> R.string.vision_desc_for_hyperopia
            VisionStage.MYOPIA -> when (degreeStage) {
                VisionDegreeStage.NORMAL -> R.string.vision_desc_for_normal
                VisionDegreeStage.LIGHT -> R.string.vision_desc_for_myopia_light
                VisionDegreeStage.MIDDLE -> R.string.vision_desc_for_myopia_middle
                VisionDegreeStage.HEAVY -> R.string.vision_desc_for_myopia_heavy
            }
        }
    }
}
