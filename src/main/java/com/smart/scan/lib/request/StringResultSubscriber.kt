/*
 * Delivers the StringResultData from ScanRequest.recognizeAudio to the callback, or else the
 * failure's code and message, and then calls onCompleted in both cases.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.StringResultData
import observer.BaseObserver

/**
 * 语音识别
 */
class StringResultSubscriber(private val callback: RequestCallback<StringResultData>) : BaseObserver<StringResultData>() {
    override fun onNext(t: StringResultData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
