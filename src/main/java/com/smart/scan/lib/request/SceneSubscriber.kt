/*
 * Forwards the scene recognition reply from ScanRequest.detectScene2 to the callback, delivering
 * the data or the failure code and message, and follows each with onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.SceneRecognizeData
import observer.BaseObserver

/**
 * 环境识别
 */
class SceneSubscriber(private val callback: RequestCallback<SceneRecognizeData>) : BaseObserver<SceneRecognizeData>() {
    override fun onNext(t: SceneRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
