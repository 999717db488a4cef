package com.smart.scan.lib.data

/**
 * What a scan request gives back: a list of items, or one value (a text, a file, a task id).
 */
interface OutputData<out T> {
    fun optItemList(): MutableList<@UnsafeVariance T>? = null

    fun optResult(): String? = null
}
