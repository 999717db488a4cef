package com.lib.service.services

import com.lib.service.interaction.callbacks.IDownloadCallback

/**
 * Downloads a URL to a file (the download module's service).
 */
interface IDownloadService : IBaseService {

    fun downloadToPath(url: String?, destPath: String?, callback: IDownloadCallback?)

    fun isDownloading(url: String?): Boolean
}
