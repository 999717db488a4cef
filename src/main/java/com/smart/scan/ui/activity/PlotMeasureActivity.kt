/*
 * Shows a map on which the user marks a plot point by point, keeps its perimeter and area on
 * screen, and turns the result into a shareable image. All map work goes through an
 * IPlotMeasureView from IMapService. The activity forwards its lifecycle calls to that view, and
 * gets point counts, area, perimeter, location and screenshots back through IMapCallback and
 * IPlotMeasureCallback. Saving asks the map for a screenshot, stacks the two result panels above
 * it, and stores the image as a scan result off the main thread. The share dialog then opens on
 * the UI thread. The last located position is kept in KeyValueStore and passed to the map view on
 * the next launch.
 */
package com.smart.scan.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.icu.text.DecimalFormat
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.callback.ICallback
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.bindView
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.service_map.IMapService
import com.lib.service_map.PlotMeasureOptions
import com.lib.service_map.callback.IMapCallback
import com.lib.service_map.callback.IPlotMeasureCallback
import com.lib.service_map.view.IPlotMeasureView
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.route.Router
import com.smart.scan.share.ui.ShareDialogHelper
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import app.loading.LoadingDialog
import app.scanresult.ScanDataManager
import app.scanresult.toFeatureEntry
import app.util.LocationPermissionHelper
import toast.ToastUtil
import threading.ThreadUtils
import common.AreaUtils
import util.ClickGuard
import util.KeyValueStore
import router.ARouterHolder
import java.util.HashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Route(path = "/ar/activity/plotmeasure", name = "地块测量页面")
class PlotMeasureActivity : ImmersiveActivity(), IMapCallback, IPlotMeasureCallback, View.OnClickListener {
    /**
     * Filled from the intent extras when onCreate injects; copied into the saved result's
     * FeatureEntryData and also passed, with statisticsType and tabType, to the VIP check in
     * addPoint.
     */
    @Autowired(name = "key_type")
    @JvmField
    var type: String? = null

    @Autowired(name = "key_group")
    @JvmField
    var group: String? = null

    @Autowired(name = "key_group_name")
    @JvmField
    var groupName: String? = null

    @Autowired(name = "key_feature_name")
    @JvmField
    var featureName: String? = null

    @Autowired(name = "key_statistics_type")
    @JvmField
    var statisticsType: String? = null

    @Autowired(name = "tabType")
    @JvmField
    var tabType: String? = null

    companion object {

        /**
         * Builds the route parameters from a scan result: the bean becomes a feature entry, its
         * tabType is replaced by the argument (even when null), and the entry is flattened into a
         * string map for the route.
         */
        @JvmStatic
        fun start(
            bean: ScanResultBean,
            tabType: String?
        ) {
            val params = HashMap<String, String>()
            val param = bean.toFeatureEntry().apply {
                this.tabType = tabType
            }.toOriginMap()
            params.putAll(param)
            Router.navigateTo("/ar/activity/plotmeasure", params)
        }
    }

    private val titleBar by bindView<TitleBar>(R.id.title_bar)
    private val vgResultMu by bindView<ViewGroup>(R.id.vg_result_mu)
    private val tvAreaMu by bindView<TextView>(R.id.tv_area_mu)
    private val vgResult by bindView<ViewGroup>(R.id.vg_result)
    private val tvPerimeter by bindView<TextView>(R.id.tv_perimeter)
    private val tvAreaM by bindView<TextView>(R.id.tv_area_m)
    private val tvAreaHectare by bindView<TextView>(R.id.tv_area_hectare)
    private val flMapContainer by bindView<FrameLayout>(R.id.fl_map_container)
    private val tvClear by bindView<TextView>(R.id.tv_clear)
    private val tvRevoke by bindView<TextView>(R.id.tv_revoke)
    private val tvAdd by bindView<TextView>(R.id.tv_add)
    private val tvSave by bindView<TextView>(R.id.tv_save)
    private val llZoomIn by bindView<LinearLayout>(R.id.ll_zoom_in)
    private val llZoomOut by bindView<LinearLayout>(R.id.ll_zoom_out)
    private val llToggleMode by bindView<LinearLayout>(R.id.ll_toggle_mode)
    private val tvToggleMode by bindView<TextView>(R.id.tv_toggle_mode)

