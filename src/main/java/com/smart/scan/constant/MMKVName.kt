/*
 * Lists eight distinct module name strings, such as launch, debug, scan and mine. Each name is a
 * const val, so its value is inlined wherever it is used.
 */
package com.smart.scan.constant

interface MMKVName {

    companion object {

        //启动模块
        const val LAUNCH = "launch"

        //调试模块
        const val DEBUG = "debug"

        //首页模块
        const val HOME = "home"

        //扫描模块
        const val SCAN = "scan"

        //动态快捷方式
        const val SHORTCUT = "shortcut"

        //工具箱模块
        const val TOOL = "tool"

        //使用教程
        const val TUTORIAL = "tutorial"

        //个人中心模块
        const val MINE = "mine"
    }
}
