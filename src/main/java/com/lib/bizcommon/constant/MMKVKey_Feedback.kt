/*
 * Holds one MMKV key string, KEY_CONFIG, as a companion constant.
 */
package com.lib.bizcommon.constant

interface MMKVKey_Feedback {
    companion object {
        //问题反馈配置文件
        const val KEY_CONFIG = "key_config"
    }

}
