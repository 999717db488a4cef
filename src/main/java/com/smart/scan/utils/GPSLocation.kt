/*
 * Sends GPS fixes to whatever ILocationCallBack is set on a lazily created singleton.
 * requestLocation first delivers the last known GPS fix, if there is one, and then registers a
 * listener for updates. Each single-fix onLocationChanged is logged and forwarded through
 * notifyLocated. Callers set callback before requestLocation and call stopLocation when done;
 * stopLocation clears the callback and unregisters the listener.
 */
package com.smart.scan.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import app.bootstrap.AppContextHolder
import com.lib.service_map.callback.ILocationCallBack
import kotlin.LazyThreadSafetyMode
import logging.Logger2

/**
 * 通过系统 GPS 获取定位，并回调给 [ILocationCallBack]。
 */
internal class GPSLocation {
    companion object {
        fun getInstance(): GPSLocation {
            return instanceLazy.value
        }

        private val instanceLazy: Lazy<GPSLocation> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                GPSLocation()
            }
    }

    /**
     * This is read at each fix; while it is null, fixes are dropped silently.
     */
    var callback: ILocationCallBack? = null
    private var locationManager: LocationManager? = null

    private fun initLocationManager() {
        // The system service is fetched once and cached for later calls.
        if (locationManager == null) {
            locationManager =
                AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }
    }

    private val locationListener = object : LocationListener {
        override fun onFlushComplete(requestCode: Int) {

        }

        override fun onLocationChanged(location: Location) {
            Logger2.debug(
                "GPSLocation", "更新GPS 经纬度：" + location.longitude.toString() + "，" +
                        location.latitude + "，海拔：" + location.altitude + "，速度：" + location.speed
            )
            notifyLocated(location)
        }

        // Batched fixes are ignored; only the single-location overload forwards a fix.
        override fun onLocationChanged(locations: MutableList<Location?>) {

        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
    }

    /**
     * Both location calls below throw SecurityException unless location permission is granted. The
     * lint warning is suppressed, not checked here.
     */
    @SuppressLint("MissingPermission")
    internal fun requestLocation() {
        initLocationManager()
        // If the system provides no location service, this returns without any callback.
        val locationManager = locationManager ?: return
        //通过GPS获取位置
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        // The cached fix is delivered at once, and it may be older than the updates that follow.
        location?.let {
            notifyLocated(it)
        }
        // This overload delivers on the calling thread's Looper, so it must run on a thread that
        // has one. Updates come roughly once per 1000 ms and only after a move of at least 2
        // metres.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1000 /*单位毫秒--更新频率--*/,
            2f/*位置间隔。单位：米。*/,
            locationListener
        )
    }

    /**
     * Drops the receiver and stops the updates requestLocation started.
     */
    internal fun stopLocation() {
        // The callback is cleared before removeUpdates, so a fix that arrives in between is
        // dropped.
        callback = null
        locationManager?.removeUpdates(locationListener)
    }

    private fun notifyLocated(location: Location) {
        callback?.onLocated(
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude,
            speed = location.speed
        )
    }
}
