/*
 * Shows a compass together with the current altitude, latitude, longitude and speed, and can save
 * that reading as an image or pass it to a photo screen. The compass heading comes either straight
 * from the orientation sensor or from fused accelerometer and magnetometer readings, which are
 * smoothed over the last five headings. Location fixes arrive through one callback that is shared
 * by the map service's location manager and the GPSLocation singleton. Each fix is formatted into
 * string fields by updateLocationText and then written to the views by updateViews. Locating
 * starts only after permission is granted and location services are on, and RefreshHandler asks
 * for a new fix every minute between onResume and onPause.
 */
package com.smart.scan.altitude

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.callback.ICallback
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.isAlive
import com.lib.base.util.ktx.safeDismiss
import com.lib.bizcommon.storage.ScanStorage
import com.lib.service_map.IMapService
import com.lib.service_map.callback.ILocationCallBack
import com.lib.service_map.location.ILocationManager
import com.smart.scan.R
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.utils.GPSLocation

import app.bootstrap.AppConfig
import app.util.LocationPermissionHelper

import toast.ToastUtil

import threading.ThreadUtils

import util.ClickGuard
import util.StatusBarUtil

import router.ARouterHolder

import permission.callback.PermissionListener

import ui.loading.LoadingDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

/**
 * <pre>
 *     desc   : 海拔测量、拍照
 * </pre>
 */
@Route(path = "/ar/activity/altitude", name = "海拔测量")
class AltitudeActivity : ImmersiveActivity(), View.OnClickListener, SensorEventListener {

    /**
     * Route extras, filled by ARouterHolder inject in onCreate after the layout is set.
     */
    @JvmField
    @Autowired(name = "key_group")
    var group: String? = null
    @JvmField
    @Autowired(name = "key_group_name")
    var groupName: String? = null
    @JvmField
    @Autowired(name = "key_feature_name")
    var featureName: String? = null
    @JvmField
    @Autowired(name = "key_statistics_type")
    var statisticsType: String? = null
    @JvmField
    @Autowired(name = "key_type")
    var type: String? = null
    @JvmField
    @Autowired(name = "tabType")
    var tabType: String? = null
    /**
     * Assigned in initSensors, which runs only when onCreate passes the map key check.
     */
    lateinit var mSensorManager: SensorManager
    /**
     * When this sensor is present, the accelerometer and magnetic sensors are never looked up, so
     * only one compass path is active.
     */
    private var orientationSensor: Sensor? = null
    private var accelerometerSensor: Sensor? = null
    private var magneticSensor: Sensor? = null
    private var locationManager: ILocationManager? = null
    /**
     * Created together with the location manager in startLocation, so it stays null until location
     * permission has been granted at least once; until then onResume schedules nothing.
     */
    private var refreshHandler: RefreshHandler? = null

    private val mVAltitude by bindView<TextView>(R.id.tv_altitude)
    private val mVCompassAngle by bindView<ImageView>(R.id.iv_compass_angle)
    private val mVLatitude by bindView<TextView>(R.id.tv_latitude)
    private val mVLongitude by bindView<TextView>(R.id.tv_longitude)
    private val mVLatitudeClassic by bindView<TextView>(R.id.tv_latitude_tip)
    private val mVLongitudeClassic by bindView<TextView>(R.id.tv_longitude_tip)
    private val mVSpeed by bindView<TextView>(R.id.tv_speed)
    private val mVAltitudeDes by bindView<ConstraintLayout>(R.id.ctl_altitude_des)
    private val mVNoAltitude by bindView<TextView>(R.id.tv_no_altitude)
    private val mVAltitudeTitle by bindView<TextView>(R.id.tv_altitude_title)

    /**
     * Latest raw readings from each sensor; both are needed for every rotation-matrix computation,
     * so each one keeps its last value until the other sensor reports.
     */
    private var accelerometerValues = FloatArray(3)
    private var magnetometerValues = FloatArray(3)

