/*
 * Forwards the incremental-fetch ResultListData unchanged as RespWrapper data. Errors are also
 * emitted through onSuccess with code and message, so this observer never makes the Single fail.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.RespWrapper
import com.lib.bizcommon.bean.ResultListData

import io.reactivex.SingleEmitter

import observer.BaseObserver

/**
 * 增量抓取结果记录。
 */
class FetchChangeResultListSubscriber (
    private val emitter: SingleEmitter<RespWrapper<ResultListData>>
) : BaseObserver<ResultListData>() {
    override fun onError(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: ResultListData) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