    /**
     * Always two decimals; for example, 1234.567 prints as "1234.57" and 12.5 as "12.50".
     */
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * Stays null if the service returns no view; every use goes through ?. so the controls then do
     * nothing.
     */
    private var measureView: IPlotMeasureView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must still run before finish(), because Android throws if an activity
        // returns from onCreate without calling it.
        if (AppConfig.gaodeKey.isNullOrEmpty() || IMapService.instance == null) {
            super.onCreate(savedInstanceState)
            ToastUtil.show(R.string.not_support_this_function)
            finish()
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plot_measure)
        // Injection has to come before initMap and any callback, since createResultBean and
        // addPoint read the injected fields.
        ARouterHolder.getInstance().inject(this)
        initMap(savedInstanceState)

        // The result is ignored: locate is called whatever the permission outcome is, and it does
        // nothing if no map view was created.
        LocationPermissionHelper.requestLocationPermission(this, object: ICallback<Boolean> {
            override fun onResult(data: Boolean?) {
                measureView?.locate()
            }

        })
    }

    /**
     * Receives the map capture requested by takeScreenShot; a null bitmap ends the save silently,
     * and status is not read.
     */
    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
        if (bitmap == null) {
            return
        }

        // 创建加载对话框并显示
        val loadingDialog = LoadingDialog.show2(this)
        val region1Width = bitmap.width
        val region1Height = vgResultMu.height
        val region2Width = vgResult.width
        val region2Height = vgResult.height
        val finalWidth = region1Width
        // Panels are stacked top to bottom: first the area-in-mu panel, then the perimeter/area
        // panel, then the map. For example, a 1080x1500 map, a 200 px mu panel and a 300 px result
        // panel give a 1080x2000 image.
        val finalHeight = region1Height + region2Height + bitmap.height
        val finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)

        finalBitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(finalBitmap)
        val zoomCanvas = canvas.save()
        // One factor, taken from the result panel's width, scales both panels; a 1000 px panel on
        // a 1080 px map gives 1.08.
        val scaleX = region1Width.toFloat() / region2Width

        // 绘制 vgResultMu（区域 1）
        val xOffset1 = (region1Width - vgResultMu.width) / 2f
        val yOffset1 = 0f
        canvas.translate(xOffset1, yOffset1)
        canvas.scale(scaleX, scaleX, xOffset1, yOffset1)
        vgResultMu.draw(canvas)
        canvas.restoreToCount(zoomCanvas) // 重置位置
        canvas.save()
        // 绘制 vgResult（区域 2）
        val xOffset2 = (region1Width - vgResult.width) / 2f
        // The second panel starts right below the first panel's unscaled height.
        val yOffset2 = region1Height.toFloat()
        canvas.translate(xOffset2, yOffset2)
        canvas.scale(scaleX, scaleX, xOffset2, yOffset2)
        vgResult.draw(canvas)
        canvas.restoreToCount(zoomCanvas)

        // 绘制 bitmap（区域 3）
        val yOffset3 = (region1Height + region2Height).toFloat()
        canvas.drawBitmap(bitmap, 0f, yOffset3, null)

        // 恢复画布状态
        canvas.restoreToCount(zoomCanvas)
        // Detaching the bitmap from the canvas before it is handed to the background thread.
        canvas.setBitmap(null)
        // Building the scan result runs off the UI thread; saveScreenShot switches back to dismiss
        // the dialog and show sharing.
        ThreadUtils.execute {
            saveScreenShot(this, finalBitmap, loadingDialog)
        }
    }

    // 生成结果后回到主线程关闭加载框并打开分享
    private fun saveScreenShot(activity: PlotMeasureActivity, bitmap: Bitmap, loadingDialog: LoadingDialog?) {
        val resultBean = activity.createResultBean(bitmap)
        ThreadUtils.runOnUiThread {
            loadingDialog?.dismiss()
            ShareDialogHelper.showResultDialog(activity, resultBean)
        }
    }

    /**
     * Tags the image with the injected route fields so that the stored result carries this
     * screen's type, group and tab.
     */
    private fun createResultBean(bitmap: Bitmap): ScanResultBean {
        val context: Context = AppContextHolder.getContext()
        val entryData = FeatureEntryData()
        entryData.groupType = group
        entryData.groupName = groupName
        entryData.featureName = featureName
        entryData.type = type
        entryData.statisticsType = statisticsType
        entryData.tabType = tabType
        // The 2 is passed as it stands. The bean is then marked completed (3) with its own file
        // path.
        val resultBean = ScanDataManager.createScanFromBitmap(context, bitmap, entryData, 2)
        return ScanDataManager.updateScanStatus(resultBean, resultBean.filePath, 3)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        measureView = IMapService.instance?.getPlotMeasureView(
            this,
            if (KeyValueStore.contains("scan", "lastLat") && KeyValueStore.contains("scan","lastLng")) {
                PlotMeasureOptions(
                    KeyValueStore.getDouble("scan", "lastLat", 0.0),
                    KeyValueStore.getDouble("scan", "lastLng", 0.0)
                )
            } else null
        )
        // The map view has to get onCreate before it is added to the container and before
        // callbacks are attached.
        measureView?.let {
            it.onCreate(savedInstanceState)
            flMapContainer.addView(
                it.getMapView(),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            it.setMapCallback(this)
            it.setMeasureCallback(this)
        }

        // Clear, undo and save start disabled until onPointsChanged reports points.
        setViewEnabled(tvRevoke, false)
        setViewEnabled(tvClear, false)
        setViewEnabled(tvSave, false)

        tvClear.setOnClickListener(this)
        tvRevoke.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        llZoomIn.setOnClickListener(this)
        llZoomOut.setOnClickListener(this)
        llToggleMode.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        measureView?.onResume()
        // Locating again on each resume is done only when the location check reports true.
        LocationPermissionHelper.checkLocationEnabled(this, object: ICallback<Boolean> {
            override fun onResult(res: Boolean?) {
                if (res == true) {
                    measureView?.locate()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        measureView?.onPause()
    }

    override fun onDestroy() {
        // The drawn shape is cleared before the map view is destroyed, and both happen before the
        // activity's own teardown.
        measureView?.clear()
        measureView?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        measureView?.onSaveInstanceState(outState)
    }

    /**
     * Undo and clear need at least one point, and saving needs at least two. For example, count 1
     * enables undo and clear but leaves save dimmed.
     */
    override fun onPointsChanged(count: Int) {
        setViewEnabled(tvRevoke, count > 0)
        setViewEnabled(tvClear, count > 0)
        setViewEnabled(tvSave, count > 1)
    }

    override fun onAreaChanged(areaSqMeters: Float) {
        tvAreaM.text = decimalFormat.format(areaSqMeters) + " 平方米"
        tvAreaHectare.text = "${decimalFormat.format(AreaUtils.toHectare(areaSqMeters))} 公顷"
        // The mu value is shown without a unit suffix, unlike the square-metre and hectare lines.
        tvAreaMu.text = decimalFormat.format(AreaUtils.toMu(areaSqMeters))
    }

    override fun onPerimeterChanged(meters: Float) {
        tvPerimeter.text = decimalFormat.format(meters) + " 米"
    }

    /**
     * Each fix overwrites the stored position that initMap reads on the next launch.
     */
    override fun onLocated(latitude: Double, longitude: Double) {
        KeyValueStore.putDouble("scan", "lastLat", latitude)
        KeyValueStore.putDouble("scan", "lastLng", longitude)
    }

    private fun addPoint() {
        // The point-adding block is handed to the VIP check and runs only if that call invokes it.
        Router.navigateWithVipCheck(type, statisticsType, tabType) {
            val mapView = measureView?.getMapView()
            if (mapView != null) {
                val centerX = mapView.x + mapView.width / 2f
                // Subtracting top removes the layout offset that y contains; for example, with
                // height 1000, top 200 and y 200, the point lands 500 px down the map view.
                val centerY = mapView.y + mapView.height / 2f - mapView.top
                measureView?.add(centerX, centerY)
            }
        }
    }

    private fun takeScreenShot() {
        measureView?.getMapScreenShot()
    }

    /**
     * Disabled views are dimmed to 20% opacity, so their state stays visible.
     */
    private fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1.0f else 0.2f
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Rapid repeat taps are dropped for every button, including zoom.
        if (ClickGuard.isFastClick()) return
        when (v.id) {
            R.id.tv_clear -> measureView?.clear()
            R.id.tv_revoke -> measureView?.revoke()
            R.id.tv_add -> addPoint()
            R.id.tv_save -> takeScreenShot()
            R.id.ll_zoom_in -> measureView?.zoomIn()
            R.id.ll_zoom_out -> measureView?.zoomOut()
            R.id.ll_toggle_mode -> toggleMapType()
        }
    }

    private fun toggleMapType() {
        // The selected state is the single source of the mode: selected means map type 1 with
        // label "卫星", and unselected means type 0 with label "2D".
        tvToggleMode.isSelected = !tvToggleMode.isSelected
        measureView?.setMapType(
            if (tvToggleMode.isSelected) {
                tvToggleMode.text = "卫星"
                1
            } else {
                tvToggleMode.text = "2D"
                0
            }
        )
        // Map text is shown only while the selected (type 1) mode is on.
        measureView?.showMapText(tvToggleMode.isSelected)
    }
}
