/*
 * After a save succeeds, stores the path as the scan's title, calls startRmWatermark with the bean
 * and reports success; a failed save reports a fixed failure message.
 */
package com.smart.scan.processor

import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.utils.startRmWatermark
import app.scanresult.ScanDataManager

class WatermarkSaveCallback(
  private val bean: ScanResultBean, private val callback: IProcessorCallback?,
) : ScanStorage.IStorageCallback<String> {

    override fun onSuccess(path: String) {
        ScanDataManager.setScanTitle(bean, path)
        startRmWatermark(bean)
        callback?.onSuccess()
    }

    override fun onFailed() {
        super.onFailed()
        callback?.onFail("智能去水印失败")
    }
}
