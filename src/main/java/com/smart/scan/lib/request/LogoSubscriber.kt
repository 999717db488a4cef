/*
 * Sends the logo recognition reply from ScanRequest.detectLogo2 to the RequestCallback, first the
 * result or failure and then onCompleted, so both paths end the same way.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.LogoRecognizeData
import observer.BaseObserver

/**
 * 品牌识别
 */
class LogoSubscriber(private val callback: RequestCallback<LogoRecognizeData>) : BaseObserver<LogoRecognizeData>() {
    override fun onNext(t: LogoRecognizeData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }

    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }
}
