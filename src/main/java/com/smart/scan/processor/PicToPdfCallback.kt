/*
 * Handles converting pictures to a PDF for one ScanResultBean. After the upload succeeds it stores
 * the task id, polls that task through TaskLooper and treats the task's result as a download URL.
 * A blank result marks the bean as failed; otherwise the PDF is downloaded and saved with a .pdf
 * suffix. Each failure path (upload, empty result or save) calls the optional callback's onFail,
 * records a failure statistic and passes a reason to setScanGroup. Only a completed save reports
 * success.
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
import statistics.StatisticsTracker

class PicToPdfCallback(
    private val bean: ScanResultBean,
    private val callback: IProcessorCallback?,
    private val params: Map<String, String>?
) : IScanObjectCallback<OutputItemData> {

    override fun onCompressSuccess(srcFilePath: String?) {
        ScanDataManager.updateScanStatus(bean, srcFilePath, 2)
    }

    override fun onSuccess(scanType: String, t: OutputData<OutputItemData>?) {
        bean.taskId = t?.optResult()
        ScanDataManager.flagScanForSync(bean)
        TaskLooper.querySingleTaskAsync(t?.optResult(), Int.MAX_VALUE) { task ->
            val url = task?.result
            // A null task and a blank URL are both treated as failure; the bean is flagged for
            // sync a second time, after its progress has been changed.
            if (url.isNullOrBlank()) {
                bean.progress = 2
                ScanDataManager.flagScanForSync(bean)

                callback?.onFail(AppContextHolder.getContext().getString(R.string.tip_task_failed))
                StatisticsTracker.trackFailure(bean.statisticsType, reason = "no result")
                ScanDataManager.setScanGroup(bean, "no result")
            } else {
                // The result screen opens unless params map showResult to something other than
                // "true"; a null map or a missing key defaults to showing it.
                val showResult = params?.get("showResult") ?: "true"
                ScanStorage.downloadAndSave(url, bean.type, ".pdf", object : ScanStorage.IStorageCallback<String> {
                    override fun onSuccess(path: String) {
                        ScanDataManager.setScanTitle(bean, path)
                        if(showResult == "true") {
                            FileResultActivity.startWithMode(bean, params, 2)
                        }
                        callback?.onSuccess()
                        StatisticsTracker.trackSuccess(bean.statisticsType)
                    }

                    override fun onFailed() {
                        // The statistic and group reason "save fail" set this case apart from "no
                        // result", where the task returned no URL.
                        super.onFailed()
                        callback?.onFail("转换失败")
                        StatisticsTracker.trackFailure(bean.statisticsType, reason = "save fail")
                        ScanDataManager.setScanGroup(bean, "save fail")
                    }
                })
            }
        }
    }

    override fun onFail(scanType: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsTracker.trackFailure(bean.statisticsType, reason = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }
}
