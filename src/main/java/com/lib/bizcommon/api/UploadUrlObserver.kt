/*
 * Adapts the upload URL request to a Single. Success carries the URL data, and failure is emitted
 * as a value holding only the error code and message.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.RespWrapper
import com.lib.bizcommon.bean.UploadUrlData
import io.reactivex.SingleEmitter
import observer.ApiObserver

internal class UploadUrlObserver(
    private val emitter: SingleEmitter<RespWrapper<UploadUrlData>>
) : ApiObserver<UploadUrlData>() {
    /**
     * Errors are delivered as values, so the Single does not fail on API errors.
     */
    override fun onError(errCode: Int, errMsg: String?) {
        emitter.onSuccess(RespWrapper(errCode, errMsg))
    }

    override fun onNext(t: UploadUrlData) {
        emitter.onSuccess(RespWrapper(data = t))
    }

}
