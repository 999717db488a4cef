package com.lib.base.imageloader

import android.graphics.drawable.Drawable

/** Told whether an image load into a view succeeded. */
interface ImageLoadListener {
    fun onLoadSuccess(drawable: Drawable?)

    fun onLoadFail()
}
