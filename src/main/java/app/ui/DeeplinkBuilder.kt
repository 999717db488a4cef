/*
 * Builds and recognizes app deeplinks. A URL is formed from the scheme, "://", the placeholder and
 * the path, and ApkNameUtils appends the parameters. A link counts as an app link when it starts
 * with that prefix, or with the scheme followed by the package name.
 */
package app.ui

import app.bootstrap.AppContextHolder
import utils.ApkNameUtils
import com.lib.bizcommon.bean.FeatureEntryData

class DeeplinkBuilder {
    companion object {
        const val SCHEME = "app"
        const val SCAN_PLACEHOLDER = "{scan_2345}"

        @JvmStatic
        fun buildUrl(
            actPath: String,
            featureData: FeatureEntryData?,
            otherParams: Map<String, String>? = null
        ): String {
            // With null or empty otherParams, featureData's map is used as is, and is null when
            // featureData is null. Otherwise featureData's entries go in first, so otherParams win
            // on duplicate keys.
            val params = when {
                otherParams.isNullOrEmpty() -> featureData?.toOriginMap()
                else -> HashMap<String, String>().apply {
                    featureData?.let { putAll(it.toOriginMap()) }
                    putAll(otherParams)
                }
            }
            return buildAppUrl(actPath, params)
        }

        @JvmStatic
        fun buildAppUrl(act: String, map: Map<String, String>? = null): String {
            return ApkNameUtils.appendUrlWithParams("$SCHEME://$SCAN_PLACEHOLDER$act", map)
        }

        fun isAppDeeplink(deeplink: String?): Boolean {
            // Null, empty and blank links are never app links.
            if (deeplink.isNullOrBlank()) return false
            return deeplink.startsWith("$SCHEME://$SCAN_PLACEHOLDER") ||
                deeplink.startsWith("$SCHEME://${AppContextHolder.getContext().packageName}")
        }

        // The names the route code uses for isAppDeeplink.
        @JvmStatic
        fun isValidDeeplink(deeplink: String?) = isAppDeeplink(deeplink)

        @JvmStatic
        fun isValidLink(link: String?) = isAppDeeplink(link)

        @JvmStatic
        fun isSchemeLink(link: String?) = isAppDeeplink(link)
    }
}
