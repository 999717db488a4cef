package com.lib.service_map.view

import android.view.View
import com.lib.service_map.callback.IMapCallback
import com.lib.service_map.callback.IPlotMeasureCallback

/** A map on which the user marks a plot: points, perimeter and area. */
interface IPlotMeasureView : IMapView {

    fun add(x: Float, y: Float)

    fun clear()

    fun revoke()

    fun locate()

    fun getMapView(): View

    fun setMapCallback(callback: IMapCallback?)

    fun setMeasureCallback(callback: IPlotMeasureCallback?)
}
