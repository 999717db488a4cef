/*
 * Receives the conversion task reply from ScanRequest.convertDocument and hands the success or
 * failure to EventReporter with the caller's type, the "document" category and the callback; no
 * method in this class calls the callback itself.
 */
package com.smart.scan.lib.request

import app.scan.api.EventReporter
import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AsyncTaskData
import observer.BaseObserver

/**
 * 文档转换
 */
class DocumentConvertSubscriber(private val type: String, private val callback: RequestCallback<AsyncTaskData>) : BaseObserver<AsyncTaskData>() {
    override fun onFail(code: Int, message: String?) {
        EventReporter.reportFailure(type, "document", code, message, callback)
    }

    override fun onNext(t: AsyncTaskData) {
        EventReporter.reportSuccess(type, "document", t, callback)
    }
}
