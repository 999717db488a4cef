/*
 * Defines the route path and Chinese display name for each page, as constants on an interface
 * companion so any module can use them without an instance. Each page has a PATH_ constant shaped
 * "/group/activity/page" and a matching NAME_ label. The first segment of each path is one of
 * Group's values: "ar", "health" or "aitutor". Because these are const val, their values are
 * inlined into calling code at compile time, so a changed value reaches only the modules that are
 * recompiled.
 */
package com.lib.bizcommon.constant

interface ActivityRoute {

    companion object {
        //region  主模块
        const val PATH_MAIN = "/ar/activity/main"
        /**
         * PATH_MAIN starts with "ar", equal to Group.MAIN, so the main page shares its group with
         * the measuring tools.
         */
        const val NAME_MAIN = "主页"
        //endregion

        //region  子功能

        //子功能二级页面
        const val PATH_SUB_FEATURES = "/ar/activity/subFeatures"
        const val NAME_SUB_FEATURES = "二级功能页面"

        //测量


        //AR测距
        const val PATH_AR_MEASURE = "/ar/activity/belrilia"
        /**
         * The last segment of PATH_AR_MEASURE differs from the constant's name, so search for this
         * route by the constant, not by a word in the string.
         */
        const val NAME_AR_MEASURE = "AR测距页面"

        //地块测量
        const val PATH_PLOT_MEASURE = "/ar/activity/plotmeasure"
        const val NAME_PLOT_MEASURE = "地块测量页面"

        //海拔测量
        const val PATH_ALTITUDE = "/ar/activity/altitude"
        const val NAME_ALTITUDE = "海拔测量"

        //噪音测量
        const val PATH_NOISE = "/ar/activity/noise"
        const val NAME_NOISE = "噪音测量页面"

        //视力测量
        const val PATH_VISION_MEASUREMENT = "/health/activity/visionmeasurement"
        /**
         * Listed among the measuring pages, but PATH_VISION_MEASUREMENT is under the "health"
         * group, unlike the "ar" paths around it.
         */
        const val NAME_VISION_MEASUREMENT = "视力测量页面"

        //尺子
        const val PATH_RULER = "/ar/activity/ruler"
        const val NAME_RULER = "尺子页面"

        //震动除尘
        const val PATH_VIBRATION = "/ar/activity/vibration"
        const val NAME_VIBRATION = "震动除尘页面"

        //健康
        //健康记录
        const val PATH_HEALTH_RECORDS = "/health/activity/records"
        const val NAME_HEALTH_RECORDS = "检测记录页"

        //血氧检测结果
        const val PATH_BLOOD_OXYGEN_RESULT = "/health/activity/bo_result"
        const val NAME_BLOOD_OXYGEN_RESULT = "血氧检测结果页"

        //心率检测结果
        const val PATH_BEATS_RESULT = "/health/activity/beats_result"
        const val NAME_BEATS_RESULT = "心率检测结果页"

        //血压检测结果
        const val PATH_BLOOD_PRESSURE_RESULT = "/health/activity/bp_result"
        const val NAME_BLOOD_PRESSURE_RESULT = "血压检测结果页"

        //体征检测页面
        const val PATH_VITAL_SIGNS_DETECT = "/health/activity/vital_signs_detect"
        const val NAME_VITAL_SIGNS_DETECT = "体征检测页"

        //视力检测结果页
        const val PATH_VISION_RESULT = "/health/activity/vision_result"
        const val NAME_VISION_RESULT = "视力检测结果页"

        //ai家教
        //作业批改
        const val PATH_HOMEWORK_CORRECTION = "/aitutor/activity/homeworkcorrent"
        /**
         * Renaming the constant leaves the path string as it is; editing the string changes the
         * route that every caller uses.
         */
        const val NAME_HOMEWORK_CORRECTION = "作业批改页面"

        //口算批改
        const val PATH_ARITHMETIC_CORRECTION = "/aitutor/activity/arithmeticcorrection"
        const val NAME_ARITHMETIC_CORRECTION = "口算批改页面"

        //图片裁剪页面
        const val PATH_CROP = "/ar/activity/crop"
        /**
         * There are two crop routes: PATH_CROP under "ar" and HOMEWORK_PATH_CROP under "aitutor".
         * The homework pair puts HOMEWORK_ before PATH_/NAME_ instead of after.
         */
        const val NAME_CROP = "图片裁剪页面"

        //图片裁剪页面 aihomework
        const val HOMEWORK_PATH_CROP = "/aitutor/activity/cropHomework"
        const val HOMEWORK_NAME_CROP = "作业图片裁剪页面"

        //大图预览页面
        const val PATH_BIG_IMAGE="/aitutor/activity/bigimage"
        const val NAME_BIG_IMAGE="大图预览页"

        //AI写作
        const val PATH_AI_WRITING="/aitutor/activity/aiwriting"
        const val NAME_AI_WRITING="AI写作页"

        //AI写作结果页
        const val PATH_AI_WRITING_RESULT="/aitutor/activity/aiwritingresult"
        const val NAME_AI_WRITING_RESULT="AI写作结果页"

        //拍题页
        const val PATH_QUESTION_CAMERA="/aitutor/activity/questioncamera"
        const val NAME_QUESTION_CAMERA="拍题页"

        //答题页
        const val PATH_QUESTION_ANSWER="/aitutor/activity/questionanswer"
        const val NAME_QUESTION_ANSWER="答题页"

        //拍照
        const val NAME_CAMERA = "相机页面"
        /**
         * From here on, NAME_ is declared before PATH_; declaration order inside the companion
         * does not affect any value.
         */
        const val PATH_CAMERA = "/ar/activity/camera"

        //视频
        const val NAME_VIDEO = "视频页面"
        const val PATH_VIDEO = "/ar/activity/video"

        //家长认证页
        const val PATH_PARENT_AUTH="/aitutor/activity/parent_auth"
        const val NAME_PARENT_AUTH="家长认证页"

        //文件页
        const val NAME_FILE_PICK = "文件选择页面"
        const val PATH_FILE_PICK = "/ar/activity/filepick"

        //本地图片页
        const val NAME_IMAGE_PICK = "图片选择页面"
        const val PATH_IMAGE_PICK = "/ar/activity/imagepick"

        //录音页
        const val NAME_AUDIO_TRANS = "录音翻译页面"
        const val PATH_AUDIO_TRANS = "/ar/activity/audiotrans"

        //亲戚关系页面
        const val NAME_RELATION = "亲戚关系页面"
        const val PATH_RELATION = "/ar/activity/relation"
        //endregion
    }


}
