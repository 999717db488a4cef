/*
 * Shows a captured photo with latitude, longitude and altitude strings, and lets the user save the
 * composed picture panel to the gallery, take the picture again, or go back. start packs the three
 * strings and the photo path into intent extras. onCreate sizes the layout, wires the clicks, then
 * reads those extras into the text views and image view. Saving draws mVCenterLayout into a
 * bitmap, stores it through ScanStorage, then moves the stored file into the gallery. Each success
 * or failure callback dismisses the loading dialog.
 */
package com.smart.scan.altitude

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.dismissSafely
import com.lib.base.util.ktx.isAlive
import com.lib.bizcommon.storage.ScanStorage

import com.smart.scan.R

import ui.loading.LoadingDialog

import imageloader.ImageLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import toast.ToastUtil

import util.ClickGuard
import util.DeviceUtil
import util.StatusBarUtil

class WaterAltitudeResultActivity : ImmersiveActivity(), View.OnClickListener {

    private val mIvCapture by bindView<ImageView>(R.id.iv_save)
    private val mVBottomLayout by bindView<ConstraintLayout>(R.id.cl_bottom_tool)
    private val mVCenterLayout by bindView<ConstraintLayout>(R.id.cl_center)
    private val mIvPicResult by bindView<ImageView>(R.id.iv_pic)
    private val mVAltitude: TextView by bindView(R.id.tv_altitude)
    private val mVLat: TextView by bindView(R.id.tv_lat)
    private val mVLng: TextView by bindView(R.id.tv_lng)

    private var lat: String = ""
    private var lng = ""
    private var altitude = ""
    private var picPath: String? = ""

