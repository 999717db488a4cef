/*
 * Handles the result of storing a handwriting image: on success it saves the returned path as the
 * scan title, opens the result screen in mode 1, tells the caller and logs a statistics event; on
 * failure it reports the error to the caller and statistics and marks the scan group as failed.
 */
package com.smart.scan.processor

import app.scanresult.ScanDataManager
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.recognition.FileResultActivity
import statistics.StatisticsHolder

/**
 * 保存手写图片后的回调：记录保存路径并跳转结果页。
 */
class HandwriteStorageCallback(
    private val bean: ScanResultBean,
    private val map: Map<String, String>?,
    private val callback: IProcessorCallback?
) : ScanStorage.IStorageCallback<String> {
    override fun onSuccess(path: String) {
        ScanDataManager.setScanTitle(bean, path)
        FileResultActivity.startWithMode(bean, map, 1)
        callback?.onSuccess()
        StatisticsHolder.StatisticsTracker.trackEvent(
            StatisticsHolder.instance,
            bean.statisticsType
        )
    }

    override fun onFailed() {
        // The interface's own failure handling runs first, before the caller and statistics are
        // told.
        super.onFailed()
        callback?.onFail("去手写失败")
        StatisticsHolder.StatisticsTracker.trackError(StatisticsHolder.instance, bean.statisticsType, message = "save fail")
        ScanDataManager.setScanGroup(bean, "save fail")
    }
}
