/*
 * Handles a counting scan. Compression success marks the scan record with status 2. A result with
 * at least one counted item opens CountResultActivity before success is reported and tracked. An
 * engine failure or empty result notifies the callback, tracks the failure under the bean's
 * statistics type and stores the message on the record via setScanGroup.
 */
package com.smart.scan.processor

import com.smart.scan.count.CountResultActivity
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.Count
import com.smart.scan.lib.data.OutputData
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class CountResultCallback(
  private val bean: ScanResultBean, private val map: Map<String, String>?,
  private val callback: IProcessorCallback?,
) : IScanObjectCallback<Count> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, obj: OutputData<Count?>?) {
        val countList = obj?.optItemList()
        // A null output, a null item list and an empty list all take the no-result path, whose
        // user message means no recognition result.
        if (countList.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, message = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            CountResultActivity.start(bean, countList.toList(), map)
            callback?.onSuccess()
            StatisticsHolder.trackSuccess(bean.statisticsType)
        }
    }
}