    /**
     * Last five whole-degree headings, oldest first; index 4 is always the newest.
     */
    private var azimuthHistory = IntArray(5)
    /**
     * Display strings built by updateLocationText and read by updateViews and onLocationFailed; a
     * blank altitudeText means no fix has arrived yet.
     */
    private var altitudeText: String = ""
    private var speedText: String = ""
    private var longitudeHemisphere: String = ""
    private var longitudeDms: String = ""
    private var latitudeHemisphere: String = ""
    private var latitudeDms: String = ""

    /**
     * Passed both to the map location manager and to GPSLocation, so fixes from either source
     * update the same fields and the latest one wins.
     */
    private val locationCallback = object : ILocationCallBack {
        override fun onLocated(
            latitude: Double,
            longitude: Double,
            altitude: Double,
            speed: Float
        ) {
            // Views are touched only here on the UI thread, whichever thread delivers the fix.
            ThreadUtils.runOnUiThread {
                onLocationUpdated(
                    latitude,
                    longitude,
                    altitude,
                    speed
                )
            }
        }

        override fun locatedFail() {
            ThreadUtils.runOnUiThread { onLocationFailed() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must still run before finish, so the early exit calls it without setting
        // up the layout, sensors or location.
        if (AppConfig.gaodeKey.isNullOrEmpty()) {
            super.onCreate(savedInstanceState)
            ToastUtil.showRes(R.string.not_support_this_function)
            finish()
            return
        }
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_altitude)
        StatusBarUtil.addStatusBarPadding(findViewById(R.id.layout_title))
        // Injection fills the route extra fields declared above.
        ARouterHolder.getInstance().inject(this)
        bindClickListeners()
        initSensors()
        // The first fix is requested only when the permission result is true; on refusal the
        // screen keeps its empty readings.
        LocationPermissionHelper.requestLocationPermission(this, object : ICallback<Boolean> {
            override fun onResult(data: Boolean?) {
                if (data == true) {
                    startLocation()
                    requestGpsAndLocate()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registration follows the sensor choice made in initSensors: the orientation sensor alone
        // at UI rate, or the fused pair at game rate. With neither sensor, the compass never
        // turns.
        if (orientationSensor != null) {
            mSensorManager.registerListener(
                this,
                orientationSensor,
                SensorManager.SENSOR_DELAY_UI
            )
        } else if (accelerometerSensor != null && magneticSensor != null) {
            mSensorManager.registerListener(
                this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME
            )
            mSensorManager.registerListener(
                this, magneticSensor, SensorManager.SENSOR_DELAY_GAME
            )
        }
        // Starts an immediate fix request plus a repeating one-minute chain, which onPause cancels
        // so that resuming again does not stack a second chain.
        refreshHandler?.scheduleRefresh()
    }

    override fun onPause() {
        super.onPause()
        mSensorManager.unregisterListener(this)

        // 停止定时刷新定位
        refreshHandler?.cancelRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Locating was started for this screen only.
        locationManager?.destroy()
        // Stops the shared GPSLocation singleton too, because startLocation pointed its callback
        // at this screen.
        GPSLocation.getInstance().stopLocation()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            // For the orientation sensor, values[0] is already the azimuth in degrees.
            mVCompassAngle.rotation = event.values[0]
        } else if (event.sensor.type == Sensor.TYPE_ACCELEROMETER || event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            // Locks the two reading arrays while one of them is updated and the heading is
            // computed from both.
            synchronized(this) {
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    if (event.values != null && event.values.size >= 3) {
                        accelerometerValues[0] = event.values[0]
                        accelerometerValues[1] = event.values[1]
                        accelerometerValues[2] = event.values[2]
                    }
                } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    if (event.values != null && event.values.size >= 3) {
                        magnetometerValues[0] = event.values[0]
                        magnetometerValues[1] = event.values[1]
                        magnetometerValues[2] = event.values[2]
                    }
                }
                val R = FloatArray(9)
                val values = FloatArray(3)
                SensorManager.getRotationMatrix(
                    R, null, accelerometerValues, magnetometerValues
                )
                SensorManager.getOrientation(R, values)
                // getOrientation gives azimuth in radians from -π to π, so negative results are
                // moved into 0..360, e.g. -90° becomes 270°.
                var azimuth = Math.toDegrees(values[0].toDouble())
                if (azimuth < 0) {
                    azimuth += 360.0
                }
                // Moving average over the last five whole-degree headings, e.g. 10, 12, 14, 16, 18
                // gives 14. Each heading counts by its offset from the newest one, taken the short
                // way round, so 358, 359, 0, 1, 2 give 0 (north) rather than 144. The history
                // starts as zeros, so the first four readings are averaged with zeros.
                azimuthHistory[0] = azimuthHistory[1]
                azimuthHistory[1] = azimuthHistory[2]
                azimuthHistory[2] = azimuthHistory[3]
                azimuthHistory[3] = azimuthHistory[4]
                azimuthHistory[4] = floor(azimuth).toInt()
                // The result can fall outside 0..360: newest 0 with four older 359s gives offsets
                // of -1 each, sum -4, -4/5 = -0.8, floor -1, so the rotation is -1, which draws
                // the same as 359.
                val azimuthAverage = azimuthHistory[4] +
                    floor(azimuthHistory.sumOf { (it - azimuthHistory[4] + 540) % 360 - 180 } / 5.0f)
                mVCompassAngle.rotation = azimuthAverage
            }
        }
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.vg_disk).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_measure_again).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_to_camera).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onClick(v: View?) {
        // ClickGuard drops taps that follow too soon after the previous one.
        if (v == null || ClickGuard.isFastClick()) return
        when (v.id) {
            // 拍照
            R.id.iv_to_camera -> {
                requestCameraPermission()
            }
            // 保存
            R.id.tv_save -> {
                saveScreenshot()
            }
            //重新测量
            R.id.tv_measure_again,
            R.id.vg_disk -> {
                // Both the dial and the measure-again button re-check permission and ask for a new
                // fix.
                checkGpsAndLocate()
            }
            R.id.iv_back -> {
                finish()
            }

            else -> {}
        }
    }

