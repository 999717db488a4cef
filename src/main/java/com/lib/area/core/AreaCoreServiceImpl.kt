/*
 * Implements the area-calculation service by forwarding polygon-area and actual-length requests to
 * the native ImageNativeUtils routines. Any Throwable from the native side is printed and turned
 * into -1, so callers get a sentinel value instead of a crash.
 */
package com.lib.area.core

import android.content.Context

import com.jk.camera.ImageNativeUtils
import com.lib.service.services.IAreaCoreService

//面积计算
class AreaCoreServiceImpl : IAreaCoreService {
    override fun calcPolygonArea(la: LongArray, z: Float): Float {
        return try {
            ImageNativeUtils.calcPolygonArea(la, z)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            -1F
        }
    }

    override fun calcActualLength(la1: LongArray, z: Float, la2: LongArray): Float {
        return try {
            ImageNativeUtils.calcActualLength(la1, z, la2)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            -1F
        }
    }

    override fun init(context: Context?) {
        super.init(context)
    }
}
