/*
 * Relays a remote request's outcome to the scan callback, tagging success and failure with the
 * box's type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.StringResultData

/**
 * Forwards a string result of [ScanBox] to the scan callback.
 */
internal class StringResultDispatchCallback2(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<StringResultData> {

    /**
     * The cast lets the star-projected callback take the value; a null value throws.
     */
    override fun onSuccess(value: StringResultData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // A null callback drops the failure.
        this.callback?.onFail(box.typeName, code, message)
    }
}
