package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AsyncTaskData

/**
 * Forwards the task id that [ScanBox] gets for an uploaded file (file scan, document conversion) to the
 * scan callback.
 */
internal class UploadedFileDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<AsyncTaskData> {

    override fun onSuccess(value: AsyncTaskData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        callback?.onFail(box.typeName, code, message)
    }
}
