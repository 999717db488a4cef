/*
 * Forwards download notifications to an optional IDownloadCallback. Path changes and progress pass
 * straight through, and status codes map to success, pause, cancel or failure callbacks. When
 * callback is null, every call does nothing but log.
 */
package app.download2

import android.util.Log

import com.lib.service.interaction.callbacks.IDownloadCallback
import com.providers.downloads.DownloadNotifier

/**
 * 把下载路径、进度和状态回调给 IDownloadCallback
 */
class CallbackDownloadNotifier(
    private val destPath: String,
    private val callback: IDownloadCallback?
) : DownloadNotifier {

    private val TAG = "MDownloadNotifier"

    override fun notifyPathChange(path: String?) {
        Log.d(TAG, "notifyPathChange: newPath = $path")
        // A null or empty path is logged but never forwarded.
        if (!path.isNullOrEmpty()) {
            callback?.onPathChange(path)
        }
    }

    override fun notifyProgress(downloadId: Long, sumReceive: Long, sumTotal: Long) {
        //回调下载进度
        callback?.onProgress(downloadId, sumReceive, sumTotal)
    }

    override fun notifyStatus(status: Int, reason: Int) {
        Log.d(TAG, "notifyStatus: status = $status, reason = $reason")
        // Only 8, 4, 32 and 16 reach the callback, and any other status is ignored. Success
        // reports the constructor's destPath, not a path seen in notifyPathChange.
        when (status) {
            8 -> {
                callback?.onSuccessful(destPath)
            }

            4 -> {
                callback?.onPaused()
            }

            32 -> {
                callback?.onCanceled()
            }

            16 -> {
                callback?.onFailed()
            }
        }
    }
}
