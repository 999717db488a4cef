/*
 * Holds scan-module keys for a function-used record and the last latitude and longitude.
 */
package com.smart.scan.constant

/**
 * Scan模块下的设置
 */
interface MMKVKey_Scan {

    companion object {

        const val KEY_FUNC_USED = "key_func_used"

        const val MMKV_KEY_LAST_LAT = "lastLat"
        const val MMKV_KEY_LAST_LNG = "lastLng"
    }
}
