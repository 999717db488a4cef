/*
 * Reacts to the three stages of one scan upload for a ScanResultBean. A compression success
 * updates the stored scan status. A success stores the returned task id, flags the bean for sync
 * and hands polling of that task to FileScanTaskHandler. A failure notifies the optional callback,
 * records a failure statistic and passes the message to setScanGroup.
 */
package com.smart.scan.processor

import app.scanresult.ScanDataManager
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.func.TaskLooper
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import statistics.StatisticsTracker

class FileScanCallback(
    private val bean: ScanResultBean,
    private val callback: IProcessorCallback?,
    private val params: Map<String, String>?
) : IScanObjectCallback<OutputItemData> {

    override fun onCompressSuccess(srcFilePath: String?) {
        ScanDataManager.updateScanStatus(bean, srcFilePath, 2)
    }

    override fun onSuccess(scanType: String, result: OutputData<OutputItemData>?) {
        // A null result leaves taskId null and passes null on to the poll as well.
        bean.taskId = result?.optResult()
        ScanDataManager.flagScanForSync(bean)
        TaskLooper.querySingleTaskAsync(
            result?.optResult(),
            Int.MAX_VALUE,
            callback = FileScanTaskHandler(bean, callback, params)
        )
    }

    override fun onFail(scanType: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsTracker.trackFailure(bean.statisticsType, reason = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }
}
