/*
 * Starts feature processing of a chosen file. startProcessing validates the feature data and the
 * file path, then Router.checkAndRun gates the call to processFile. processFile creates a scan
 * record through ScanDataManager and dispatches it to ScanProcessor by the feature type. The
 * loading indicator stays up until either callback fires, and a failure deletes the scan record
 * created for that run.
 */
package com.smart.scan.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import com.lib.base.util.ktx.hideKeyboard
import com.lib.bizcommon.bean.FeatureEntryData
import com.smart.scan.processor.IProcessorCallback
import com.smart.scan.processor.ScanProcessor
import com.smart.scan.route.Router
import app.scanresult.ScanDataManager
import toast.ToastUtil

class FilePreviewViewModel : BaseViewModel() {

    /**
     * 进行功能处理
     */
    private fun processFile(activity: FragmentActivity, data: FeatureEntryData, srcFile: String) {
        showLoading()
        val scan = ScanDataManager.createScan(srcFile, data, 2)

        // Both callbacks hide the loading, so the indicator shown above is always cleared once the
        // processor reports back.
        ScanProcessor().dispatch(activity, data.type, scan, cb = object :
            IProcessorCallback {

            override fun onSuccess() {
                hideLoading()
                activity.hideKeyboard()
            }

            override fun onFail(errorMsg: String?) {
                hideLoading()
                ToastUtil.showToast(errorMsg)
                // 处理失败，删除本次创建的扫描结果
                ScanDataManager.deleteScanResult(scan)
            }
        })
    }

    /**
     * 校验参数后开始处理
     */
    fun startProcessing(activity: FragmentActivity, data: FeatureEntryData?, srcFile: String?) {
        // The feature data is checked before the file, so a run missing both shows only the
        // feature-error toast.
        if (data == null) {
            ToastUtil.showToast("功能异常，请稍后重试")
            return
        }

        if (srcFile.isNullOrBlank()) {
            ToastUtil.showToast("请先选择文件")
            return
        }

        Router.checkAndRun(data) {
            processFile(activity, data, srcFile)
        }
    }
}
