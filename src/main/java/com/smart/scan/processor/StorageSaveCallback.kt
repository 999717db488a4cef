package com.smart.scan.processor

import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.utils.startInvoiceVerifyResult
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

/**
 * Final step after a save: sets progress 3, records the saved path, opens the invoice result, then
 * reports and tracks success.
 */
class StorageSaveCallback(
  private val bean: ScanResultBean, private val callback: IProcessorCallback?,
) : ScanStorage.IStorageCallback<String> {

    override fun onSuccess(path: String) {
        bean.progress = 3
        ScanDataManager.findScanByTitle(bean, path)
        startInvoiceVerifyResult(bean)
        callback?.onSuccess()
        StatisticsHolder.trackSuccess(bean.statisticsType)
    }

    override fun onFailed() {
        super.onFailed()
        // Uses the same user message as the null-output case in SaveJsonCallback.
        callback?.onFail("发票验真失败，请检查发票是否有效")
        StatisticsHolder.trackFailure(bean.statisticsType, message = "save fail")
        ScanDataManager.setScanGroup(bean, "save fail")
    }
}
