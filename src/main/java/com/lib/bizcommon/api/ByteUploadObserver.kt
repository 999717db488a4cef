/*
 * Turns the byte-array upload response into the single value of a Single. Errors are also sent
 * through onSuccess, so await gets an error-coded RespWrapper instead of an exception.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.lib.data.UploadFileData
import com.lib.bizcommon.bean.UploadUrlData
import io.reactivex.SingleEmitter
import observer.ApiObserver

internal class ByteUploadObserver(
    private val emitter: SingleEmitter<RespWrapper<UploadFileData>>,
    private val data: UploadUrlData
) : ApiObserver<Any>() {
    override fun onError(errCode: Int, errMsg: String?) {
        emitter.onSuccess(RespWrapper(errCode, errMsg))
    }

    override fun onNext(t: Any) {
        // The response body t is ignored. File and link are copied from the upload URL data the
        // upload was sent to.
        emitter.onSuccess(RespWrapper(data = UploadFileData(file = data.file, link = data.link)))
    }

}
