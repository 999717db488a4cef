/*
 * Turns a download callback into an RxJava Single result. Success emits the downloaded path, and
 * failure also completes the emitter as a success, passing an empty string.
 */
package com.smart.scan.dao

import android.util.Log
import com.lib.service.interaction.callbacks.IDownloadCallback
import io.reactivex.SingleEmitter

class DownloadResultCallback(
    private val fileName: String,
    private val emitter: SingleEmitter<String>
): IDownloadCallback {
    override fun onFailed() {
        super.onFailed()
        Log.d("VITA_RemoteDataHelper", "onFailed: 下载失败: $fileName")
        // Failure completes the Single as a success rather than with onError, so subscribers
        // receive no error signal.
        emitter.onSuccess("")
    }

    override fun onSuccessful(path: String) {
        super.onSuccessful(path)
        Log.d("VITA_RemoteDataHelper", "onSuccessful: 下载成功：$fileName >>> $path")
        emitter.onSuccess(path)
    }
}
