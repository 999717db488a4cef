package com.lib.map

import android.content.Context
import app.common.AMapLocationManager
import app.common.PlotMeasureView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.service_map.IMapService
import com.lib.service_map.PlotMeasureOptions
import com.lib.service_map.location.ILocationManager
import com.lib.service_map.view.IPlotMeasureView

/** The map module's service: AMap location and the plot-measure map. */
@Route(name = "地图服务", path = "/map/service")
class MapServiceImpl : IMapService {

    override fun getLocationManager(context: Context): ILocationManager = AMapLocationManager(context)

    override fun getPlotMeasureView(context: Context, options: PlotMeasureOptions?): IPlotMeasureView =
        PlotMeasureView(context, options)
}
