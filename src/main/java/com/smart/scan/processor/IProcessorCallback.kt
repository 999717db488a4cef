package com.smart.scan.processor

/**
 * How ScanProcessor reports the end of one scan job to the screen that started it.
 */
interface IProcessorCallback {
    fun onSuccess()

    fun onFail(message: String?)
}
