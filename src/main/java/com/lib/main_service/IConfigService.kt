package com.lib.main_service

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/** Build-time keys and ids of the host app, handed to the library modules. */
interface IConfigService : IProvider {
    fun init(application: Application)
    fun getUCMid(): String
    fun getUCSignKey(): String
    fun getUCAesKey(): String
    fun getUCAesIv(): String
    fun isDev(): Boolean
    fun getWxAppId(): String
    fun getYidunCaptchaId(): String
}
