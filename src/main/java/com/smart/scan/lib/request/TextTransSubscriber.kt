/*
 * Carries the StringResultData reply of ScanRequest.translateText to the callback, or its failure
 * code and message, and ends either path with onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.StringResultData
import observer.BaseObserver

/**
 * 文本翻译
 */
class TextTransSubscriber(private val callback: RequestCallback<StringResultData>) : BaseObserver<StringResultData>() {
    override fun onNext(t: StringResultData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
