/*
 * Relays a remote request's outcome to the scan callback, tagging both success and failure with
 * the box's type name.
 */
package com.smart.scan.lib

import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AnimalPlantRecognizeData

/**
 * Forwards an animal/plant recognition result of [ScanBox] to the scan callback.
 */
internal class AnimalPlantDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : RequestCallback<AnimalPlantRecognizeData> {

    /**
     * The cast lets the star-projected callback accept the value; a null value throws
     * NullPointerException.
     */
    override fun onSuccess(value: AnimalPlantRecognizeData?) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, value!!)
    }

    override fun onFail(code: Int, message: String?) {
        // A null callback drops the failure.
        this.callback?.onFail(box.typeName, code, message)
    }
}
