/*
 * Relays a remote request's outcome to the scan callback, keyed by the box's type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.FileData

/**
 * Forwards a file result of [ScanBox] to the scan callback.
 */
internal class FileDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<FileData> {

    /**
     * The cast to Any makes the star-projected callback accept the value; a null value throws.
     */
    override fun onSuccess(value: FileData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // A null callback drops the failure.
        this.callback?.onFail(box.typeName, code, message)
    }
}
