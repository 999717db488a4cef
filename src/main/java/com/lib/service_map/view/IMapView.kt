/*
 * Declares a map view contract that mirrors Android lifecycle callbacks alongside map type,
 * visibility, screenshot, text and zoom controls.
 */
package com.lib.service_map.view

import android.os.Bundle

interface IMapView {

    fun onCreate(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onLowMemory()

    fun setMapType(mapType: Int)

    fun setVisibility(visibility: Int)

    fun getMapScreenShot()

    fun showMapText(isShow: Boolean)

    fun zoomIn()

    fun zoomOut()


    /**
     * Named values for the mapType argument of setMapType.
     */
    companion object {
        const val MAP_TYPE_2D = 1
        const val MAP_TYPE_SATELLITE = 0
    }
}
