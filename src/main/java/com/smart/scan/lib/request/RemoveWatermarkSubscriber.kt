/*
 * Completes the Single awaited by ScanRequest.removeWatermark: both a result and a failure become
 * a successful RespWrapper, the failure carrying code and message, so the suspend call returns
 * rather than throws.
 */
package com.smart.scan.lib.request

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.lib.data.StringResultData
import io.reactivex.SingleEmitter
import observer.BaseObserver

/**
 * 去水印
 */
class RemoveWatermarkSubscriber(private val emitter: SingleEmitter<RespWrapper<StringResultData>>) : BaseObserver<StringResultData>() {
    override fun onFail(code: Int, message: String?) {
        emitter.onSuccess(RespWrapper(code, message))
    }

    override fun onNext(t: StringResultData) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
