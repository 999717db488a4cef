/*
 * Handles a document conversion scan through a chain of callbacks. onSuccess stores the returned
 * task id on the bean, flags the bean for sync, and polls that task through TaskLooper. A blank
 * result URL ends in failure. Otherwise the URL is either downloaded as a zip and unpacked, or
 * saved as one file. A successful save sets the bean's title from the saved paths and opens
 * FileResultActivity. Each outcome is reported to the optional IProcessorCallback and to
 * statistics, and each failure also passes a reason string to ScanDataManager.setScanGroup.
 */
package com.smart.scan.processor

import app.bootstrap.AppContextHolder
import app.scanresult.ScanDataManager
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.func.TaskLooper
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.recognition.FileResultActivity
import statistics.StatisticsHolder

class DocConvertScanCallback(
    private val bean: ScanResultBean,
    private val callback: IProcessorCallback?,
    private val params: Map<String, String>?
): IScanObjectCallback<OutputItemData> {

    override fun onSuccess(scanType: String, outputData: OutputData<OutputItemData>?) {
        // The task id is set and synced before polling starts, so the stored record carries it
        // even if the download or save fails later.
        bean.taskId = outputData?.optResult()
        ScanDataManager.flagScanForSync(bean)
        TaskLooper.querySingleTaskAsync(outputData?.optResult(), Int.MAX_VALUE) { item ->
            val resultUrl = item?.result
            // A null or whitespace-only URL counts as a failed task. Only this failure path sets
            // progress to 2 and flags the bean for sync again before reporting.
            if (resultUrl == null || resultUrl.isBlank()) {
                bean.progress = 2
                ScanDataManager.flagScanForSync(bean)
                callback?.onFail(AppContextHolder.context.getString(R.string.tip_task_failed))
                StatisticsHolder.trackFailure(bean.statisticsType, reason = "no result")
                ScanDataManager.setScanGroup(bean, "no result")
                return@querySingleTaskAsync
            }
            // Used only by the zip branch. An empty path list is treated as a failure, so the
            // result screen opens only when at least one file was unpacked.
            val saveCallback = object : ScanStorage.IStorageCallback<List<String>> {
                override fun onSuccess(paths: List<String>) {
                    if (paths.isEmpty()) {
                        callback?.onFail("转换失败")
                        StatisticsHolder.trackFailure(bean.statisticsType, reason = "save fail by no paths")
                        ScanDataManager.setScanGroup(bean, "save fail by no paths")
                        return
                    }
                    // All unpacked paths are joined into a single title string through
                    // ScanDataManager.joinList.
                    ScanDataManager.setScanTitle(bean, ScanDataManager.joinList(paths))
                    FileResultActivity.Companion.start(bean, params)
                    callback?.onSuccess()
                    StatisticsHolder.trackSuccess(bean.statisticsType)
                }

                override fun onFailed() {
                    super.onFailed()
                    callback?.onFail("转换失败")
                    StatisticsHolder.trackFailure(bean.statisticsType, reason = "save fail on saveAndUnzip")
                    ScanDataManager.setScanGroup(bean, "save fail on saveAndUnzip")
                }
            }
            // A null params map or a missing tarExt key gives an empty suffix, which takes the
            // single-file branch below.
            val suffix = params?.get("tarExt") ?: ""
            // Zip results are unpacked into several files
            if (suffix == ".zip") {
                ScanStorage.downloadAndUnzip(resultUrl, bean.type, ".zip", saveCallback)
            } else {
                ScanStorage.downloadAndSave(resultUrl, bean.type, suffix, object : ScanStorage.IStorageCallback<String> {
                    override fun onSuccess(path: String) {
                        ScanDataManager.setScanTitle(bean, path)
                        // Unlike the zip branch, this branch opens the result screen through
                        // startWithMode with mode 2.
                        FileResultActivity.Companion.startWithMode(bean, params, 2)
                        callback?.onSuccess()
                        StatisticsHolder.trackSuccess(bean.statisticsType)
                    }

                    override fun onFailed() {
                        super.onFailed()
                        callback?.onFail("转换失败")
                        StatisticsHolder.trackFailure(bean.statisticsType, reason = "save fail")
                        ScanDataManager.setScanGroup(bean, "save fail")
                    }

                })
            }
        }
    }

    override fun onFail(scanType: String, errorCode: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, errorMsg = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    /**
     * Adds nothing beyond the interface's default handling.
     */
    override fun onCompressSuccess(path: String?) {
        super.onCompressSuccess(path)
    }

}
