/*
 * Saves an invoice verification result as JSON text through ScanStorage. StorageSaveCallback then
 * sets progress 3, records the path, opens the invoice result and reports success. Engine failures
 * and a null output are reported, tracked and stored on the scan record.
 */
package com.smart.scan.processor

import androidx.fragment.app.FragmentActivity
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import util.JsonUtils
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class SaveJsonCallback(
  private val callback: IProcessorCallback?, private val bean: ScanResultBean,
  private val activity: FragmentActivity,
) : IScanObjectCallback<OutputItemData> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(bean, path, 2)
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, obj: OutputData<OutputItemData?>?) {
        if (null == obj) {
            // A null output reuses the invoice failure text, which asks the user to check that the
            // invoice is valid, and the early return skips saving.
            callback?.onFail("发票验真失败，请检查发票是否有效")
            StatisticsHolder.trackFailure(bean.statisticsType, message = "no data")
            ScanDataManager.setScanGroup(bean, "no data")
            return
        }
        ScanStorage.saveText(activity, JsonUtils.convert2Json(obj), bean.type, "", StorageSaveCallback(
          bean, callback
        ))
    }

}
