/*
 * Maps the landmark recognition reply from ScanRequest.detectLandmark2 onto the callback: data
 * goes to onSuccess, code and message go to onFail, and onCompleted comes after either.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.LandmarkRecognizeData
import observer.BaseObserver

/**
 * 地标识别
 */
class LandmarkSubscriber(private val callback: RequestCallback<LandmarkRecognizeData>) : BaseObserver<LandmarkRecognizeData>() {
    override fun onNext(t: LandmarkRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
