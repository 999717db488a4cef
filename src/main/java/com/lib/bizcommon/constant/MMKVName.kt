/*
 * Names MMKV store instances; "feedback" is the only one here.
 */
package com.lib.bizcommon.constant

interface MMKVName {

    companion object {
        //反馈
        const val FEEDBACK = "feedback"
    }
}
