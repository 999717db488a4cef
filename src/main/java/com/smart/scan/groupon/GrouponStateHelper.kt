package com.smart.scan.groupon

/**
 * The group-buy config fetched ahead of the next countdown cycle, kept until that cycle takes it.
 */
object GrouponStateHelper {

    private var cached: GrouponConfigData? = null

    /** The group-buy config is loaded (the countdown holds one). */
    @JvmStatic
    fun isGrouponReady(): Boolean = GrouponCountdown.instance.configData != null

    @JvmStatic
    fun cacheConfig(data: GrouponConfigData?) {
        cached = data
    }

    @JvmStatic
    fun hasCachedConfig(): Boolean = cached != null

    @JvmStatic
    fun cachedConfig(): GrouponConfigData? = cached

    @JvmStatic
    fun clearCachedConfig() {
        cached = null
    }
}
