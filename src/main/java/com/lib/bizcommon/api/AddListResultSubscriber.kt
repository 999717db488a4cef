/*
 * Turns the batch-add call's observer callbacks into one RespWrapper for a Single. Errors arrive
 * through onSuccess with their code and message, so the awaiting caller reads the wrapper instead
 * of catching an error.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.AddOneResultData
import com.lib.bizcommon.bean.RespWrapper

import io.reactivex.SingleEmitter

import observer.BaseObserver

/**
 * 批量添加结果。
 */
class AddListResultSubscriber(
    private val emitter: SingleEmitter<RespWrapper<AddOneResultData>>
) : BaseObserver<AddOneResultData>() {
    override fun onError(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: AddOneResultData) {
        val id = t.id
        val list = t.list
        // 添加有异常，会有id或list，列表都没有，判为异常
        if ((id.isNullOrBlank()) && (list.isNullOrEmpty())) {
            // Example: a null id with an empty list yields code -1, while a null id with one list
            // entry still passes t through as data.
            emitter.onSuccess(RespWrapper(-1, "添加记录失败"))
        } else {
            emitter.onSuccess(RespWrapper(data = t))
        }
    }

}
