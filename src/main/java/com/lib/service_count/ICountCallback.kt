package com.lib.service_count

import android.graphics.Bitmap

/**
 * Result of ICountService.count: the image that was counted and what was found on it.
 */
interface ICountCallback {
    fun onResult(originalImage: Bitmap?, list: MutableList<*>)
}
