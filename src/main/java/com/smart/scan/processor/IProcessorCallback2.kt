package com.smart.scan.processor

/**
 * Like IProcessorCallback, for jobs whose result goes back to the caller (a recognised or translated
 * text).
 */
interface IProcessorCallback2<out T> {
    fun onSuccess(result: @UnsafeVariance T?)

    fun onFail(msg: String?)
}
