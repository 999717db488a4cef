/*
 * Completes the emitter from apiImageWatermark: a result becomes RespWrapper data, and a failure
 * becomes a RespWrapper with the failure code and message.
 */
package com.smart.scan.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.api.bean.TaskResult

import io.reactivex.SingleEmitter

import observer.BaseObserver

class ImageWatermarkSubscriber(
    private val emitter: SingleEmitter<RespWrapper<TaskResult>>,
) : BaseObserver<TaskResult>() {

    override fun onFail(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: TaskResult) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
