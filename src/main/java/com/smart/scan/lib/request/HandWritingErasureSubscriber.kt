/*
 * Delivers the FileData returned by ScanRequest.eraseHandWriting to the callback, or else the
 * failure's code and message, and calls onCompleted after each.
 */
package com.smart.scan.lib.request

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.FileData
import observer.BaseObserver

/**
 * 擦除手写
 */
class HandWritingErasureSubscriber(private val callback: RequestCallback<FileData>) : BaseObserver<FileData>() {
    override fun onFail(code: Int, message: String?) {
        callback.onFail(code, message)
        callback.onCompleted()
    }

    override fun onNext(t: FileData) {
        callback.onSuccess(t)
        callback.onCompleted()
    }
}
