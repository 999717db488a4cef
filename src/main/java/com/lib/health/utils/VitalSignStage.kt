package com.lib.health.utils

/**
 * Reordering these constants changes their ordinals and compareTo results.
 */
enum class VitalSignStage {
    NORMAL, //正常
    HIGH, //偏高
    LOW,  //偏低
}
