/*
 * Shows a camera preview with the latitude, longitude and altitude strings given to start, and
 * lets the user take a photo. On success it opens WaterAltitudeResultActivity with the photo path
 * and the same three strings, then finishes. onCreate sizes the layout and adds a CameraGlView,
 * which the capture and switch-camera clicks then use. The location strings are kept in fields so
 * the capture callback can forward them.
 */
package com.smart.scan.altitude

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.isAlive
import com.lib.base.util.ktx.dismissSafely
import com.lib.base.util.ktx.bindView
import com.lib.glrecorder.CameraGlView
import com.smart.scan.R
import kotlin.jvm.JvmStatic
import ui.loading.LoadingDialog
import util.ClickGuard
import util.DeviceUtil
import util.StatusBarUtil

class WaterAltitudeActivity : ImmersiveActivity() , View.OnClickListener{
    private val mIvCapture : ImageView by bindView(R.id.iv_capture)
    private val mFlCameraContainer : FrameLayout by bindView(R.id.fl_camera_container)
    private val mVBottomLayout : ConstraintLayout by bindView(R.id.cl_bottom_tool)
    private val mVCenterLayout : ConstraintLayout by bindView(R.id.cl_center)
    private val mVAltitude : TextView by bindView(R.id.tv_altitude)
    private val mVLat : TextView by bindView(R.id.tv_lat)
    private val mVLng : TextView by bindView(R.id.tv_lng)
    private var cameraView : CameraGlView? = null
    private var latStr : String = ""
    private var lngStr : String = ""
    private var altitudeStr : String = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place when the base class runs.
        // Immersive mode is then applied by the explicit call below.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()

        StatusBarUtil.setStatusBarDarkText(this,false)
        // The bound view fields and findViewById calls below resolve against this layout, so it
        // must be set before they run.
        setContentView(R.layout.activity_water_altitude)
        StatusBarUtil.addStatusBarPadding(findViewById(R.id.layout_title))
        initCameraLayout()
        initListener()
        getDataFromIntents()


    }


    /**
     * Picks the tallest preview that still leaves room for the title and the bottom tools. It
     * tries 16:9, then 4:3, of the screen width, and gives the bottom bar all the remaining
     * height.
     */
    private fun initCameraLayout(){
        val screenWidth = DeviceUtil.getScreenWidth()
        val screenHeight = DeviceUtil.getScreenHeight()
        val topHeight = DeviceUtil.dp2px(72)
        val bottomToolHeight = DeviceUtil.dp2px(87)
        //16:9
        var previewHeight = (16.0 / 9 * screenWidth).toInt()
        var bottomHeight : Int
        // Example with a 1080x2400 screen, 216 top and 261 tool pixels: 16:9 gives 1920, and
        // 1920+216+261=2397<2400, so the bottom gets 2400-1920-216=264. On a 2340-high screen 16:9
        // fails, and 4:3 gives 1440 with a bottom of 684.
        if(previewHeight + topHeight + bottomToolHeight < screenHeight){
            bottomHeight = screenHeight - previewHeight - topHeight
        }else{
            //4:3
            previewHeight = (screenWidth * (4.0 / 3)).toInt()
            if(previewHeight + topHeight + bottomToolHeight < screenHeight){
                bottomHeight = screenHeight - previewHeight - topHeight
            }else{
                // Neither ratio fits, so the preview keeps the 4:3 height and the bottom bar gets
                // only its fixed height. Together they may then exceed the screen.
                bottomHeight = bottomToolHeight
            }
        }

        mFlCameraContainer.layoutParams.height = previewHeight
        mVBottomLayout.layoutParams.height = bottomHeight
        mVCenterLayout.layoutParams.height = previewHeight

        val cameraView = CameraGlView(this)
        this.cameraView = cameraView
        mFlCameraContainer.removeAllViews()
        // Index 0 places the camera view beneath any other children of the container.
        mFlCameraContainer.addView(cameraView,0 , FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT))

    }

    private fun initListener(){
        mIvCapture.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_to_switch_camera).setOnClickListener(this)
    }

    private fun getDataFromIntents()
    {
        val intent = intent
        if (intent != null) {
            // Missing extras become empty strings, so the text views show blank text instead of
            // null.
            latStr = intent.getStringExtra(KEY_LAT) ?: ""
            lngStr = intent.getStringExtra(KEY_LNG) ?: ""
            altitudeStr = intent.getStringExtra(KEY_ALTITUDE) ?: ""
            mVAltitude.text = altitudeStr
            mVLat.text = latStr
            mVLng.text = lngStr
        }
    }

    override fun onClick(view: View?) {
        view?:return
        // When ClickGuard reports a fast click, the tap is dropped before any action runs.
        if(ClickGuard.isFastClick()){
            return
        }
        when(view.id){
            R.id.iv_capture ->capturePhoto()
            R.id.iv_back ->finish()
            R.id.iv_to_switch_camera ->cameraView?.restartPreview()
        }
    }

    private fun capturePhoto() {
        // The loading dialog is only shown while the activity is alive. Otherwise it is null and
        // the callback has nothing to dismiss.
        val loadingDialog: LoadingDialog? = if (isAlive(this)) LoadingDialog.show(this) else null
        cameraView?.takePicture(
            null,
            0f,
            0f
        ) { path -> navigateToResult(loadingDialog, this, path) }
    }

    private fun navigateToResult(
        loadingDialog: LoadingDialog?,
        activity: WaterAltitudeActivity,
        path: String?
    ) {
        loadingDialog?.let { dismissSafely(it) }
        // On a null or empty path the dialog is still dismissed, but this screen stays open so the
        // user can try again.
        if (!TextUtils.isEmpty(path)){
            WaterAltitudeResultActivity.start(activity, path!!, activity.latStr, activity.lngStr, activity.altitudeStr)
            // Finishing here means going back from the result screen does not return to this
            // camera.
            activity.finish()
        }
    }


    companion object{
        private const val KEY_LAT = "key_lat_str"
        private const val KEY_LNG = "key_lng_str"
        private const val KEY_ALTITUDE = "key_altitude_str"

        @JvmStatic
        fun start(act : Activity, latStr : String , lngStr : String , altitudeStr : String){
            act.startActivity(Intent(act, WaterAltitudeActivity::class.java).apply {
                putExtra(KEY_LAT , latStr)
                putExtra(KEY_LNG , lngStr)
                putExtra(KEY_ALTITUDE , altitudeStr)
            })
        }
    }
}
