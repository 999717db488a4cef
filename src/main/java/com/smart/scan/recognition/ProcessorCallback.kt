/*
 * Dismisses its loading dialog when processing ends, and on failure first shows the message as a
 * toast if the message is not empty.
 */
package com.smart.scan.recognition

import android.text.TextUtils
import app.loading.LoadingDialog
import com.smart.scan.processor.IProcessorCallback
import toast.ToastUtil

class ProcessorCallback(private val loadingDialog: LoadingDialog?) : IProcessorCallback {

    override fun onSuccess() {
        loadingDialog?.dismiss()
    }

    override fun onFail(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message)
        }
        loadingDialog?.dismiss()
    }
}
