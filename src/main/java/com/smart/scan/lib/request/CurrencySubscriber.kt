/*
 * Receives the currency recognition reply started by ScanRequest.detectCurrency2 and passes it to
 * the callback, as data on success or as code plus message on failure, and ends each path with
 * onCompleted.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.CurrencyRecognizeData
import observer.BaseObserver

/**
 * 货币识别订阅器
 */
class CurrencySubscriber(private val callback: RequestCallback<CurrencyRecognizeData>) : BaseObserver<CurrencyRecognizeData>() {
    override fun onNext(t: CurrencyRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
