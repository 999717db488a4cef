package app.download2

import com.lib.base.util.FileUtils
import com.providers.downloads.DownloadEntity

/**
 * Status 8 alone is not enough; the file at mActualDes must still exist, so a deleted download
 * counts as not completed.
 */
val DownloadEntity.isCompletedWithFile: Boolean
    get() {
        // 8：下载成功
        return this.mStatus == 8
                && FileUtils.isFileExists(this.mActualDes)
    }

//是否支持断点/暂停后继续
val DownloadEntity.isResumable: Boolean
    get() {
        //判断一个 DownloadEntity 是否为可恢复下载，必须满足 2 个条件：
        //    条件 1  ：mUri.isNullOrEmpty()==false  有真实 URL
        //    条件 2  ：mStatus == 4 || mStatus == 16  暂停或失败
        return !this.mUri.isNullOrEmpty()
                && (this.mStatus == 4
                || this.mStatus == 16)
    }