    /**
     * 携带经纬度和海拔打开拍照页
     */
    private fun shareAltitude() {
        val latitudeStr: String
        val longitudeStr: String
        val altitudeStr: String
        // Uses the altitude view's visibility as the sign that a fix exists; updateViews shows it
        // only when altitudeText is set. Without a fix, fixed "unknown" labels are sent instead of
        // the on-screen text.
        if (mVAltitude.isVisible) {
            latitudeStr = mVLatitudeClassic.text.toString() + " " + mVLatitude.text
            longitudeStr = mVLongitudeClassic.text.toString() + " " + mVLongitude.text
            altitudeStr = "海拔 " + mVAltitude.text
        } else {
            latitudeStr = "纬度 未知"
            longitudeStr = "经度 未知"
            altitudeStr = "海拔 未知"
        }
        WaterAltitudeActivity.start(
            this, latitudeStr, longitudeStr, altitudeStr
        )
    }

    private fun initSensors() {
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Looking up sensors is wrapped so that a failure leaves the field null and the compass
        // falls back or stays still, and does not crash the screen.
        try {
            orientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        } catch (e: Throwable) {
        }
        if (orientationSensor == null) {
            try {
                accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            } catch (e: Throwable) {
            }
        }
    }

    private fun startLocation() {
        // The manager and handler are created only once; later calls just re-attach the callback
        // to GPSLocation. If the map service gives no manager, the next call tries again.
        if (locationManager == null) {
            locationManager = IMapService.instance?.getLocationManager(this)
            locationManager?.setLocationCallBack(
                locationCallback
            )
            locationManager?.init()
            refreshHandler = RefreshHandler(this)
        }
        GPSLocation.getInstance().callback = locationCallback
    }

    private fun checkGpsAndLocate() {
        LocationPermissionHelper.requestLocationPermission(this, object : ICallback<Boolean> {
            override fun onResult(data: Boolean?) {
                // The locating indicator is shown for 800 ms on every permission result, granted
                // or not.
                setLocating(true)
                ThreadUtils.runOnUiDelayed({ setLocating(false) }, 800L)
                if (data == true) {
                    startLocation()
                    requestGpsAndLocate()
                }
            }
        })
    }

