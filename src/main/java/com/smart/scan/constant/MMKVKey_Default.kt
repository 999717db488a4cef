/*
 * Collects string keys for the default module's stored settings: permission flags, guide flags,
 * result caches, remote-config fetch time, trial settings and a VIP prompt timestamp. Each is a
 * const val in a companion object, so its value is inlined wherever it is used. If a value is
 * changed, data already saved under the old string is no longer found by this key.
 */
package com.smart.scan.constant

/**
 * Default模块下的设置
 */
interface MMKVKey_Default {

    companion object {

        //是否已经通过权限弹窗授予过权限
        const val PERMISSION_PRIVACY_SUCCESS = "permission_privacy_success"

        //是否已经通过权限弹窗授予过权限，儿童版
        const val PERMISSION_KIDS_PRIVACY_SUCCESS = "permission_kids_privacy_success"

        //用户是否自动展示过新手引导
        const val KEY_GUIDE_SHOW = "key_guide_show"

        //计算的缓存结果
        const val KEY_COUNT_RESULT_CACHE = "key_count_result_cache"

        //拉取远程配置的时间
        const val KEY_FETCH_REMOTE_CONFIG_TIME = "key_fetch_remote_config_time"

        //抠数编辑的文本框是否展示过
        const val KEY_COUNT_GUIDE_HAS_SHOWN = "key_count_guide_has_shown"

        //抠数中文字内文本编辑的内容
        const val KEY_EDITED_TEXT = "key_edited_text"

        //试用开关
        const val KEY_TRIAL_SWITCH = "key_trial_switch"

        // 试用时间
        const val KEY_TRIAL_TIME = "key_trial_time"

        // 试用开始时间
        const val KEY_TRIAL_START_TIME = "key_trial_start_time"

        // 文字提取缓存
        const val KEY_TEXT_RESULT_CACHE = "key_text_result_cache"

        //书写题目列表缓存
        const val KEY_HOMEWORK_MATH_RESULT_CACHE = "key_homework_math_result_cache"
        /**
         * English homework cache key, kept apart from the math one above so that each subject's
         * list is cached separately.
         */
        const val KEY_HOMEWORK_EN_RESULT_CACHE = "key_homework_en_result_cache"

        // 买断vip升级vip 广告频次控制
        const val KEY_UPGRADE_VIP_LAST_SHOW_TIME = "key_upgrade_vip_last_show_time"

    }
}
