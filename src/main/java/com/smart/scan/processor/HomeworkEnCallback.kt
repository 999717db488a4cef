/*
 * Handles an English homework scan whose output carries a composition context rather than an item
 * list. With a context it opens HomeworkEnResultActivity, then reports and tracks success. Without
 * one, or on engine failure, it reports the failure, tracks it and stores the message on the scan
 * record. Compression success marks the record with status 2.
 */
package com.smart.scan.processor

import com.smart.scan.dao.ScanResultBean
import com.smart.scan.homework.HomeworkEnResultActivity
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.homework.math.Item
import app.output.CompositionOutput
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class HomeworkEnCallback(
  private val bean: ScanResultBean, private val map: Map<String, String>,
  private val callback: IProcessorCallback?,
) : IScanObjectCallback<Item> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, obj: OutputData<Item?>?) {
        // The cast requires the engine to deliver a CompositionOutput; a null or differently typed
        // output makes it throw instead of reaching the no-result branch.
        val context = (obj as CompositionOutput).compositionContext
        if (context == null) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(bean.statisticsType, message = "no result")
            ScanDataManager.setScanGroup(bean, "no result")
        } else {
            HomeworkEnResultActivity.start(bean, context, map)
            callback?.onSuccess()
            StatisticsHolder.trackSuccess(bean.statisticsType)
        }
    }
}
