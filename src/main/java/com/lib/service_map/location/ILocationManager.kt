package com.lib.service_map.location

import com.lib.service_map.callback.ILocationCallBack

interface ILocationManager {

    fun init()

    fun start()

    fun destroy()

    fun setLocationCallBack(callBack: ILocationCallBack?)
}
