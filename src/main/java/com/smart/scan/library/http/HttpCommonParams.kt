package com.smart.scan.library.http

import com.smart.scan.api.ApiClient

/**
 * The query params every request to the app's server carries, as a new map the caller may change.
 */
object HttpCommonParams {
    @JvmStatic
    fun getParams(): MutableMap<String, String> = HashMap(ApiClient.remoteConfig.provideCommonQueryParams())
}
