/*
 * Receives lines of recognized text. A non-empty line list opens TextRecognizeResultActivity and
 * reports success. A null output or an empty list reports failure with the reason "no result".
 * Engine failures pass their message unchanged to the callback, to statistics and to the scan
 * group.
 */
package com.smart.scan.processor

import app.scanresult.ScanDataManager
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.Line
import com.smart.scan.lib.data.OutputData
import com.smart.scan.recognition.TextRecognizeResultActivity
import statistics.StatisticsHolder

class TextRecognizeCallback(
    val bean: ScanResultBean,
    private val callback: IProcessorCallback?
): IScanObjectCallback<Line> {

    override fun onSuccess(scanType: String, outputData: OutputData<Line>?) {
        val list = outputData?.optItemList()
        // isNullOrEmpty covers both a null outputData and an empty item list in one check.
        if (list.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, reason = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            // toList hands the activity its own list instead of the output's collection.
            TextRecognizeResultActivity.Companion.launchWithLines(bean, list.toList())
            callback?.onSuccess()
            StatisticsHolder.trackSuccess(bean.statisticsType)
        }
    }

    override fun onFail(scanType: String, errorCode: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, reason = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onCompressSuccess(path: String?) {
        // Stores the compressed path on the bean with status 2.
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

}
