/*
 * Turns the reply of ScanRequest.detectAnimal2 into RequestCallback calls: the data goes to
 * onSuccess and a failure's code and message go to onFail, and onCompleted follows either one.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AnimalPlantRecognizeData
import observer.BaseObserver

/**
 * 动物识别
 */
class AnimalSubscriber(private val callback: RequestCallback<AnimalPlantRecognizeData>) : BaseObserver<AnimalPlantRecognizeData>() {
    override fun onNext(t: AnimalPlantRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
