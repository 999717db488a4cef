/*
 * Passes the text recognition reply from ScanRequest.recognizeText to the callback, as either
 * TextRecognizeData or a failure code and message, and then calls onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.TextRecognizeData
import observer.BaseObserver

/**
 * 文字识别
 */
class RecogWordSubscriber(private val callback: RequestCallback<TextRecognizeData>) : BaseObserver<TextRecognizeData>() {
    override fun onNext(t: TextRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
