/*
 * Defines the shortcut module's single key, used for dynamic shortcut data.
 */
package com.smart.scan.constant

/**
 * Shortcut模块下的设置
 */
interface MMKVKey_Shortcut {

    companion object {

        const val KEY_DYNAMIC_SHORTCUT = "key_dynamic_shortcut"

    }
}
