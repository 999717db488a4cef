/*
 * Holds the display names and route paths of the app's services; each path is built from the
 * private scope segment, so PATH_COUNT resolves to "/service/count".
 */
package com.lib.service.constant

interface ServicesRoute {

    companion object {
        private const val SERVICE_SCOPE = "service"

        const val NAME_COUNT = "计数服务"
        const val NAME_AREA_CORE = "面积计算核心服务"
        const val NAME_AR_MEASURE = "AR测量服务"
        const val NAME_VIDEO = "视频服务"

        const val PATH_COUNT = "/${SERVICE_SCOPE}/count"

        const val PATH_AREA_CORE = "/${SERVICE_SCOPE}/areacore"
        const val PATH_AR_MEASURE = "/${SERVICE_SCOPE}/belrilia"
        const val PATH_VIDEO = "/${SERVICE_SCOPE}/video"
    }

}
