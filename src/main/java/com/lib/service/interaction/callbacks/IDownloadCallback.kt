package com.lib.service.interaction.callbacks

/**
 * What a download reports: where its file now is, its progress, and how it ended.
 */
interface IDownloadCallback {

    fun onPathChange(path: String) {}

    fun onProgress(downloadId: Long, sumReceive: Long, sumTotal: Long) {}

    fun onSuccessful(path: String) {}

    fun onPaused() {}

    fun onCanceled() {}

    fun onFailed() {}
}