    /** Shows the locating indicator while a new fix is requested. */
    private fun setLocating(locating: Boolean) {
        findViewById<View>(R.id.tv_locating).isVisible = locating
    }

    private fun saveScreenshot() {
        // The dialog is shown only while the activity is alive; every success and failure path
        // below dismisses it when it exists.
        val dialog = if (isAlive()) LoadingDialog.show(this) else null
        lifecycleScope.launch(Dispatchers.IO) {
            // Draws the altitude info panel onto a white bitmap of its current size, so the saved
            // image has an opaque background.
            val bitmap = Bitmap.createBitmap(
                mVAltitudeDes.width, mVAltitudeDes.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            mVAltitudeDes.draw(canvas)

            // The bitmap is first stored under the "ALTITUDE" tag; the returned path is then moved
            // to the gallery, and an empty path counts as a failure.
            ScanStorage.saveBitmap(
                this@AltitudeActivity,
                bitmap,
                "ALTITUDE",
                object : ScanStorage.IStorageCallback<String> {
                    override fun onSuccess(data: String) {
                        if (!TextUtils.isEmpty(data)) {
                            ScanStorage.moveMultiToGallery(
                                this@AltitudeActivity,
                                arrayListOf(data),
                                object : ScanStorage.IStorageCallback<List<String>> {
                                    override fun onSuccess(data: List<String>) {
                                        ToastUtil.show("已保存本地相册！")
                                        dialog?.safeDismiss()
                                    }

                                    override fun onFailed() {
                                        ToastUtil.show("保存失败！")
                                        dialog?.safeDismiss()
                                    }
                                })
                        } else {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("保存失败！")
                                dialog?.safeDismiss()
                            }
                        }

                    }

                    override fun onFailed() {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("保存失败")
                            dialog?.safeDismiss()
                        }
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onLocationUpdated(latitude: Double, longitude: Double, altitude: Double, speed: Float) {
        updateLocationText(latitude, longitude, altitude, speed)
        updateViews()
    }

    @SuppressLint("SetTextI18n")
    private fun onLocationFailed() {
        // Keeps any earlier coordinates; "--" is used only when no fix has ever filled them. The
        // altitude text is left alone, so the no-altitude label stays up until the first fix.
        if (latitudeDms.isNullOrBlank()) {
            latitudeDms = "--"
        }
        if (longitudeDms.isNullOrBlank()) {
            longitudeDms = "--"
        }
        updateViews()
    }

    /**
     * Pushes the formatted strings into the views: with no altitude it hides the altitude, title
     * and speed and shows the no-altitude label. Speed is shown only when its text is not blank.
     * Coordinates are written in both cases.
     */
    fun updateViews() {
        if (altitudeText.isNullOrBlank()) {
            mVSpeed.isVisible = false
            mVAltitude.isVisible = false
            mVNoAltitude.isVisible = true
            mVAltitudeTitle.isVisible = false
        } else {
            mVSpeed.isVisible = true
            mVAltitude.isVisible = true
            mVNoAltitude.isVisible = false
            mVAltitudeTitle.isVisible = true
            mVAltitude.text = altitudeText
            if (speedText.isNullOrBlank()) {
                mVSpeed.isVisible = false
            } else {
                mVSpeed.isVisible = true
                mVSpeed.text = speedText
            }
        }

        mVLatitudeClassic.text = latitudeHemisphere
        mVLongitudeClassic.text = longitudeHemisphere
        mVLatitude.text = latitudeDms
        mVLongitude.text = longitudeDms
    }

    /**
     * Both coordinates are stored as a hemisphere label plus unsigned degrees, minutes and
     * seconds, so the sign never appears in the DMS text.
     */
    fun updateLocationText(
        locationLatitude: Double, locationLongitude: Double, altitude: Double, speed: Float
    ) {
        altitudeText = formatAltitude(altitude)
        speedText = formatSpeed(speed)
        longitudeHemisphere = formatLongitudeHemisphere(locationLongitude)
        latitudeHemisphere = formatLatitudeHemisphere(locationLatitude)
        longitudeDms = formatDms(locationLongitude)
        latitudeDms = formatDms(locationLatitude)
    }

    /**
     * Precision depends on size: whole metres beyond ±1000, one decimal for 100 to 1000 in size,
     * two decimals within ±100. floor rounds toward negative, e.g. 523.456 → 523.4, -50.567 →
     * -50.57, 1500.7 → 1500.
     */
    private fun formatAltitude(altitude: Double): String {
        return when {
            altitude <= -1000 -> {
                "${floor(altitude).toInt()}米"
            }

            altitude <= -100 -> {
                "${floor(altitude * 10) / 10}米"
            }

            altitude <= 0 -> {
                "${floor(altitude * 100) / 100}米"
            }

            altitude <= 100 -> {
                "${floor(altitude * 100) / 100}米"
            }

            altitude <= 1000 -> {
                "${floor(altitude * 10) / 10}米"
            }

            else -> {
                "${floor(altitude).toInt()}米"
            }
        }
    }

    /**
     * Zero counts as north.
     */
    private fun formatLatitudeHemisphere(latitude: Double): String {
        return if (latitude >= 0) "北纬" else "南纬"
    }

    /**
     * Negative speeds are clamped to 0 before formatting with two decimals, e.g. 1.456 → 1.46.
     */
    private fun formatSpeed(speed: Float): String {
        return String.format(
            "当前速度：%.2fm/s",
            max(speed, 0f)
        )
    }

    /**
     * Truncates each part instead of rounding: 39.9042 → 39°, 0.9042×60 = 54.252 → 54', 0.252×60 =
     * 15.12 → 15", giving 39°54'15".
     */
    private fun formatDms(degree: Double): String {
        val abs = abs(degree)
        val degreeInt = floor(abs).toInt()
        val minuteTemp = (abs - degreeInt) * 60
        val minuteInt = floor(minuteTemp).toInt()
        return "$degreeInt°$minuteInt'${floor((minuteTemp - minuteInt) * 60).toInt()}\""
    }

    /**
     * Zero counts as east.
     */
    private fun formatLongitudeHemisphere(longitude: Double): String {
        return if (longitude >= 0) "东经" else "西经"
    }

    private fun requestCameraPermission() {
        PermissionUtil.showCameraPermissionDialog(this, object : PermissionListener {
            override fun onPermissionResult(granted: List<String>?, denied: List<String>?) {
                ToastUtil.show("使用该功能需要相机权限~")
            }

            override fun onPermissionDenied(granted: List<String>?) {
                shareAltitude()
            }
        })
    }


    /**
     * 检查GPS是否开启，开启后开始定位
     */
    private fun requestGpsAndLocate() {
        // Both location sources start only when location services are reported as enabled;
        // otherwise no request is made and the current readings stay as they are.
        LocationPermissionHelper.checkLocationEnabled(this, object : ICallback<Boolean> {
            override fun onResult(res: Boolean?) {
                if (res == true) {
                    locationManager?.start()
                    GPSLocation.getInstance().requestLocation()
                }
            }
        })
    }

    //每分钟刷新一次定位
    class RefreshHandler(act: AltitudeActivity) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the screen weakly so pending messages do not keep it alive; once it is gone, each
         * tick does nothing but schedule the next.
         */
        var activityRef: WeakReference<AltitudeActivity> = WeakReference<AltitudeActivity>(act)

        /**
         * Asks for a fix at once, then queues message 1 to repeat the request after 60 000 ms.
         */
        fun scheduleRefresh() {
            val activityRefTemp = activityRef.get()
            activityRefTemp?.requestGpsAndLocate()
            val message = Message()
            message.what = 1
            sendMessageDelayed(message, 60 * 1000)
        }

        fun cancelRefresh() {
            // Removes only pending message 1, which ends the chain until scheduleRefresh is called
            // again.
            removeMessages(1)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each handled message requests a fix and queues the next one, so the refresh repeats
            // every minute until cancelRefresh runs.
            if (msg.what == 1) {
                val activityRefTemp = activityRef.get()
                activityRefTemp?.requestGpsAndLocate()
                val message = Message()
                message.what = 1
                sendMessageDelayed(message, 60 * 1000)
            }
        }

    }
}
