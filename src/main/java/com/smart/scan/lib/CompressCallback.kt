package com.smart.scan.lib

import com.smart.scan.lib.data.OutputData

/**
 * Lets a list callback take the answer of [ScanBox.dispatch]: the items of the answer go to the
 * list callback.
 */
internal class CompressCallback<T>(private val callback: IScanListCallback<T>?, private val box: ScanBox) : IScanObjectCallback<T> {

    override fun onSuccess(type: String, obj: OutputData<T>?) {
        callback?.onSuccess(type, obj?.optItemList())
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(type, code, msg)
    }
}
