package com.smart.scan.library.http

import com.lib.main_service.IMainService

/**
 * The query params every request to the app's server carries, as a new map the caller may change.
 */
object HttpCommonParams {
    @JvmStatic
    fun getParams(): MutableMap<String, String> = HashMap(IMainService.get().getCommonQueryParams())
}
