/*
 * Drives a camera-based measurement screen for blood oxygen, heart rate or blood pressure, with
 * the kind picked by the feature type string. A click on the start text checks login and person
 * data, then camera permission, and then asks the view model to navigate, after which the fragment
 * enters START and opens the camera with the torch on. Camera frames reach the view model only
 * while cameraReady is true, which the camera listener sets once the camera opens. The view model
 * reports back through DetectCallback, which moves the state to DETECTING, updates progress and
 * values, and on finish returns to IDLE. updateState is the only writer of state and switches the
 * view groups; entering IDLE also closes the camera.
 */
package com.lib.health.ui.fragment

import android.graphics.ImageFormat
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.invisible
import com.lib.base.util.ktx.lazyFindView
import com.lib.base.util.ktx.lazyViewModel
import com.lib.base.util.ktx.visible
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.permisson.PermissionUtil
import com.lib.bizcommon.ui.widget.CircularProgressBar
import com.lib.health.R
import com.lib.health.R.id as ViewIds
import com.lib.health.ui.viewmodel.VitalSignsDetectViewModel
import com.lib.health.utils.VitalSigns
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.size.SizeSelectors
import camera.CameraFrame
import camera.CameraListenerAdapter
import camera.CameraOptions
import toast.ToastUtil
import logging.Logger2
import util.DeviceUtil
import service.ServiceLocator

/**
 * 体征检测（血压，血氧，心率）
 */
class VitalSignsDetectFragment : FeatureEntryFragment() {

