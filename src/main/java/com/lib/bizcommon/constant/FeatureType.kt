/*
 * Collects feature identifier strings, each equal to its constant's name, as companion constants
 * of an annotation class that takes no parameters.
 */
package com.lib.bizcommon.constant

annotation class FeatureType {

    companion object{
        //口算批改
        const val ARITHMETIC_CORRECTION="ARITHMETIC_CORRECTION"
        //血氧
        const val HEALTH_BO="HEALTH_BO"
        //心率
        const val HEALTH_HR="HEALTH_HR"
        //血压
        const val HEALTH_BP="HEALTH_BP"
        //体征
        const val HEALTH_MEDICINE="HEALTH_MEDICINE"
        //视力
        const val HEALTH_VISION="HEALTH_VISION"
    //拍题AI
        const val QUESTION_ANSWER="QUESTION_ANSWER"
        //作业批改
        const val HOMEWORK_CORRECTION="HOMEWORK_CORRECTION"
        //AI写作
        const val WRITING_CORRECTION="WRITING_CORRECTION"
        //中文/英文
        const val CHINESE_WRITING="CHINESE_WRITING"
        const val ENGLISH_WRITING="ENGLISH_WRITING"
    }
}
