/*
 * Handles a math homework scan. Compression marks the record with status 2. A non-empty item list
 * opens HomeworkMathResultActivity with the bean and optional map before success is reported and
 * tracked. Failures and empty results are reported, tracked and saved on the record.
 */
package com.smart.scan.processor

import com.smart.scan.dao.ScanResultBean
import com.smart.scan.homework.HomeworkMathResultActivity
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.homework.math.Item
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class HomeworkMathCallback(
  private val bean: ScanResultBean, private val map: Map<String, String>?,
  private val callback: IProcessorCallback?,
) : IScanObjectCallback<Item> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

    /**
     * The callback is told first, then statistics, then the record update, so the caller hears of
     * the failure before the bookkeeping runs.
     */
    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, obj: OutputData<Item?>?) {
        val itemList = obj?.optItemList()
        if (itemList.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, message = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            HomeworkMathResultActivity.start(bean, itemList.toList(), map)
            callback?.onSuccess()
            StatisticsHolder.trackSuccess(bean.statisticsType)
        }
    }
}