    companion object {
        const val TAG = "VitalSignsDetectFragment"

        /**
         * The feature is stored under the key "featureData" only when it is non-null, so a null
         * feature gives a fragment with an empty argument Bundle.
         */
        fun newInstance(feature: FeatureEntryData?): VitalSignsDetectFragment {
            val args = Bundle().also {
                feature?.let { data ->
                    it.putParcelable("featureData", data)
                }
            }
            val fragment = VitalSignsDetectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Moves from IDLE to START after permission and navigation succeed, from START to DETECTING on
     * the view model's onStart callback, and from any state back to IDLE on onFinish.
     */
    enum class State {
        IDLE,         // 空闲状态，未进入检测
        START,        // 已进入准备检测状态，但不稳定
        DETECTING,    // 正在检测
    }

    private val idleView by lazyFindView<View>(ViewIds.inc_idle)
    private val editDataText by lazyFindView<TextView>(ViewIds.tv_to_edit_person_data)
    private val detectingView by lazyFindView<View>(ViewIds.inc_detecting)
    private val startDetectText by lazyFindView<TextView>(ViewIds.tv_start_detect)
    private val cameraContainer by lazyFindView<ViewGroup>(ViewIds.vg_camera_container)
    private val cameraView by lazyFindView<CameraView>(ViewIds.camera_view)
    private val detectingTipText by lazyFindView<TextView>(ViewIds.tv_detecting_tip)
    private val detectingGuideImage by lazyFindView<ImageView>(ViewIds.iv_detecting_guide)
    private val progressBar by lazyFindView<CircularProgressBar>(ViewIds.cpb_detect_progress)
    private val progressValueView by lazyFindView<View>(ViewIds.vg_progress_value)
    private val collectingTipText by lazyFindView<TextView>(ViewIds.tv_collecting_tip)
    private val detectValuesView by lazyFindView<View>(ViewIds.vg_detect_values)
    private val lineWaveView by lazyFindView<LottieAnimationView>(ViewIds.v_line_wave)
    private val detectTimeText by lazyFindView<TextView>(ViewIds.tv_detect_time)
    private val detectTimeUnitText by lazyFindView<TextView>(ViewIds.tv_detect_time_unit)
    private val detectTagImage by lazyFindView<ImageView>(ViewIds.iv_detect_tag)
    private val highPressureText by lazyFindView<TextView>(ViewIds.tv_high_pressure)
    private val lowPressureText by lazyFindView<TextView>(ViewIds.tv_low_pressure)
    private val touchToStartView by lazyFindView<View>(ViewIds.vg_touch_to_start)

    // 准备检测时才会显示的功能view
    private val startViews = ArrayList<View?>()
    // 检测开始后才会显示的功能view
    private val detectingViews = ArrayList<View?>()

    private val viewModel: VitalSignsDetectViewModel by lazyViewModel(VitalSignsDetectViewModel::class.java)

    /**
     * Written only by updateState; the onStart callback reads it to choose between entering
     * DETECTING and showing the unstable tip.
     */
    private var state = State.IDLE
    /**
     * Gates onCameraFrame: true only between onCameraOpened and a close, error or closeCamera
     * call.
     */
    private var cameraReady = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_vital_signs_detect
    }

    override fun initView() {
        initViewModel()
        startViews.add(detectingTipText)
        startViews.add(detectingGuideImage)
        detectingViews.add(progressBar)
        detectingViews.add(progressValueView)
        detectingViews.add(collectingTipText)
        detectingViews.add(detectValuesView)
        detectingViews.add(lineWaveView)
        // Entering IDLE here also runs closeCamera, which skips the close when the camera is not
        // open but still resets cameraReady.
        updateState(State.IDLE)
        updateDetectingTip()
        startDetectText?.setOnClickListener(DebouncedClickListener {
            startDetect()
        })
    }

    /**
     * The torch is turned off before closing. cameraReady is cleared even when the camera was not
     * open, so any frame that arrives afterwards is dropped.
     */
    private fun closeCamera() {
        val opened = cameraView?.isOpened ?: false
        if (opened) {
            cameraView?.flash = Flash.OFF
            cameraView?.close()
        }
        cameraReady = false
    }

    private fun checkCamera() {
        PermissionUtil.requestCamera(lifecycleActivity) { grant ->
            if (grant) {
                // The state is set to START before the camera opens, so the START views are
                // already showing while the loading indicator is up.
                viewModel.navigateToFeature(featureData) {
                    updateState(State.START)
                    this@VitalSignsDetectFragment.openCamera()
                }
            } else {
                ToastUtil.show("使用该功能需要相机权限")
            }
        }
    }

    private fun initViewModel() {
        // A false value does not hide the edit entry again; only a true value shows it and
        // attaches the click handler.
        viewModel.personLoaded.observe(this) { loaded ->
            if (loaded) {
                editDataText?.visible()
                editDataText?.setOnClickListener(DebouncedClickListener {
                    viewModel.trySaveBpPerson()
                })
            }
        }
        viewModel.setCallback(object : VitalSignsDetectViewModel.DetectCallback {
            override fun onStart() {
                super.onStart()
                Logger2.d(TAG, "onStart: $state")
                // A second onStart while already DETECTING does not reset the views; it only swaps
                // the collecting tip to the unstable message. In IDLE the call is ignored.
                if (state == State.START) {
                    updateState(State.DETECTING)
                } else if (state == State.DETECTING) {
                    collectingTipText?.setText(R.string.tip_detecting_unstable)
                }
            }

            override fun onSignsAdd(signs: VitalSigns, value: Float) {
                super.onSignsAdd(signs, value)
                // The wave animation is started only when it is not already running, so each added
                // sample does not restart it.
                if (!(lineWaveView?.isAnimating ?: false)) {
                    lineWaveView?.playAnimation()
                }
            }

            override fun onDetecting(vitalSigns: VitalSigns) {
                super.onDetecting(vitalSigns)
                Logger2.d(TAG, "onDetecting: $state")
                showDetectingProgress(vitalSigns)
            }

            override fun onDetectingValueChanged(vitalSigns: VitalSigns) {
                super.onDetectingValueChanged(vitalSigns)
                showDetectValues(vitalSigns)
            }

            override fun onFinish() {
                super.onFinish()
                // The shown value is reset before IDLE hides the detecting view and closes the
                // camera.
                detectTimeText?.text = "0"
                updateState(State.IDLE)
                lineWaveView?.cancelAnimation()
            }
        })
    }

    /**
     * The loading indicator shown here is hidden by the camera listener on open, error or close.
     * Removing the listener before adding it, and clearing the frame processors, keep repeated
     * opens from registering duplicate handlers.
     */
    private fun openCamera() {
        viewModel.showLoading()
        val camera = cameraView ?: return
        camera.setLifecycleOwner(this)
        camera.removeCameraListener(cameraListener)
        camera.addCameraListener(cameraListener)
        camera.clearFrameProcessors()
        camera.addFrameProcessor { frame ->
            onCameraFrame(frame)
        }
        // Previews are limited to the area of the screen width times 306 dp. For example, a width
        // of 1080 and a height of 918 px excludes any preview size above 991,440 pixels.
        var width  = DeviceUtil.getScreenWidth()
        var height = DeviceUtil.dp2px(306)
        Logger2.d(TAG, "openCamera: $width x $height")
        // When either dimension is not positive, no size selector is set and the camera keeps its
        // default preview size.
        if (width > 0 && height > 0) {
            camera.setPreviewStreamSize(
                SizeSelectors.and(
                    SizeSelectors.maxArea(
                        width * height
                    )
                )
            )
        }
        // The torch stays on for the whole session and frames are delivered as YUV_420_888 for the
        // view model to analyse.
        camera.flash = Flash.TORCH
        camera.frameProcessingFormat = ImageFormat.YUV_420_888
        camera.open()
    }

    /**
     * Frames that arrive before onCameraOpened, or after an error or close, are discarded.
     */
    private fun onCameraFrame(frame: CameraFrame) {
        if (cameraReady) {
            viewModel.onFrame(lifecycleActivity, frame)
        }
    }

    private val cameraListener = object : CameraListenerAdapter() {
        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
            viewModel.hideLoading()
            cameraReady = true
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            viewModel.hideLoading()
            cameraReady = false
            Logger2.e(TAG, "onCameraError: $exception")
            ToastUtil.show("摄像头打开异常，请稍后重试")
        }

        override fun onCameraClosed() {
            super.onCameraClosed()
            viewModel.hideLoading()
            cameraReady = false
        }
    }

