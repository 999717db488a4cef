package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.LogoRecognizeData

/**
 * Forwards a logo recognition result of [ScanBox] to the scan callback.
 */
internal class LogoDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<LogoRecognizeData> {

    override fun onSuccess(value: LogoRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        callback?.onFail(box.typeName, code, message)
    }
}
