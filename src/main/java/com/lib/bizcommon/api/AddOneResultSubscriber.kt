/*
 * Wraps the single-add reply in a RespWrapper for a Single. A server error is also delivered
 * through onSuccess, carrying its code and message.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.AddOneResultData
import com.lib.bizcommon.bean.RespWrapper

import io.reactivex.SingleEmitter

import observer.BaseObserver

/**
 * 添加一个结果。
 */
class AddOneResultSubscriber(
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
            // A reply counts as failed only if both checks hold. Example: a blank id and a null
            // list give -1, while a blank id with a non-empty list is a success.
            emitter.onSuccess(RespWrapper(-1, "添加记录失败"))
        } else {
            emitter.onSuccess(RespWrapper(data = t))
        }
    }

}