    /**
     * When logged in, the camera check runs if the person data is valid or if trySaveBpPerson
     * returns false; when it returns true, the check is skipped. When not logged in, the check
     * runs from the login callback.
     */
    private fun startDetect() {
        if (ServiceLocator.getAccountService().isLogin()) {
            // 已登录，检查个人信息和相机权限是否允许
            if (viewModel.isPersonDataValid() || !viewModel.trySaveBpPerson()) {
                checkCamera()
            }
        } else {
            // 未登录，去登录后再检查
            viewModel.gotoLoginCheckPrivacy { checkCamera() }
        }
    }

    private fun updateDetectingTip() {
        // A null or unknown feature type maps to 0, which clears the tip text instead of looking
        // up a string resource.
        val detectingTipRes = when (featureData?.type ?: "") {
            "HEALTH_BO" -> R.string.tip_detecting_blood_oxygen          // 血氧
            "HEALTH_HR" -> R.string.tip_detecting_beats                 // 心跳
            "HEALTH_BP" -> R.string.tip_detecting_blood_pressure        // 血压
            else -> 0
        }
        if (detectingTipRes == 0) {
            detectingTipText?.text = ""
        } else {
            detectingTipText?.setText(detectingTipRes)
        }
    }

    /**
     * For blood oxygen and heart rate, the reading is written into detectTimeText, the same view
     * that blood pressure uses for its countdown. Blood pressure fills the high and low texts
     * instead. Other types change nothing.
     */
    private fun showDetectValues(vitalSigns: VitalSigns) {
        when (featureData?.type ?: "") {
            "HEALTH_BO" -> {            // 血氧
                detectTimeText?.text = vitalSigns.o2.toString()
            }
            "HEALTH_HR" -> {            // 心跳
                detectTimeText?.text = vitalSigns.beats.toString()
            }
            "HEALTH_BP" -> {            // 血压
                highPressureText?.text = vitalSigns.sp.toString()
                lowPressureText?.text = vitalSigns.dp.toString()
            }
        }
    }

    private fun showDetectingProgress(vitalSigns: VitalSigns) {
        if (featureData?.type == "HEALTH_BP") {        // 血压
            // 剩余时长
            detectTimeText?.text = (30 - vitalSigns.time.toInt()).toString()
        }
        // The progress bar gets the raw elapsed time for every feature type, not only for blood
        // pressure.
        progressBar?.setProgress(vitalSigns.time.toFloat())
        collectingTipText?.setText(R.string.collecting_data)
    }

    /**
     * Sets the field before changing views, so the callbacks see the new state right away.
     */
    private fun updateState(state: State) {
        this.state = state
        when (state) {
            State.IDLE -> {
                idleView?.visible()
                detectingView?.gone()
                touchToStartView?.gone()
                closeCamera()
            }
            State.START -> {
                idleView?.gone()
                detectingView?.visible()
                startViews.forEach { view -> view?.visible() }
                detectingViews.forEach { view -> view?.gone() }
                touchToStartView?.visible()
                // The touch area starts measuring only in START. DETECTING hides it and removes
                // the listener, so a second tap cannot restart the measurement.
                touchToStartView?.setOnClickListener(DebouncedClickListener { viewModel.startMeasuring() })
            }
            State.DETECTING -> {
                idleView?.gone()
                detectingView?.visible()
                startViews.forEach { view -> view?.gone() }
                detectingViews.forEach { view -> view?.visible() }
                touchToStartView?.gone()
                touchToStartView?.setOnClickListener(null)
                // Blood oxygen and heart rate make the pressure block invisible, which keeps its
                // layout space, and show a unit icon. Blood pressure shows the pressure values and
                // the time unit, and hides the icon. Unknown types leave these views as they were.
                when (featureData?.type ?: "") {
                    "HEALTH_BO" -> {            // 血氧
                        detectValuesView?.invisible()
                        detectTimeUnitText?.gone()
                        detectTagImage?.visible()
                        detectTagImage?.setImageResource(R.drawable.ic_percent)
                    }
                    "HEALTH_HR" -> {            // 心跳
                        detectValuesView?.invisible()
                        detectTimeUnitText?.gone()
                        detectTagImage?.visible()
                        detectTagImage?.setImageResource(R.drawable.ic_bmp)
                    }
                    "HEALTH_BP" -> {            // 血压
                        detectValuesView?.visible()
                        detectTimeUnitText?.visible()
                        detectTagImage?.gone()
                    }
                }
            }
        }
    }
}
