package com.smart.scan.lib

import android.graphics.Bitmap
import com.lib.service_count.ICountCallback
import app.scan.image.CountDataFactory

/**
 * Turns a count result into count data and forwards it to the scan callback.
 */
internal class CountDispatchCallback(private val callback: IScanObjectCallback<*>?, private val box: ScanBox) : ICountCallback {
    /**
     * This throws if the factory returns null, but only when a callback is set; otherwise nothing
     * is built.
     */
    override fun onResult(originalImage: Bitmap?, list: MutableList<*>) {
        (callback as IScanObjectCallback<Any>?)?.onSuccess(box.typeName, CountDataFactory.create(originalImage, list as List<com.lib.service_count.CountInfo?>)!!)
    }
}
