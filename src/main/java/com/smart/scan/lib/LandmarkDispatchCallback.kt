/*
 * Relays a landmark request's outcome to the scan callback, tagging success and failure with the
 * box's type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.LandmarkRecognizeData

/**
 * Forwards a landmark recognition result of [ScanBox] to the scan callback.
 */
internal class LandmarkDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<LandmarkRecognizeData> {

    /**
     * The cast lets the star-projected callback accept the value; a null value throws
     * NullPointerException.
     */
    override fun onSuccess(value: LandmarkRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // Code and message pass through unchanged.
        callback?.onFail(box.typeName, code, message)
    }
}
