/*
 * Relays a text request's outcome to the scan callback, tagging success and failure with the box's
 * type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.TextRecognizeData

/**
 * Forwards a text recognition result of [ScanBox] to the scan callback.
 */
internal class TextDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<TextRecognizeData> {

    /**
     * The cast lets the star-projected callback accept the value; a null value throws
     * NullPointerException.
     */
    override fun onSuccess(value: TextRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // A null callback ignores the failure.
        this.callback?.onFail(box.typeName, code, message)
    }
}
