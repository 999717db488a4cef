package com.lib.service_map.callback

interface IPlotMeasureCallback {

    fun onPointsChanged(count: Int)

    fun onPerimeterChanged(meters: Float)

    fun onAreaChanged(areaSqMeters: Float)
}
