/*
 * Lets a user tap points on an AMap map, turns each tap into a geographic point with a marker, and
 * reports the point count, perimeter and area through a measure callback. Each add or revoke
 * redraws the whole shape: drawPolyline redraws the line, updateArea redraws the polygon and
 * reports the area, then updatePerimeter replaces the distance labels and reports the perimeter.
 * The points and markers lists stay in step, with one marker per point, and clear resets all
 * overlays and reports zeros. The host must call onCreate before other calls, because the map and
 * location client are only set up there, and it must forward the other lifecycle events.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import java.text.DecimalFormat
import android.os.Bundle
import android.util.Log
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.lib.service_map.PlotMeasureOptions
import com.lib.service_map.callback.IMapCallback
import com.lib.service_map.callback.IPlotMeasureCallback
import com.lib.service_map.view.IPlotMeasureView

/**
 * options supplies the starting camera centre; when it is null the view is built with no map
 * options, and the location source centres on 0,0.
 */
class PlotMeasureView(
    private val context: Context,
    private val options: PlotMeasureOptions? = null
) : IPlotMeasureView {
    /**
     * Created in init, so it exists before onCreate, but its map is only read in initMap.
     */
    private val mapView: TextureMapView
    private var measureCallback: IPlotMeasureCallback? = null
    private var mapCallback: IMapCallback? = null

    /**
     * Stays null until onCreate; all map calls go through ?., so calls made earlier draw nothing
     * and add records no point.
     */
    private var map: AMap? = null

    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var locationListener: AMapLocationListener? = null

    private var polyline: Polyline? = null
    /**
     * Same order and size as markers: add appends to both only when a marker was created, and
     * revoke drops the last of each.
     */
    private val points = mutableListOf<LatLng>()
    private val markers = mutableListOf<Marker>()

    private var polygon: Polygon? = null

    private val distanceFormat = DecimalFormat("0.00")
    /**
     * One Text overlay per measured segment, all removed and rebuilt on every perimeter update.
     */
    private val labels = mutableListOf<Text>()

    /**
     * Zoom 18 with zero tilt and zero bearing.
     */
    private fun buildCameraPosition(lat: Double, lng: Double) =
        CameraPosition(LatLng(lat, lng), 18f, 0f, 0f)

    private fun buildMapOptions() = options?.let {
        AMapOptions()
            .camera(buildCameraPosition(it.lat, it.lng))
    }

    /**
     * Has a side effect: besides returning the distance in metres, it adds a label to the map, so
     * callers must clear labels first. The label sits at the plain average of the coordinates,
     * e.g. (30.000,120.000) and (30.002,120.004) give (30.001,120.002), and 12.3456 is shown as
     * "12.35米".
     */
    private fun measureDistance(start: LatLng, end: LatLng): Float {
        // 计算线段距离
        val distance = AMapUtils.calculateLineDistance(start, end)
        // 标记线段距离
        val lineMid = LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2)
        val text = map?.addText(
            TextOptions().position(lineMid)
                .backgroundColor(Color.parseColor("#4D3B45EF"))
                .fontColor(Color.WHITE)
                .text(distanceFormat.format(distance) + "米")
                .fontSize(35)
        )
        text?.let { labels.add(it) }
        Log.d(TAG, "calcDistance: distance = $distance 米")
        return distance
    }

    /**
     * Old labels are always dropped first, so repeated calls do not stack them.
     */
    private fun updatePerimeter() {
        labels.forEach {
            it.remove()
        }
        labels.clear()

        if (points.size <= 1) {
            measureCallback?.onPerimeterChanged(0f)
            return
        }

        // Two points form one segment, which is measured once rather than as an out-and-back loop.
        if (points.size == 2) {
            val distance = measureDistance(points[0], points[1])
            measureCallback?.onPerimeterChanged(distance)
            return
        }

        // Three or more points are treated as a closed ring, so the last point links back to the
        // first and 3 points give 3 segments. The callback fires after each segment with the
        // running total, so sides of 10, 20 and 25 report 10, 30, then 55.
        var perimeter = 0f
        points.forEachIndexed { index, latLng ->
            val nextLatLng = if (index == points.size - 1) {
                points[0]
            } else {
                points[index + 1]
            }
            perimeter += measureDistance(latLng, nextLatLng)
            measureCallback?.onPerimeterChanged(perimeter)
        }
    }

    /**
     * Fewer than three points cannot enclose an area, so 0 is reported and no polygon is redrawn.
     */
    private fun updateArea() {
        polygon?.remove()
        if (points.size > 2) {
            polygon = map?.addPolygon(
                PolygonOptions()
                    .addAll(points)
                    .strokeColor(Color.parseColor("#5DFA60"))
                    .fillColor(Color.parseColor("#855DF560"))
            )
            // Area in square metres for the polygon through the points in list order.
            val area = AMapUtils.calculateArea(points)
            measureCallback?.onAreaChanged(area)
            Log.d(TAG, "addPolygon: area = $area 平方米")
        } else {
            measureCallback?.onAreaChanged(0f)
        }
    }

    /**
     * With a single point no line is drawn, but area and perimeter are still reported as 0.
     */
    private fun drawPolyline() {
        polyline?.remove()
        if (points.size > 1) {
            polyline = map?.addPolyline(
                PolylineOptions().addAll(points).color(Color.parseColor("#5DFA60")).width(6f)
            )
        }

        updateArea()
        updatePerimeter()
    }

    /**
     * The listener counts a fix as good only when errorCode is 0; it then moves the camera to the
     * fix and passes its coordinates to mapCallback.onLocated.
     */
    private fun initLocation() {
        locationListener = AMapLocationListener { location ->
            Log.i(TAG, "onLocationChanged: $location")
            if (location != null && location.errorCode == 0) {
                map?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        buildCameraPosition(
                            location.latitude,
                            location.longitude
                        )
                    )
                )
                mapCallback?.onLocated(location.latitude, location.longitude)
            } else {
                val errCode = location?.errorCode
                val errInfo = location?.errorInfo
                Log.e(
                    TAG,
                    "location Error, ErrCode:$errCode, errInfo:$errInfo"
                )
            }
        }
        locationClient = AMapLocationClient(context.applicationContext).apply {
            setLocationListener(locationListener)
        }
        // One-shot mode with the latest fix, battery saving, an address lookup and mock locations
        // allowed; nothing is requested until locate starts the client.
        locationOption = AMapLocationClientOption().apply {
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving)
        }
        locationOption?.setNeedAddress(true)
        locationOption?.setMockEnable(true)
        locationOption?.setOnceLocation(true)
        locationOption?.setOnceLocationLatest(true)
        locationClient?.setLocationOption(locationOption)
    }

    /**
     * Satellite imagery is the default type, and map text is hidden once the map has loaded.
     */
    private fun initMap() {
        map = mapView.map.apply {
            mapType = AMap.MAP_TYPE_SATELLITE
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            // This source feeds no location updates; on activate it only moves the camera to the
            // option coordinates, or 0,0 without options.
            setLocationSource(object : LocationSource {
                override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
                    Log.i(TAG, "activate: ")
                    map?.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            buildCameraPosition(
                                options?.lat ?: 0.0,
                                options?.lng ?: 0.0,
                            )
                        )
                    )
                }

                override fun deactivate() {
                    Log.i(TAG, "deactivate: ")
                }
            })
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isScaleControlsEnabled = true
            uiSettings.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT

            setOnMapLoadedListener {
                showMapText(false)
            }
        }
    }

    /**
     * x and y are screen pixels, cut to whole numbers before being projected to a coordinate.
     */
    override fun add(x: Float, y: Float) {
        val projection = map?.projection
        val latLng = projection?.fromScreenLocation(Point(x.toInt(), y.toInt()))
        if (latLng != null) {
            val marker = map?.addMarker(MarkerOptions().position(latLng))
            // The point is recorded only once its marker exists, which keeps points and markers
            // the same length.
            if (marker != null) {
                points.add(latLng)
                markers.add(marker)
                drawPolyline()
                // Sent after drawPolyline, so the area and perimeter updates arrive before the new
                // count.
                measureCallback?.onPointsChanged(points.size)
            }
        }
    }

    /**
     * Reports a count of 0, then a zero perimeter and a zero area.
     */
    override fun clear() {
        polyline?.remove()
        polyline = null
        polygon?.remove()
        polygon = null
        labels.forEach {
            it.remove()
        }
        labels.clear()
        points.clear()
        markers.forEach {
            it.remove()
        }
        markers.clear()
        measureCallback?.onPointsChanged(points.size)
        measureCallback?.onPerimeterChanged(0f)
        measureCallback?.onAreaChanged(0f)
    }

    /**
     * The result arrives later through the two-argument callback, which passes the bitmap and
     * status on to mapCallback.
     */
    override fun getMapScreenShot() {
        map?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap?) {
                // ignore
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                mapCallback?.onMapScreenShot(bitmap, status)
            }
        })
    }

    override fun getMapView(): View = mapView

    /**
     * Because the client runs in one-shot mode, each call gives one fix.
     */
    override fun locate() {
        locationClient?.startLocation()
    }

    override fun onCreate(bundle: Bundle?) {
        mapView.onCreate(bundle)
        initMap()
        initLocation()
    }

    /**
     * The location client is stopped and dropped before the map view is destroyed.
     */
    override fun onDestroy() {
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle?) {
        mapView.onSaveInstanceState(bundle)
    }

    /**
     * Removes the last point and its marker. When none remain it uses clear, which already reports
     * 0, so the count is then reported twice.
     */
    override fun revoke() {
        if (points.size <= 0) return
        points.removeAt(points.size - 1)
        markers.removeAt(markers.size - 1).remove()
        if (points.size == 0) {
            clear()
        } else {
            drawPolyline()
        }
        measureCallback?.onPointsChanged(points.size)
    }

    override fun setMapCallback(callback: IMapCallback?) {
        mapCallback = callback
    }

    /**
     * Any value other than the normal type becomes satellite.
     */
    override fun setMapType(mapType: Int) {
        map?.mapType = when (mapType) {
            AMap.MAP_TYPE_NORMAL -> AMap.MAP_TYPE_NORMAL
            else -> AMap.MAP_TYPE_SATELLITE
        }
    }

    override fun setMeasureCallback(callback: IPlotMeasureCallback?) {
        measureCallback = callback
    }

    override fun setVisibility(visibility: Int) {
        mapView.visibility = visibility
    }

    override fun showMapText(visible: Boolean) {
        map?.showMapText(visible)
    }

    override fun zoomIn() {
        map?.moveCamera(CameraUpdateFactory.zoomIn())
    }

    override fun zoomOut() {
        map?.moveCamera(CameraUpdateFactory.zoomOut())
    }

    /**
     * This runs after the property initialisers above, so mapView is set before any method can use
     * it.
     */
    init {
        mapView = TextureMapView(context, buildMapOptions())
    }

    companion object {
        private const val TAG = "PlotMeasureView"
    }
}
