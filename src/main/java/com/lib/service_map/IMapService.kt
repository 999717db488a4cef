/*
 * Declares a map service contract, fetched from ServiceLocator under "/map/service", that hands
 * out a location manager and a plot-measure view.
 */
package com.lib.service_map

import android.content.Context

import com.lib.service.services.IBaseService
import com.lib.service_map.location.ILocationManager
import com.lib.service_map.view.IPlotMeasureView

import kotlin.jvm.JvmStatic

import service.ServiceLocator

interface IMapService : IBaseService {

    fun getLocationManager(context: Context): ILocationManager

    fun getPlotMeasureView(context: Context, options: PlotMeasureOptions? = null): IPlotMeasureView


    companion object {

        @JvmStatic
        fun opt(): IMapService {
            return ServiceLocator.find("/map/service") as IMapService
        }

        /** Like opt(), but null when no module registers the service. */
        @JvmStatic
        fun getInstance() = ServiceLocator.find("/map/service") as? IMapService

        /**
         * Without the renamed JVM getter, this property's generated getInstance() would clash with
         * the function of the same name.
         */
        @get:JvmName("instance")
        val instance get() = getInstance()
    }
}
