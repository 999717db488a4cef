/*
 * Defines the tool module's single key, under which toolbox data is stored.
 */
package com.smart.scan.constant

/**
 * Tool模块下的设置
 */
interface MMKVKey_Tool {

    companion object {

        //工具箱的数据
        const val KEY_TOOL_INFO = "key_tool_info"

    }
}
