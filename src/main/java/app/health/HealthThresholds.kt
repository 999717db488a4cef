/*
 * Holds the numeric cut-offs for health readings and turns raw vision, blood-pressure, oxygen and
 * heart-rate values into stage enums; each method depends only on its arguments.
 */
package app.health

import com.lib.health.utils.VisionDegreeStage
import com.lib.health.utils.VisionStage
import com.lib.health.utils.VitalSignStage

object HealthThresholds {
    const val VISION_NORMAL_LEVEL = 5f
    const val DEGREE_NORMAL = 0
    const val DEGREE_LIGHT_LIMIT = 300
    const val DEGREE_MIDDLE_LIMIT = 600
    const val BEATS_LOW_LIMIT = 60
    const val BEATS_HIGH_LIMIT = 100
    const val OXYGEN_LOW_LIMIT = 94
    const val OXYGEN_HIGH_LIMIT = 100
    const val SYSTOLIC_LOW_LIMIT = 90
    const val DIASTOLIC_LOW_LIMIT = 60
    const val SYSTOLIC_HIGH_LIMIT = 140
    const val DIASTOLIC_HIGH_LIMIT = 90

    @JvmStatic
    fun classifyVisionLevel(level: Float): VisionStage {
        return when {
            // This is exact float equality, so only a level of exactly 5.0 is NORMAL: 4.9 is
            // MYOPIA and 5.1 is HYPEROPIA.
            level == VISION_NORMAL_LEVEL -> VisionStage.NORMAL
            level < VISION_NORMAL_LEVEL -> VisionStage.MYOPIA
            else -> VisionStage.HYPEROPIA
        }
    }

    // -1 marks an unmeasurable degree and is treated as heavy
    @JvmStatic
    fun classifyVisionDegree(degree: Int): VisionDegreeStage {
        return when {
            degree == -1 -> VisionDegreeStage.HEAVY
            // Worked cases: 0 or any negative other than -1 is NORMAL, 150 is LIGHT, 300 and 599
            // are MIDDLE, and 600 is HEAVY.
            degree <= DEGREE_NORMAL -> VisionDegreeStage.NORMAL
            degree < DEGREE_LIGHT_LIMIT -> VisionDegreeStage.LIGHT
            degree < DEGREE_MIDDLE_LIMIT -> VisionDegreeStage.MIDDLE
            else -> VisionDegreeStage.HEAVY
        }
    }

    @JvmStatic
    fun classifyBloodPressure(systolic: Int, diastolic: Int): VitalSignStage {
        return when {
            // The low test runs first and wins, so 85/95 is LOW even though its diastolic value is
            // high. Upper limits are inclusive, so 140/90 is NORMAL while 141/80 or 120/91 is
            // HIGH.
            systolic >= SYSTOLIC_LOW_LIMIT && diastolic >= DIASTOLIC_LOW_LIMIT -> {
                if (systolic > SYSTOLIC_HIGH_LIMIT || diastolic > DIASTOLIC_HIGH_LIMIT) {
                    VitalSignStage.HIGH
                } else {
                    VitalSignStage.NORMAL
                }
            }
            else -> VitalSignStage.LOW
        }
    }

    @JvmStatic
    fun classifyOxygen(oxygen: Int): VitalSignStage {
        return when {
            // 94 through 100 inclusive is NORMAL; 93 is LOW and 101 is HIGH.
            oxygen < OXYGEN_LOW_LIMIT -> VitalSignStage.LOW
            oxygen > OXYGEN_HIGH_LIMIT -> VitalSignStage.HIGH
            else -> VitalSignStage.NORMAL
        }
    }

    @JvmStatic
    fun classifyBeats(beats: Int): VitalSignStage {
        return when {
            // 60 through 100 inclusive is NORMAL; for example, 59 is LOW and 101 is HIGH.
            beats < BEATS_LOW_LIMIT -> VitalSignStage.LOW
            beats > BEATS_HIGH_LIMIT -> VitalSignStage.HIGH
            else -> VitalSignStage.NORMAL
        }
    }
}
