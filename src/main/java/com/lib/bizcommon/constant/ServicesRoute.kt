/*
 * Pairs a display name with a route path for each service; the serial path sits under the main
 * service path prefix.
 */
package com.lib.bizcommon.constant

/**
 * 路由服务名称常量
 */
interface ServicesRoute {
    companion object {
        const val NAME_MAIN = "主服务"
        const val PATH_MAIN = "/ar/service"

        const val NAME_CONFIG = "配置服务"
        const val PATH_CONFIG = "/config/service"

        const val NAME_AI_TUTOR = "AI作业服务"
        const val PATH_AI_TUTOR = "/aitutor/service"

        const val NAME_SERIAL = "序列化服务"
        const val PATH_SERIAL = "/ar/service/serial"
    }
}
