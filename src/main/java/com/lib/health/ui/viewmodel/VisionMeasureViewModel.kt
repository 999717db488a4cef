/*
 * Keeps the state of a vision test: which eye is tested, five answer flags, the reached level and
 * the measured values, and turns the flags and level into a result grade. reset clears the flags
 * and level for a new round. toCorrectResultPage stores the result through the base class and then
 * opens the result page.
 */
package com.lib.health.ui.viewmodel

import android.app.Activity
import android.content.Intent
import com.lib.base.util.ktx.toResultPage
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.health.bean.VisionData
import com.lib.health.ui.activity.VisionMeasureTipActivity
import com.lib.health.ui.activity.VisionMeasurementActivity
import o00oOOOo.VisualData
import app.health.HealthNavigator
import util.KeyValueStore

class VisionMeasureViewModel : BaseViewModel() {

    var measureType = MeasureType.BOTH
    val selected = booleanArrayOf(false, false, false, false, false)
    var level = 0
    var measuring = false
    var primaryVisual: VisualData? = null
    var secondaryVisual: VisualData? = null

    /**
     * Read from and written to KeyValueStore on every access rather than held in a field, and
     * reads 3.6 until first written.
     */
    var cacheLevel: Float
        get() = KeyValueStore.getFloat(KEY_CACHE_LEVEL, 3.6f)
        set(value) {
            KeyValueStore.putFloat(KEY_CACHE_LEVEL, value)
        }

    companion object {
        const val KEY_CACHE_LEVEL = "key_cache_level"
    }

    fun reset() {
        for (i in selected.indices) {
            selected[i] = false
        }
        level = 0
    }

    /**
     * 设置测量类型
     */
    fun setMeasureType(position: Int?) {
        // A null position keeps the current type; any value other than 1 or 2 falls back to BOTH.
        position?.let {
            measureType = when (it) {
                0 -> MeasureType.BOTH
                1 -> MeasureType.LEFT
                2 -> MeasureType.RIGHT
                else -> MeasureType.BOTH
            }
        }
    }

    fun calcResultLevel(): Int {
        // Below level 3 the method returns 0 at once without counting. Otherwise level 4 with 3
        // flags set gives 2; level 5 with 1 flag gives 5-1=4, so 1; level 4 with 2 flags gives
        // 4-2=2, so 0.
        val correctCount = if (level < 3) {
            return 0
        } else {
            var count = 0
            for (item in selected) {
                if (item) {
                    ++count
                }
            }
            count
        }
        return if (correctCount >= 3) {
            2
        } else if (level - correctCount >= 3) {
            1
        } else {
            0
        }
    }

    /**
     * 保存记录
     */
    fun saveFeatureEntry(data: FeatureEntryData?) {
        HealthNavigator.openHealthRecords(data)
    }

    /**
     * 跳转结果校正页面
     */
    fun toCorrectResultPage(data: FeatureEntryData?, visual: VisualData, activity: Activity) {
        val timestamp = System.currentTimeMillis()
        // The record carries the measure type as its enum ordinal, and opening the result page is
        // passed as the trailing lambda.
        addRecordAndGoList(
            data,
            VisionData(measureType.ordinal, visual),
            timestamp
        ) {
            activity.toResultPage()
        }
    }

    /**
     * 打开提示页面
     */
    fun openTipActivity(activity: VisionMeasurementActivity) {
        val intent = Intent(activity, VisionMeasureTipActivity::class.java)
        activity.startActivity(intent)
    }
}
