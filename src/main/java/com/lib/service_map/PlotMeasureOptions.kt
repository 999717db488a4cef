package com.lib.service_map

/** Where the plot-measure map opens: the last known latitude and longitude. */
data class PlotMeasureOptions(val lat: Double, val lng: Double)
