package com.lib.service.interaction.callbacks

/**
 * Events of one download; callers override those they need.
 */
interface IDownloadCallback {
    fun onPathChange(path: String?) {}

    fun onProgress(downloadId: Long, sumReceive: Long, sumTotal: Long) {}

    fun onSuccessful(path: String)

    fun onPaused() {}

    fun onCanceled() {}

    fun onFailed()
}
