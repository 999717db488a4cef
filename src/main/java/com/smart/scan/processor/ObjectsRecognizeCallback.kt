/*
 * Handles an object recognition scan that arrives as a plain list rather than an OutputData
 * wrapper. A non-empty list opens ObjectsRecognizeResultActivity and is reported and tracked as
 * success. An empty or null list, or an engine failure, is reported, tracked and stored on the
 * scan record.
 */
package com.smart.scan.processor

import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanListCallback
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.recognition.ObjectsRecognizeResultActivity
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class ObjectsRecognizeCallback(
  private val bean: ScanResultBean, private val map: Map<String, String>?,
  private val callback: IProcessorCallback?,
) : IScanListCallback<OutputItemData?> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, list: List<OutputItemData?>?) {
        if (list.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, message = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            // The list is passed as is, so its entries may still be null, as the element type
            // allows.
            ObjectsRecognizeResultActivity.start(bean, list, map)
            callback?.onSuccess()
            StatisticsHolder.trackSuccess(bean.statisticsType)
        }
    }
}
