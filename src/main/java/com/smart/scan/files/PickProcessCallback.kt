/*
 * Reports ScanProcessor's outcome to the pick screen: both outcomes dismiss the loading dialog,
 * failure toasts a non-empty reason and keeps the screen open, success finishes it.
 */
package com.smart.scan.files

import com.smart.scan.processor.IProcessorCallback
import toast.ToastUtil
import ui.loading.LoadingDialog

/**
 * 文件选择处理回调
 * 
 * 文件选择完成后的处理回调，处理成功或失败的情况
 */
class PickProcessCallback(
    private val loadingDialog: LoadingDialog?,
    private val activity: FilePickActivity
) : IProcessorCallback {
    override fun onFail(reason: String?) {
        if (!reason.isNullOrEmpty()) {
            ToastUtil.show(reason)
        }
        loadingDialog?.dismiss()
    }

    override fun onSuccess() {
        // 转换成功，关闭加载对话框并结束页面
        loadingDialog?.dismiss()
        activity.finish()
    }
}
