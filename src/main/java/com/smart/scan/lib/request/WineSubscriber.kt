/*
 * Hands the wine label recognition reply from ScanRequest.detectWine2 to the callback, as data or
 * as a failure code and message, followed by onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.WineRecognizeData
import observer.BaseObserver

/**
 * 酒标识别
 */
class WineSubscriber(private val callback: RequestCallback<WineRecognizeData>) : BaseObserver<WineRecognizeData>() {
    override fun onNext(t: WineRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
