package com.smart.scan.api

import android.text.TextUtils

import com.galdetix.env.EnvSwitcher

object ApiHost {

    const val PROJECT_NAME = "scan"

    const val HTTP_PREFIX = "http://"
    const val HTTPS_PREFIX = "https://"

    /**
     * 设置的环境
     */
    private var baseHost: String? = null

    @JvmField
    val instance = ApiUrlProvider()

    /**
     * 获取基础域名: an environment that is itself an address (a server of this machine) is used as
     * it is, any other name gives the host built from it.
     */
    @JvmStatic
    fun getBaseHost(): String {
        val env = instance.environment
        if (env != null && (env.startsWith(HTTP_PREFIX) || env.startsWith(HTTPS_PREFIX))) {
            return env
        }
        return instance.getBaseUrl()
    }

    class ApiUrlProvider internal constructor() {

        /**
         * 获取环境
         */
        val environment: String?
            get() {
                // An empty value or "normal" falls back to the project environment from
                // EnvSwitcher.
                if (!TextUtils.isEmpty(baseHost) && !TextUtils.equals(baseHost, "normal")) {
                    return baseHost
                }
                return EnvSwitcher.getProjectEnv(PROJECT_NAME)
            }

        /**
         * 设置环境
         */
        fun setEnvironment(baseHost: String?) {
            // Passing null or "normal" restores the EnvSwitcher environment.
            ApiHost.baseHost = baseHost
        }

        /**
         * 获取基础域名
         */
        fun getBaseUrl(): String = buildBaseUrl(true)

        /**
         * 获取基础域名
         */
        fun buildBaseUrl(https: Boolean): String {
            val env = environment
            // For example, env "test" gives "scan.test.staging.example". An online env replaces it
            // with the fixed host.
            var host = "scan.$env.staging.example"
            if (EnvSwitcher.isOnline(env)) {
                host = "scan.online.example"
            }
            return "${if (https) HTTPS_PREFIX else HTTP_PREFIX}$host"
        }

    }

}
