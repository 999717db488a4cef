/*
 * Stores the feedback configuration as JSON in a key-value store and answers option lookups by
 * feature type, rereading and reparsing the stored JSON on every query.
 */
package com.lib.bizcommon.repo

import com.lib.bizcommon.bean.FeedbackConfigData

import util.JsonUtils
import util.KeyValueStore

import util.ListUtils

class FeedbackRepo {

    fun getConfig(): FeedbackConfigData? {
        return KeyValueStore.getString("feedback", "key_config", "")
            .let { JsonUtils.fromJson(it, FeedbackConfigData::class.java) }
    }

    /**
     * 根据特性类型获取对应的反馈选项列表
     */
    fun getOptionList(featureType: String?): List<String> {
        val config =getConfig()
        // Takes only the first option group whose featureType matches; a missing config, no match
        // or a null list yields an empty list.
        return ListUtils.getOrNull(config?.options?.filter {
            featureType == it.featureType
        }, 0)?.list ?: emptyList()
    }

    fun saveConfig(data: FeedbackConfigData) {
        KeyValueStore.putString("feedback", "key_config", JsonUtils.toJson(data))
    }

    /**
     * 根据特性类型判断是否包含反馈选项
     */
    fun hasOptions(featureType: String?): Boolean { 
        return getOptionList(featureType).isNotEmpty()
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedbackRepo() }
    }
}
