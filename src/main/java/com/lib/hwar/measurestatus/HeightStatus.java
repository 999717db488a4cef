package com.lib.hwar.measurestatus;

/**
 * @Description: 测量状态
 */

public enum HeightStatus {
    TYPE_IDLE, // 闲置状态
    /**
     * The two measuring states differ only in whether a face has been recognised.
     */
    TYPE_MEASURING_NO_FACE, //测量中，未识别到人脸
    TYPE_MEASURING_HAS_FACE, //测量中，已识别到人脸
    TYPE_MEASURED, //测量完成
    TYPE_PICKING // 选择点位状态
}
