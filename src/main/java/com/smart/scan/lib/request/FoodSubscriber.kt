/*
 * Forwards the food recognition reply from ScanRequest.detectFood2 to the callback, reporting the
 * data or the failure code and message, and then calls onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.FoodRecognizeData
import observer.BaseObserver

/**
 * 食材识别
 */
class FoodSubscriber(private val callback: RequestCallback<FoodRecognizeData>) : BaseObserver<FoodRecognizeData>() {
    override fun onNext(t: FoodRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
