package com.lib.bizcommon.bean

/**
 * Feedback choices per feature type.
 */
class FeedbackConfigData(val options: List<FeedbackOption>? = null) {
    class FeedbackOption(val featureType: String? = null, val list: List<String>? = null)
}
