package com.lib.service_map.callback

import android.graphics.Bitmap

interface IMapCallback {

    fun onLocated(latitude: Double, longitude: Double)

    fun onMapScreenShot(bitmap: Bitmap?, status: Int)
}
