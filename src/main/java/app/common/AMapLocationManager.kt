/*
 * Wraps the AMap location client behind ILocationManager and passes each fix to one
 * ILocationCallBack. Callers run init() first, which builds the listener, client and options;
 * start() then asks for a location, and destroy() stops and releases the client. Every result goes
 * through the companion handler, which calls onLocated with latitude, longitude, altitude and
 * speed, or locatedFail. Before init(), start() and destroy() do nothing because the client is
 * still null.
 */
package app.common

import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.lib.service_map.callback.ILocationCallBack
import com.lib.service_map.location.ILocationManager

class AMapLocationManager(private val context: Context) : ILocationManager {

    companion object {
        /**
         * Success needs a non-null location with errorCode 0, and a null location counts as
         * failure; if no callback is set, the result is only logged.
         */
        private fun handleLocation(obj: AMapLocationManager, aMapLocation: AMapLocation?) {
            Log.i("PlotMeasureView", "onLocationChanged: $aMapLocation")

            if (aMapLocation != null && aMapLocation.errorCode == 0) {
                obj.callBack?.onLocated(aMapLocation.latitude, aMapLocation.longitude, aMapLocation.altitude, aMapLocation.speed)
            } else {
                val errText = "location Error, ErrCode:${aMapLocation?.errorCode}, errInfo:${aMapLocation?.errorInfo}"
                Log.e("LocationManager", errText)
                obj.callBack?.locatedFail()
            }
        }
    }

    /**
     * 定位回调
     */
    private var locationListener: AMapLocationListener? = null


    /**
     * 声明AMapLocationClient类对象
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * 声明定位参数
     */

    private var locationOption: AMapLocationClientOption? = null

    /**
     * Read when each result arrives rather than captured in init(), so it may be set or replaced
     * before or after init() and start().
     */
    private var callBack: ILocationCallBack? = null

    override fun destroy() {
        locationClient?.stopLocation()
        locationClient?.onDestroy()
    }


    override fun init() {
        locationListener = AMapLocationListener {
            handleLocation(this, it)
        }
        // 初始化定位
        locationClient = AMapLocationClient(context.applicationContext)
        // 设置定位回调
        locationClient?.setLocationListener(locationListener)
        //初始化AMapLocationClientOption对象
        locationOption = AMapLocationClientOption().apply {
            //设置定位模式为AMapLocationMode.Device_Sensors
            locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors
        }
        //设置不返回地址信息
        locationOption?.isNeedAddress = false
        //允许模拟位置
        locationOption?.isMockEnable = true
        // One-shot settings: each start() asks for a single fix instead of continuous updates.
        locationOption?.isOnceLocation = true
        locationOption?.isOnceLocationLatest = true
        locationOption?.isSensorEnable = true
        //给定位客户端对象设置定位参数
        locationClient?.setLocationOption(locationOption)
    }

    override fun setLocationCallBack(callBack: ILocationCallBack?) {
        this.callBack = callBack
    }

    override fun start() {
        locationClient?.startLocation()
    }
}
