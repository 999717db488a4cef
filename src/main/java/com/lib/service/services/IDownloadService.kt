package com.lib.service.services

import com.lib.service.interaction.callbacks.IDownloadCallback

/**
 * 下载服务 ("/download/service").
 */
interface IDownloadService : IBaseService {
    fun downloadToPath(url: String?, destPath: String?, callback: IDownloadCallback?)

    fun isDownloading(url: String?): Boolean
}
