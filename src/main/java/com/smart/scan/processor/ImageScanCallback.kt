/*
 * Handles an image scan result. A non-null output with a non-blank result URL is downloaded with a
 * .jpg suffix, and WatermarkSaveCallback receives the outcome of the save. A missing output or a
 * blank URL reports failure to the callback, to statistics and to the scan group, each with a
 * short reason.
 */
package com.smart.scan.processor

import app.scanresult.ScanDataManager
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import statistics.StatisticsHolder

class ImageScanCallback(
    private val callback: IProcessorCallback?,
    val bean: ScanResultBean
): IScanObjectCallback<OutputItemData> {

    override fun onSuccess(scanType: String, outputData: OutputData<OutputItemData>?) {
        if (outputData == null) {
            callback?.onFail("智能去水印失败")
            StatisticsHolder.trackFailure(bean.statisticsType, reason = "no data")
            ScanDataManager.setScanGroup(bean, "no data")
            return
        }
        val resultUrl = outputData.optResult()
        if (resultUrl == null || resultUrl.isBlank()) {
            callback?.onFail("智能去水印失败")
            StatisticsHolder.trackFailure(bean.statisticsType, reason = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
            return
        }
        val suffix = ".jpg"
        val saveCallback = WatermarkSaveCallback(bean, callback)
        ScanStorage.downloadAndSave(resultUrl, bean.type, suffix, saveCallback)
        // Success is tracked as soon as the download has been started, before
        // WatermarkSaveCallback learns whether the save worked.
        StatisticsHolder.trackSuccess(bean.statisticsType)
    }

    override fun onFail(scanType: String, errorCode: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, reason = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onCompressSuccess(path: String?) {
        // Records the compressed image path on the bean with status 2.
        ScanDataManager.updateScanStatus(bean, path, 2)
    }
}
