package com.lib.health.utils

/**
 * 轻中重
 */
enum class VisionDegreeStage {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal and compareTo results.
     */
    NORMAL,  //正常
    LIGHT,  //轻度
    MIDDLE,  //中度
    HEAVY,  //重度
}
