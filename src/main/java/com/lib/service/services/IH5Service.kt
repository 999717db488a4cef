package com.lib.service.services

import com.smart.scan.jsbridge.WebConfig

/** Opens the app's web pages. */
interface IH5Service : IBaseService {
    fun openH5Activity(url: String?, config: WebConfig?)
}
