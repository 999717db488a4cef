/*
 * Handles the English homework reply from ScanRequest.homeworkEnglish by passing the success or
 * failure to EventReporter, tagged with the caller's type and the "document" category, together
 * with the callback instead of calling the callback directly.
 */
package com.smart.scan.lib.request

import app.scan.api.EventReporter
import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.homework.en.CompositionContext
import observer.BaseObserver

/**
 * 英语识别
 */
class HomeworkEnglishSubscriber(private val type: String, private val callback: RequestCallback<CompositionContext>) : BaseObserver<CompositionContext>() {
    override fun onFail(code: Int, message: String?) {
        EventReporter.reportFailure(type, "document", code, message, callback)
    }

    override fun onNext(t: CompositionContext) {
        EventReporter.reportSuccess(type, "document", t, callback)
    }
}
