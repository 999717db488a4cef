/*
 * Keys for putting and reading extras, as const vals inlined at each use site. Several concepts
 * have two spellings: a "key_"-prefixed one and a plain camelCase one with a _2 suffix. These are
 * different strings, so a value stored under one is not found under the other.
 */
package com.lib.bizcommon.constant

/**
 * 这里存放 putExtras、获取extras属性时，参数的一些key
 *
 */
interface  PropertyKey {
    companion object {
        const val KEY_CMD = "key_cmd"

        /**
         * For example, UNIT writes "key_unit" while UNIT_2 writes "unit", so sender and receiver
         * must use the same constant.
         */
        const val UNIT="key_unit"
        const val UNIT_2 = "unit"

        const val DEEPLINK_OBJECT_KEY = "deeplink_object_key"

    const val CHECK_VIP = "key_check_vip"

    const val TYPE_2 = "type"
        const val TYPE = "key_type"


        const val FEATURE_NAME = "key_feature_name"
        const val FEATURE_NAME_2 = "featureName"

        const val MODEL = "key_model"
        const val MODEL_2 = "model"


        const val GROUP_TYPE = "key_group"
        const val GROUP_TYPE_2 = "groupType"


        const val GROUP_NAME = "key_group_name"
        const val GROUP_NAME_2 = "groupName"

        const val STATISTICS_TYPE = "key_statistics_type"

        const val TAB_TYPE = "tabType"

        /**
         * This is the plain partner of STATISTICS_TYPE, declared apart from it below TAB_TYPE.
         */
        const val STATISTICS_TYPE_2 = "statisticsType"

        const val PAGE_FROM = "pageFrom"

        const val EXTRAS = "extras"

        const val LAUNCH_COUNT = "launchCount"
        const val PAGE_TAG = "pageTag"
        const val  ACTIVE_TIME ="activeTime"
        const val AR_MEASURE_TYPE ="measureType"

        const val NOT_USED = "notUsed"

        const val MEDIA_TYPE = "mediaType"

        const val CLEAR_ACT_TASK = "clearActTask"

        const val SRC_EXT = "srcExt"

        const val FEATURE_DATA = "featureData"

        const val TARGET_LINK = "targetLink"

        const val PERSON_DATA = "personData"

        const val RESULT_ID = "resultId"

        const val URI = "uri"

        const val NATIVE = "native"

        const val FILE_DATA = "fileData"

        const val RESULT_BEAN = "resultBean"

        /**
         * KEY_MAX keeps the "key_" prefix, although the keys near it are plain camelCase.
         */
        const val KEY_MAX = "key_max"

        const val NEED_RESULT = "needResult"

        const val IMAGES = "images"
        const val IMAGE_PATH = "imagePath"

        const val SIGNS = "signs"

        const val FROM_CAMERA = "fromCamera"
    }
}
