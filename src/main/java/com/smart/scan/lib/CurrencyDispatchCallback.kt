/*
 * Relays a currency request's outcome to the scan callback, tagging both success and failure with
 * the box's type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.CurrencyRecognizeData

/**
 * Forwards a currency recognition result of [ScanBox] to the scan callback.
 */
internal class CurrencyDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<CurrencyRecognizeData> {

    /**
     * The cast lets the star-projected callback accept the value; a null value throws
     * NullPointerException.
     */
    override fun onSuccess(value: CurrencyRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // Code and message pass through unchanged.
        this.callback?.onFail(box.typeName, code, message)
    }
}
