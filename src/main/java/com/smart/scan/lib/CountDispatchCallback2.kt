package com.smart.scan.lib

import android.graphics.Bitmap
import com.lib.service_count.ICountCallback
import app.scan.image.CountDataFactory

/**
 * Turns a count result into count data and forwards it to the scan callback.
 */
internal class CountDispatchCallback2(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : ICountCallback {
    /**
     * originalImage may be null; only a null factory result throws, and only when a callback is
     * set.
     */
    override fun onResult(originalImage: Bitmap?, list: MutableList<*>) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, CountDataFactory.create(originalImage, list as List<com.lib.service_count.CountInfo?>)!!)
    }
}
