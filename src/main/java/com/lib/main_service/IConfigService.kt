package com.lib.main_service

import com.lib.service.services.IBaseService

/** Build-time keys and ids of the host app, handed to the library modules. */
interface IConfigService : IBaseService {
    fun getUCMid(): String
    fun getUCSignKey(): String
    fun getUCAesKey(): String
    fun getUCAesIv(): String
    fun isDev(): Boolean
    fun getWxAppId(): String
    fun getYidunCaptchaId(): String
}
