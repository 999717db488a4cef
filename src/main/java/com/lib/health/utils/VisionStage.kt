package com.lib.health.utils

/**
 * Reordering these constants changes their ordinals and compareTo results.
 */
enum class VisionStage {
    NORMAL,  //正常
    MYOPIA,  //近视
    HYPEROPIA,  //远视
}
