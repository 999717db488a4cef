/*
 * Maps the delete call onto a Single of RespWrapper<Boolean>. Any onNext yields true whatever the
 * body holds, and errors arrive through onSuccess with their code and message.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.RespWrapper

import io.reactivex.SingleEmitter

import observer.BaseObserver

/**
 * 删除结果记录。
 */
class DeleteOneResultSubscriber(
    private val emitter: SingleEmitter<RespWrapper<Boolean>>
) : BaseObserver<Any>() {
    override fun onError(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: Any) {
        emitter.onSuccess(RespWrapper(data = true))
    }
}
