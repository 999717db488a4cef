/*
 * MMKV key strings; KEY_GUIDE_SHOWED, unlike KEY_RESULTS_SYNC_TIME, ends with an underscore.
 */
package com.lib.bizcommon.constant

interface MMKVKey_Default {
    companion object {
        const val KEY_RESULTS_SYNC_TIME = "key_results_sync_time"
        const val KEY_GUIDE_SHOWED = "key_guide_showed_"
    }
}
