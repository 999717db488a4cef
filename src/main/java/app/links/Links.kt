/*
 * Supplies the app's web links as static members that Java can also call. Some getters read a
 * string resource and prefix it with the API base host through buildUrl, while others return the
 * resource string unchanged. Each getter reads the resource again on every access, so
 * AppContextHolder must already hold a context.
 */
package app.links

import androidx.annotation.StringRes
import app.bootstrap.AppContextHolder
import com.smart.scan.R
import com.smart.scan.api.ApiHost

/**
 * URL 构建工具
 * 负责根据配置的 Host 和路径构建网页 URL
 */
class Links {
    companion object LinkProvider {
        /** 备案信息链接（固定链接） */
        const val BEIAN_URL: String = "https://beian.miit.gov.cn"

        @JvmStatic
        fun getResourceUrl(@StringRes resId: Int): String {
            val value = AppContextHolder.getContext().getString(resId)
            return buildUrl(value)
        }

        @JvmStatic
        val callCenterUrl: String
            get() = getResourceUrl(R.string.url_call_center)

        /**
         * Unlike callCenterUrl, vipUpgradeUrl and vipUrl, this value gets no host prefix, so it is
         * used exactly as written in the resource.
         */
        @JvmStatic
        val kidsPrivacyUrl: String
            get() = AppContextHolder.getContext()
                .getString(R.string.url_kids_privacy)

        @JvmStatic
        val privacySummaryUrl: String
            get() = AppContextHolder.getContext()
                .getString(R.string.url_privacy_summary)

        @JvmStatic
        val privacyUrl: String
            get() = AppContextHolder.getContext().getString(R.string.url_privacy)

        @JvmStatic
        val userProtocolUrl: String
            get() = AppContextHolder.getContext()
                .getString(R.string.url_user_protocol)

        @JvmStatic
        val teenagerProtocolUrl: String
            get() = AppContextHolder.getContext()
                .getString(R.string.url_teenager_protocol)

        @JvmStatic
        val vipUpgradeUrl: String
            get() = getResourceUrl(R.string.url_vip_upgrade)

        @JvmStatic
        val vipUrl: String
            get() = getResourceUrl(R.string.url_vip)

        /** 构建完整 URL */
        @JvmStatic
        fun buildUrl(path: String): String {
            // Plain concatenation with no separator added, so any slash between host and path has
            // to come from one of the two strings.
            return ApiHost.getBaseHost() + path
        }
    }
}
