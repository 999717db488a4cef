package com.lib.service_aitutor

import android.app.Activity
import com.lib.service.services.IBaseService
import com.smart.scan.dao.ScanResultBean
import service.ServiceLocator

/**
 * AI作业服务 ("/aitutor/service"). No module of this app registers it, so getInstance() and opt()
 * give null and callers take their paths without it.
 */
interface IAiTutorService : IBaseService {
    fun getStreamingApis(): List<String>?

    fun isHomeworkType(type: String?): Boolean

    fun toHomeworkResult(activity: Activity, bean: ScanResultBean, from: String)

    companion object {
        @JvmStatic
        fun getInstance() = ServiceLocator.find("/aitutor/service") as? IAiTutorService

        @JvmStatic
        fun opt() = getInstance()
    }
}
