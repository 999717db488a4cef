package com.smart.scan.lib

import app.output.CompositionOutput
import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.homework.en.CompositionContext

/**
 * Wraps a composition result of [ScanBox] and forwards it to the scan callback.
 */
internal class CompositionDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<CompositionContext> {

    /**
     * Unlike the sibling callbacks, value is not null-checked; even a null result is wrapped and
     * forwarded.
     */
    override fun onSuccess(value: CompositionContext?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, CompositionOutput(value))
    }

    override fun onFail(code: Int, message: String?) {
        this.callback?.onFail(box.typeName, code, message)
    }
}
