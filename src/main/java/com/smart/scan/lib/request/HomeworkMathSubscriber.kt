/*
 * Routes the math homework reply from ScanRequest.homeworkMath2 through EventReporter, which
 * receives the type, the "document" category, the result or failure, and the callback; this class
 * never calls the callback itself.
 */
package com.smart.scan.lib.request

import app.scan.api.EventReporter
import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.homework.math.ItemData
import observer.BaseObserver

/**
 * 解答数学题
 */
class HomeworkMathSubscriber(private val type: String, private val callback: RequestCallback<ItemData>) : BaseObserver<ItemData>() {
    override fun onFail(code: Int, message: String?) {
        EventReporter.reportFailure(type, "document", code, message, callback)
    }

    override fun onNext(t: ItemData) {
        EventReporter.reportSuccess(type, "document", t, callback)
    }
}
