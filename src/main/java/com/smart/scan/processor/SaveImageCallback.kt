/*
 * Turns an image result delivered as a Base64 string into a saved PNG. On success it decodes the
 * string and hands the bytes to ScanStorage under the bean's type. HandwriteStorageCallback then
 * takes over the rest of the flow with the same bean, map and callback.
 */
package com.smart.scan.processor

import androidx.fragment.app.FragmentActivity
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import util.Base64Utils
import app.scanresult.ScanDataManager
import statistics.StatisticsHolder

class SaveImageCallback(
  private val activity: FragmentActivity, private val bean: ScanResultBean,
  private val map: Map<String, String>?, private val callback: IProcessorCallback?,
) : IScanObjectCallback<OutputItemData> {

    override fun onCompressSuccess(path: String?) {
        ScanDataManager.updateScanStatus(
          bean, path, 2
        )
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure(bean.statisticsType, message = msg)
        ScanDataManager.setScanGroup(bean, msg)
    }

    override fun onSuccess(type: String, obj: OutputData<OutputItemData?>?) {
        // A missing result is not treated as a failure here; it becomes an empty string and saving
        // is still attempted.
        val base64 = obj?.optResult().orEmpty()
        ScanStorage.saveBytes(activity, Base64Utils.decode(base64), bean.type, ".png", HandwriteStorageCallback(
          bean, map, callback
        ))
    }

}
