/*
 * Passes the asynchronous file scan reply from ScanRequest.fileScan2 to its RequestCallback,
 * calling onCompleted after onSuccess or onFail so the callback learns the request ended either
 * way.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AsyncTaskData
import observer.BaseObserver

/**
 * 文件扫描
 */
class FileScanSubscriber(private val callback: RequestCallback<AsyncTaskData>) : BaseObserver<AsyncTaskData>() {
    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }

    override fun onNext(t: AsyncTaskData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }
}
