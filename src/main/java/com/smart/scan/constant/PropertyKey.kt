/*
 * Compile-time string keys, held in the interface's companion so callers write PropertyKey.NAME
 * when storing or reading extras.
 */
package com.smart.scan.constant

interface PropertyKey {
    companion object {
        const val DEEPLINK_OBJECT_KEY = "deeplink_object_key"
        const val CHECK_VIP = "key_check_vip"
        const val TYPE = "key_type"
        const val FEATURE_NAME = "key_feature_name"
        const val MODEL = "key_model"
        const val UNIT = "key_unit"
        const val GROUP_TYPE = "key_group"
        const val GROUP_NAME = "key_group_name"
        const val STATISTICS_TYPE = "key_statistics_type"
        /**
         * Unlike its siblings, this key carries no key_ prefix.
         */
        const val TAB_TYPE = "tabType"
    }
}
