/*
 * Serves download requests through the DownloadManager singleton, and the ARouter route registers
 * it under its path so it can be looked up. Each request first checks for an existing record of
 * the same URL. A finished record with its file is reused, and a resumable one is resumed.
 * Anything else starts a forced download to the given path, and results go back through
 * IDownloadCallback wrapped in CallbackDownloadNotifier.
 */
package com.lib.download

import android.app.Application
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.service.interaction.callbacks.IDownloadCallback
import com.lib.service.services.IDownloadService
import com.providers.downloads.DownloadEntity
import com.providers.downloads.DownloadManager
import app.validate.DebugConfig
import app.download2.CallbackDownloadNotifier
import app.download2.isCompletedWithFile
import app.download2.isResumable
import util.AppContext

@Route(path = "/download/service", name = "下载服务")
class DownloadServiceImpl : IDownloadService {

    /**
     * Sets the manager's debug flag from the build config and restores stored download statuses;
     * later calls reach the same singleton through AppContext.
     */
    override fun init(application: Application) {
        DownloadManager.getInstance(application)?.apply {
            setDebug(DebugConfig.DEBUG)
            initDownloadStatus()
        }
    }

    /**
     * Returns the first record whose URI filter matches the URL. It returns null for a null or
     * empty URL, or when nothing matches.
     */
    private fun query(mUrl: String?): DownloadEntity? {
        if (mUrl.isNullOrEmpty()) return null
        return DownloadManager.getInstance(AppContext.application)
            .query(DownloadManager.Query().setFilterByUri(mUrl))
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
    }

    override fun downloadToPath(
        url: String?,
        destPath: String?,
        callback: IDownloadCallback?
    ) {
        // Missing input fails at once through the callback, without touching the manager.
        if (url.isNullOrEmpty() || destPath.isNullOrEmpty()) {
            callback?.onFailed()
            return
        }

        val entity = query(url)
        if (entity != null) {
            if (entity.isCompletedWithFile) {
                callback?.onSuccessful(entity.mDestination ?: "")
                return
            }
            // A resumable record continues into its own actual destination, not the destPath
            // passed in now.
            if (entity.isResumable) {
                DownloadManager.getInstance(AppContext.application)
                    ?.resumeDownload(url, CallbackDownloadNotifier(entity.mActualDes ?: "", callback))
                return
            }
        }
        DownloadManager.getInstance(AppContext.application)
            ?.forceDownload(
                DownloadManager.Request(url).setDestinationUri(Uri.parse(destPath)),
                CallbackDownloadNotifier(destPath, callback)
            )
    }

    override fun isDownloading(url: String?): Boolean {
        val entity = query(url)
        if (entity != null) {
            // Status codes 1 and 2 count as a download still in progress
            return entity.mStatus == 1 ||
                    entity.mStatus == 2
        }
        return false
    }

    override fun init(context: Context?) {
        super.init(context)
    }
}
