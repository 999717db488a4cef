package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.homework.math.ItemData

/**
 * Forwards a math homework result of [ScanBox] to the scan callback.
 */
internal class MathItemDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<ItemData> {

    /**
     * A null ItemData throws here when a callback is set; without a callback, the result is
     * dropped.
     */
    override fun onSuccess(value: ItemData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        this.callback?.onFail(box.typeName, code, message)
    }
}
