/*
 * Links ScanRequest.detectFruit2 to its RequestCallback: received data goes to onSuccess, failures
 * go to onFail with their code and message, and onCompleted follows in both cases.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.FruitsRecognizeData
import observer.BaseObserver

/**
 * 水果识别
 */
class FruitsSubscriber(private val callback: RequestCallback<FruitsRecognizeData>) : BaseObserver<FruitsRecognizeData>() {
    override fun onNext(t: FruitsRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
