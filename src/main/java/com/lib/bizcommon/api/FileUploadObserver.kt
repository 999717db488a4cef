/*
 * Turns the File upload response into the single value of a Single. Failures arrive as an
 * error-coded RespWrapper through onSuccess, so awaiting code has to check the code itself.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.lib.data.UploadFileData
import com.lib.bizcommon.bean.UploadUrlData
import io.reactivex.SingleEmitter
import observer.ApiObserver

internal class FileUploadObserver(
    private val emitter: SingleEmitter<RespWrapper<UploadFileData>>,
    private val data: UploadUrlData
) : ApiObserver<Any>() {
    override fun onError(errCode: Int, errMsg: String?) {
        emitter.onSuccess(RespWrapper(errCode, errMsg))
    }

    override fun onNext(t: Any) {
        // The response body t is discarded. The result repeats the file and link of the URL the
        // content was sent to.
        emitter.onSuccess(RespWrapper(data = UploadFileData(data.file, data.link)))
    }

}
