/*
 * Turns the MPlatform flags into concrete app settings: bottom tabs, guidance pages, the feature
 * URL, and whether premium access, cloud sync or the wx_app_id resource apply. Checks run in
 * order: tablet-type layouts first, then other non-default platforms, then a default fallback.
 * Some members also read runtime state from HomeInfoCache, ServiceLocator or the application
 * context, so that state must be ready before those members are called. Under the current flags
 * every branching member takes its fallback.
 */
package com.smart.scan.platform

import android.text.TextUtils

import com.smart.scan.R

import app.splash.model.FlashItem

import app.home.cache.HomeInfoCache

import app.bootstrap.AppContextHolder

import service.ServiceLocator

/**
 * Per-platform feature settings derived from the [MPlatform] flags.
 */
class PlatformFeatures {

    companion object {

        // --- Bottom tab configuration ---

        @JvmStatic
        val bottomTabs: List<String>
            get() {
                // The tablet check comes first. Tablet layouts are not counted in
                // isAnyNonDefaultPlatform, so the order only matters if both groups are set. The
                // current flags give the four-tab else list, and a new list is built on each read.
                return when {
                    // Tablet-type layouts: with the wrong-notes tab
                    MPlatform.isAnyTabletLayout -> arrayListOf("home", "document", "feature", "wrongnotes", "mine")
                    // Other non-default platforms: with the feature and tool tabs
                    MPlatform.isAnyNonDefaultPlatform -> arrayListOf("home", "document", "feature", "tool", "mine")
                    // Everything else: no feature tab
                    else -> arrayListOf("home", "document", "tool", "mine")
                }
            }

        // --- Guidance configuration ---

        @JvmStatic
        val guidanceItems: List<FlashItem>
            get() {
                // Tablet-type layouts show no guidance pages
                if (MPlatform.isAnyTabletLayout) {
                    // Callers get an empty list, meaning no guidance pages.
                    return emptyList()
                }

                // Builds four pages in display order, each from two text strings and a drawable
                // resource.
                return arrayListOf(
                    FlashItem("\u6587\u4ef6\u626b\u63cf", "\u7eb8\u8d28\u7a3f\u79d2\u53d8\u626b\u63cf\u4ef6", R.drawable.guidance_image_1),
                    FlashItem("\u62cd\u7167\u8bc6\u7269", "\u4e00\u952e\u8bc6\u522b\u591a\u79cd\u7269\u54c1", R.drawable.guidance_image_2),
                    FlashItem("\u62cd\u7167\u6d4b\u8ddd", "\u5feb\u901f\u8bc6\u522b\u7269\u4f53\u957f\u5ea6", R.drawable.guidance_image_3),
                    FlashItem("\u626b\u63cf\u8ba1\u6570", "\u5feb\u901f\u7edf\u8ba1\u7269\u4f53\u7684\u6570\u91cf", R.drawable.guidance_image_4)
                )
            }

        // --- Premium Features Permission ---

        @JvmStatic
        fun hasPremiumAccess(): Boolean = HomeInfoCache.isPaidMode() || MPlatform.isAnyTabletLayout && ServiceLocator.getInstance().isVip()

        // --- Feature validation function ---

        @JvmStatic
        fun isExamPaperFeature(featName: String?): Boolean {
            // Only tablet-type layouts can match. TextUtils.equals treats a null name as unequal
            // to each of the three fixed names, so a null name returns false.
            return MPlatform.isAnyTabletLayout && (
                    TextUtils.equals(featName, "试卷擦除") ||
                    TextUtils.equals(featName, "试卷还原") ||
                    TextUtils.equals(featName, "试卷识别"))
        }

        /**
         * Reads VIP state live on every access. hasPremiumAccess above makes the same call only on
         * tablet-type layouts. Because && binds tighter than ||, it evaluates isPaidMode() ||
         * (tablet && vip), which under the current flags reduces to isPaidMode().
         */
        @JvmStatic
        val isVip2: Boolean get(): Boolean = ServiceLocator.getInstance().isVip()

        @JvmStatic
        val isTabletPlatform: Boolean get() = MPlatform.isAnyTabletLayout

        // --- Configuration logic specific to each version ---

        // Always false; the platform check does not affect the result
        @JvmStatic
        fun shouldShowGuidance(): Boolean {
                MPlatform.isAnyTabletLayout
                return false
            }

        /**
         * The string resource is read through AppContextHolder, so that context must already be
         * set. Phone layouts skip the lookup because && short-circuits. The result is true only
         * when the resource is non-blank.
         */
        @JvmStatic
        fun needsWxAppId(): Boolean = !MPlatform.isPhoneLayout && AppContextHolder.getContext().getString(R.string.wx_app_id).let { !it.isNullOrBlank() }

        /**
         * This mirrors isAnyModernPlatform, which is true whenever isDefaultPlatform is, so cloud
         * sync is on in the current build.
         */
        @JvmStatic
        val isCloudSyncEnabled: Boolean
            get() = MPlatform.isAnyModernPlatform

        @JvmStatic
        val featureUrl: String
            get() = when {
                // Tablet-type layouts get the question-camera route, with its key_ query
                // parameters passed exactly as written.
                MPlatform.isAnyTabletLayout ->
                    "app://{scan_2345}/aitutor/activity/questioncamera?key_type=QUESTION_ANSWER&" +
                    "key_feature_name=拍题答疑&key_group=QUESTION_ANSWER"
                // Other non-default platforms get the file-camera route. The default build falls
                // through to an empty string, so callers must treat "" as no URL.
                MPlatform.isAnyNonDefaultPlatform ->
                    "app://{scan_2345}/ar/activity/camera?key_type=FILE&key_feature_name=文件扫描&key_model=&key_group=FILE"
                else -> ""
            }

        /**
         * Function form of the MPlatform flag, currently false.
         */
        @JvmStatic
        fun isExperimentEnabled(): Boolean = MPlatform.isExperimentEnabled

        /**
         * Fixed at false and not tied to any MPlatform flag.
         */
        @JvmStatic
        val isExtraFeatureEnabled: Boolean get() = false
    }
}
