package com.lib.hwar.measurestatus;

/**
 * @Description: 测量状态
 */

public enum MeasureStatus {
    INIT_PLANE_STATUS, // 初始，未识别到平面状态
    ADJUSTING_STATUS, //识别到平面，调整中
    PREPARED_MEASURE_STATUS, // 已识别到平面，准备测量状态
    PREPARED_WITHOUT_MEASURE_STATUS, // 已识别到平面，但本次无法进行测量
    MEASURING_STATUS, // 测量状态
    /**
     * Each measuring state has a variant for when no plane is found at the current position.
     */
    MEASURING_WITHOUT_PLANE_STATUS, // 测量状态，但是当前位置无法检测到平面
    SOLID_MEASURE_STATUS, // 立体测量
    SOLID_WITHOUT_PLANE_STATUS // 立体测量状态,但是当前位置无法检测到平面
}
