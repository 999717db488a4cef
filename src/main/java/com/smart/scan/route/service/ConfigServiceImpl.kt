/*
 * Supplies other modules with account signing and encryption values, the WeChat app id and a
 * captcha id, reading each from AppConfig or string resources on every call. It registers under
 * ARouter path /config/service.
 */
package com.smart.scan.route.service

import android.app.Application
import android.content.Context
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.main_service.IConfigService
import com.smart.scan.R

/**
 * 业务服务配置.
 */
@Route(path = "/config/service", name = "配置服务")
class ConfigServiceImpl : IConfigService {

    override fun init(application: Application) {
        super.init(application)
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun getUCMid(): String = AppConfig.accountMid

    override fun getUCSignKey(): String = AppConfig.getAccountUcKey()

    override fun getUCAesKey(): String = AppConfig.getAccountUcAes()

    override fun getUCAesIv(): String = AppConfig.getAccountUcIv()

    /**
     * Hard-coded, so callers always see a non-development setup.
     */
    override fun isDev(): Boolean = false

    override fun getWxAppId(): String = AppConfig.wxAppId

    /**
     * AppContextHolder must already hold a context, since the id comes from the app's string
     * resources.
     */
    override fun getYidunCaptchaId(): String = AppContextHolder.getContext().getString(R.string.yidun_captcha_id)
}
