/*
 * Takes lines of recognized text for the fallback path. When at least one line is present,
 * TextRecognizeResultActivity is launched and success is reported to the callback and statistics.
 * When there are no lines, failure is reported with the reason "no result". Engine errors forward
 * their message as given.
 */
package com.smart.scan.processor

import app.scanresult.ScanDataManager
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.Line
import com.smart.scan.lib.data.OutputData
import com.smart.scan.recognition.TextRecognizeResultActivity
import statistics.StatisticsHolder

class TextRecognizeFallbackCallback(
    private val bean: ScanResultBean,
    private val callback: IProcessorCallback?
): IScanObjectCallback<Line> {

    override fun onSuccess(scanType: String, outputData: OutputData<Line>?) {
        val list = outputData?.optItemList()
        // A null outputData makes list null, so both the missing-output case and the empty-list
        // case take this branch.
        if (list.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, reason = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            // A separate list built with toList is passed to the result screen.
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
        // Records the compressed path on the bean with status 2.
        ScanDataManager.updateScanStatus(bean, path, 2)
    }
}
