/*
 * Defines the tutorial module's single key, under which usage-tutorial data is stored.
 */
package com.smart.scan.constant

/**
 * Tutorial模块下的设置
 */
interface MMKVKey_Tutorial {

    companion object {

        //使用教程的数据
        const val KEY_TUTORIAL_INFO = "key_tutorial_info"

    }
}
