/*
 * Defines the mine module's single key, under which its info is stored.
 */
package com.smart.scan.constant

/**
 * Mine模块下的设置
 */
interface MMKVKey_Mine {

    companion object {

        const val KEY_MINE_INFO = "key_mine_info"

    }
}
