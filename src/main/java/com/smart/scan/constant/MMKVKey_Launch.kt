/*
 * Defines launch-module keys for the first launch time and the cumulative launch count.
 */
package com.smart.scan.constant

interface MMKVKey_Launch {

    companion object {

        // 记录首次启动时间
        const val KEY_FIRST_LAUNCH_TIME = "key_first_launch_time"

        //记录累计启动次数
        const val KEY_LAUNCH_COUNT = "key_launch_count"

    }
}
