/*
 * Holds the debug module's string key for a response-encryption setting.
 */
package com.smart.scan.constant

/**
 * Debug模块下的设置
 */
interface MMKVKey_Debug {

    companion object {

        //开发环境下，设置接口是否加密
        const val KEY_RESPONSE_ENCRYPT = "key_response_encrypt"
    }
}
