/*
 * Handles one polled task item for a file scan. If the item carries a result URL, the file is
 * downloaded with a .jpg suffix, swapped into the scan record, and FileResultActivity is opened.
 * Otherwise failure is reported. Because the class implements Function1, an instance can be passed
 * wherever a (TaskItem?) -> Unit lambda is expected.
 */
package com.smart.scan.processor

import app.bootstrap.AppContextHolder
import app.scanresult.ScanDataManager
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.api.bean.TaskItem
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.recognition.FileResultActivity
import statistics.StatisticsHolder

internal class FileScanTaskHandler(
    private val resultBean: ScanResultBean,
    private val callback: IProcessorCallback?,
    private val params: Map<String, String>?
): Function1<TaskItem?, Unit> {

    override fun invoke(item: TaskItem?) {
        val resultUrl = item?.result
        // A null item, a null result and a blank URL all end up here. The bean's progress is set
        // to 2 and the bean is flagged for sync before failure is reported.
        if (resultUrl == null || resultUrl.isBlank()) {
            resultBean.progress = 2
            ScanDataManager.flagScanForSync(resultBean)
            callback?.onFail(AppContextHolder.context.getString(R.string.tip_task_failed))
            StatisticsHolder.trackFailure(resultBean.statisticsType, reason = "no result")
            ScanDataManager.setScanGroup(resultBean, "no result")
            return
        }
        ScanStorage.downloadAndSave(resultUrl, resultBean.type, ".jpg", object : ScanStorage.IStorageCallback<String> {
            override fun onSuccess(path: String) {
                // The bean's file is replaced with the downloaded path before the result screen is
                // started with that bean.
                ScanDataManager.replaceScanFile(resultBean, path)
                FileResultActivity.Companion.start(resultBean, params)
                callback?.onSuccess()
                StatisticsHolder.trackSuccess(resultBean.statisticsType)
            }

            override fun onFailed() {
                super.onFailed()
                callback?.onFail("扫描失败")
                StatisticsHolder.trackFailure(resultBean.statisticsType, reason = "save fail")
                ScanDataManager.setScanGroup(resultBean, "save fail")
            }
        })
    }
}
