package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.SceneRecognizeData

/**
 * Forwards a scene recognition result of [ScanBox] to the scan callback.
 */
internal class SceneDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<SceneRecognizeData> {

    override fun onSuccess(value: SceneRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        callback?.onFail(box.typeName, code, message)
    }
}