    companion object {
        const val KEY_LAT_STR = "key_lat_str"
        const val KEY_LNG_STR = "key_lng_str"
        const val KEY_PIC_PATH = "key_pic_path"
        const val KEY_ALTITUDE_STR = "key_altitude_str"

        var capturedBitmap: Bitmap? = null

        /**
         * Stores the values under the same KEY_ constants that loadIntentData reads back. The
         * photo is passed as a file path, not as a bitmap.
         */
        @JvmStatic
        fun start(act: Activity, filePath: String, latStr: String, lngStr: String, altitudeStr: String) {
            val intent = Intent(act, WaterAltitudeResultActivity::class.java)
            intent.putExtra(KEY_LAT_STR, latStr)
            intent.putExtra(KEY_LNG_STR, lngStr)
            intent.putExtra(KEY_ALTITUDE_STR, altitudeStr)
            intent.putExtra(KEY_PIC_PATH, filePath)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place when the base class runs its
        // setup. Immersive mode is then applied by the explicit call after super.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()

        StatusBarUtil.setDarkText(this, false)
        setContentView(R.layout.activity_water_altitude_result)
        // Has to come after setContentView, because layout_title only exists once the layout is
        // inflated.
        StatusBarUtil.fitTitleBar(findViewById(R.id.layout_title))

        // Changes layoutParams heights before the first layout pass, so the new sizes are used
        // when the views are first measured.
        adjustLayoutHeights()
        bindClickListeners()
        loadIntentData()
    }

    private fun bindClickListeners() {
        mIvCapture.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_take_pic_again).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun loadIntentData() {
        if (intent != null) {
            // A missing extra becomes an empty string. The text views then show blank, and a
            // retake passes "" rather than null.
            lat = intent.getStringExtra(KEY_LAT_STR) ?: ""
            lng = intent.getStringExtra(KEY_LNG_STR) ?: ""
            altitude = intent.getStringExtra(KEY_ALTITUDE_STR) ?: ""
            mVAltitude.text = altitude
            mVLat.text = lat
            mVLng.text = lng
            picPath = intent.getStringExtra(KEY_PIC_PATH) ?: ""
            // picPath is never null after the elvis above, so only an empty path skips the load.
            // The transparent drawable is the placeholder.
            if (!TextUtils.isEmpty(picPath)) {
                ImageLoader.load(
                    this@WaterAltitudeResultActivity,
                    mIvPicResult,
                    picPath,
                    R.drawable.transparent,
                    false
                )
            }
        }
    }

    // Sizes the picture area as 16:9 of the screen width, falling back to 4:3 when that
    // does not fit; whatever height is left goes to the bottom toolbar.
    private fun adjustLayoutHeights() {
        val screenWidth: Int = DeviceUtil.getScreenWidth()
        val screenHeight: Int = DeviceUtil.getScreenHeight()
        val topHeight: Int = DeviceUtil.dp2px(72)
        val bottomHeight: Int = DeviceUtil.dp2px(87)
        var realBottomHeight = bottomHeight
        var center: Int = (screenWidth * (16 / 9.toDouble())).toInt()
        if (screenHeight > center + topHeight + bottomHeight) {
            realBottomHeight = screenHeight - center - topHeight
        } else {
            // Example with a height of 2340: the 16:9 check fails, so center becomes 1440. Then
            // 2340 > 1917 passes, and the bottom gets 684. If 4:3 also fails, center stays 4:3 and
            // the bottom keeps its 87dp default.
            center = (screenWidth * (4 / 3.toDouble())).toInt()
            if (screenHeight > center + topHeight + bottomHeight) {
                realBottomHeight = screenHeight - center - topHeight
            }
        }
        mIvPicResult.layoutParams.height = center
        mVCenterLayout.layoutParams.height = center
        mVBottomLayout.layoutParams.height = realBottomHeight
    }

    private fun savePic() {
        // The dialog is shown only when the activity is alive. Otherwise it is null, and every
        // ?.apply dismiss below does nothing.
        val loadingDialog: LoadingDialog? =
            if (isAlive(this)) LoadingDialog.showLoading(this) else null
        lifecycleScope.launch(Dispatchers.IO) {
            // Uses the panel's current measured size. Bitmap.createBitmap throws on a zero width
            // or height, so this depends on the panel having been laid out.
            val bitmap = Bitmap.createBitmap(
                mVCenterLayout.width,
                mVCenterLayout.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The white fill goes in first, so transparent parts of the panel come out white in
            // the saved image.
            canvas.drawColor(Color.WHITE)
            mVCenterLayout.draw(canvas)
            ScanStorage.saveBitmap(
                this@WaterAltitudeResultActivity,
                bitmap,
                "ALTITUDE",
                object : ScanStorage.IStorageCallback<String> {
                    override fun onSuccess(data: String) {
                        // An empty returned path is treated like a failure.
                        if (!TextUtils.isEmpty(data)) {
                            val list = mutableListOf<String>()
                            list.add(data)
                            // The single stored path is wrapped in a list because the gallery move
                            // takes several paths.
                            ScanStorage.moveMultiToGallery(
                                this@WaterAltitudeResultActivity,
                                list,
                                object : ScanStorage.IStorageCallback<List<String>> {
                                    override fun onSuccess(data: List<String>) {
                                        ToastUtil.show("已保存本地相册！")
                                        loadingDialog?.apply {
                                            dismissSafely(this)
                                        }
                                    }

                                    override fun onFailed() {
                                        ToastUtil.show("保存失败！")
                                        loadingDialog?.apply {
                                            dismissSafely(this)
                                        }
                                    }
                                })
                        } else {
                            // Switches to the main dispatcher before showing the toast and
                            // dismissing the dialog.
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("保存失败！")
                                loadingDialog?.apply {
                                    dismissSafely(this)
                                }
                            }
                        }
                    }

                    override fun onFailed() {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("保存失败")
                            loadingDialog?.apply {
                                dismissSafely(this)
                            }
                        }
                    }
                })
        }
    }

    override fun onClick(v: View?) {
        // Ignores a null view and repeated taps that ClickGuard reports as too fast.
        if (null == v || ClickGuard.isFastClick()) {
            return
        }

        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_take_pic_again -> {
                // Reopens the capture screen with the same strings, then finishes this screen so
                // it leaves the back stack.
                WaterAltitudeActivity.start(this, lat, lng, altitude)
                finish()
            }

            // Saving keeps this screen open, so the user can still retake or go back afterwards.
            R.id.iv_save -> {
                savePic()
            }
        }
    }

}
