package com.lib.service_map.callback

interface ILocationCallBack {

    fun onLocated(latitude: Double, longitude: Double, altitude: Double, speed: Float)

    fun locatedFail()
}
