/*
 * Drives a Camera2 camera so that it previews into a caller's SurfaceTexture, with torch and
 * digital zoom. startPreview calls findCamera, which picks the lens and fixes the zoom bounds, and
 * then chooseOutputSize. It then starts the background thread and opens the camera. onOpened sizes
 * the texture, wraps it in previewSurface and calls createCaptureSession, whose onConfigured
 * issues the repeating request. Torch and zoom changes close the session and rebuild it, so the
 * new request picks up torchEnabled and cropRegion. All camera callbacks run on backgroundHandler,
 * which must exist before the camera opens, and closeCamera tears everything down in reverse.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import com.lib.glrecorder.callback.CameraOpenListener
import com.lib.glrecorder.callback.OutSizeChooseListener
import kotlin.math.abs

/**
 * Only the camera system service is taken from the context, and the context itself is not kept.
 */
class CameraHelper(context: Context) {
    companion object {
        private const val TAG = "CameraHelper"

        //缩放的最大最小值,和每次缩放的间隔值
        private const val ZOOM_MIN = 0
        /**
         * zoomLevel stays within ZOOM_MIN..ZOOM_MAX, and moving in ZOOM_STEP increments gives five
         * steps from the full sensor to the maximum crop.
         */
        private const val ZOOM_MAX = 100
        private const val ZOOM_STEP = 20
    }


    /**
     * Built in onOpened from the caller's SurfaceTexture, and every later session targets this one
     * surface.
     */
    private var previewSurface: Surface? = null

    //摄像头是否打开
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null

    var backgroundThread: HandlerThread? = null

    //是否是前置摄像头
    var isFrontCamera = false
    /**
     * Bound to backgroundThread's looper and used for the device, session and repeating-request
     * callbacks; it is null before startBackgroundThread and after stopBackgroundThread.
     */
    var backgroundHandler: Handler? = null

    private var cameraManager: CameraManager
    private lateinit var mCurrentCameraId: String

    /**
     * Taken from SENSOR_ORIENTATION of the chosen camera, or 90 when the camera does not report
     * it.
     */
    var sensorOrientation = 0

    //闪光灯
    private var torchEnabled = false;

    //Zoom
    private var maxZoom: Float? = null
    /**
     * When maxZoom or activeArraySize is null, zoom() returns without doing anything.
     */
    private var activeArraySize: Rect? = null
    /**
     * 0 means the whole active array and ZOOM_MAX means the crop allowed by maxZoom.
     */
    private var zoomLevel = 0
    private var cropRegion: Rect? = null
    /**
     * The pixels trimmed from each side of the active array per unit of zoomLevel, computed in
     * initZoomBounds.
     */
    private var cropMarginX = 0f
    private var cropMarginY = 0f

    init {
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * 添加或者删除闪光灯
     * @param enabled 开关
     */
    fun setTorchEnabled(enabled: Boolean) {
        // The torch is set only inside the repeating request, so the session is rebuilt to apply
        // the change.
        torchEnabled = enabled
        //重置预览
        if (cameraDevice != null || captureSession != null) {
            captureSession?.close()
            createCaptureSession()
        }
    }

    fun isTorchEnabled(): Boolean {
        return torchEnabled
    }


    /**
     * A second call is a no-op while a thread exists, so switchCamera reuses the running thread.
     */
    fun startBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("water-mark-camera-work")
            backgroundThread?.let {
                it.start()
                backgroundHandler = Handler(it.looper)
            }
        }
    }

    /**
     * 根据宽高比，选择合适的size
     */
    private fun chooseOutputSize(
        w: Int,
        h: Int,
        targetAspectRatio: Float
    ): Size? {
        // Keeps only SurfaceTexture output sizes whose width/height is within 0.01 of
        // targetAspectRatio, and among those picks the one whose width is closest to w. For
        // example, with w=1280 and ratio 16/9, 1920x1080 is taken first (diff 640), then 1280x720
        // (diff 0) returns at once. The result is null when no size matches or the map is missing.
        cameraManager.getCameraCharacteristics(mCurrentCameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.let { map ->
                val outputSizes = map.getOutputSizes(SurfaceTexture::class.java)
                var resSize: Size? = null
                if (!outputSizes.isNullOrEmpty()) {
                    // A starting value only, because the first matching size always replaces it.
                    var minSize = 10000000
                    outputSizes.forEach {
                        if (it == null || it.height <= 0 || it.width <= 0) return@forEach
                        val aspectRatio = it.width * 1f / it.height
                        //控制宽高比在0.01f以内，可对边界适当调整
                        if (abs(aspectRatio - targetAspectRatio) < 0.01f) {
                            Log.i(TAG, "query outSize: w:" + it.width + " h:" + it.height)
                            if (resSize == null) {
                                resSize = Size(it.width, it.height)
                                minSize = abs(w - it.width)
                                Log.i(
                                    TAG, "find smaller size : w:" + it.width
                                            + " h:" + it.height + " absoluteDiff:" + minSize
                                )
                                // A width within 5 px of w is close enough, so the search stops
                                // without looking at the rest.
                                if (minSize <= 5) return resSize
                            } else {
                                val diff = abs(w - it.width)
                                if (diff < minSize) {
                                    resSize = Size(it.width, it.height)
                                    Log.i(
                                        TAG, "find smaller size : w:" + it.width
                                                + " h:" + it.height + " absoluteDiff:" + diff
                                    )
                                    if (diff <= 5) return resSize
                                    minSize = diff
                                }
                            }
                        }
                    }
                }
                return resSize
            }
        return null
    }

    /**
     * 关闭摄像头
     */
    fun closeCamera() {
        // The session is closed before its device, and the handler thread is stopped last.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        stopBackgroundThread()
    }

    /**
     * 定位摄像头id
     */
    private fun findCamera(isFront: Boolean): Boolean {
        // The first camera whose LENS_FACING matches wins, and its id, facing flag, orientation
        // and zoom bounds are recorded. Cameras that do not report a facing are skipped. It
        // returns false when nothing matches, leaving the earlier state as it was.
        if (cameraManager.cameraIdList.isNotEmpty()) {
            for (cameraId in cameraManager.cameraIdList) {
                Log.i(TAG, "findCamera cameraId:" + cameraId)
                val characteristics =
                    cameraManager.getCameraCharacteristics(cameraId)
                val facing = characteristics
                    .get(CameraCharacteristics.LENS_FACING) ?: continue
                if (isFront) {
                    if (facing == CameraMetadata.LENS_FACING_FRONT) {
                        mCurrentCameraId = cameraId
                        isFrontCamera = true
                        //设置摄像头成像方向
                        sensorOrientation = characteristics
                            .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
                        initZoomBounds(characteristics)
                        return true
                    }
                } else {
                    if (facing == CameraMetadata.LENS_FACING_BACK) {
                        mCurrentCameraId = cameraId
                        isFrontCamera = false
                        //设置摄像头成像方向
                        sensorOrientation = characteristics
                            .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
                        initZoomBounds(characteristics)
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun initZoomBounds(characteristics: CameraCharacteristics) {
        // 1. 从 characteristics 获取最大可用数字变焦倍数
        maxZoom =
            characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)

        // 2. 从 characteristics 获取传感器像素阵列的物理尺寸
        // 我们将用它来计算裁剪区域
        activeArraySize =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)

        // 3. 预计算裁剪框的最大边界
        if (maxZoom == null || activeArraySize == null) {
            return
        }
        // Example: for a 4000x3000 active array with maxZoom 4, the largest crop is 1000x750. That
        // gives cropMarginX = (4000-1000)/100/2 = 15 and cropMarginY = 11.25 per zoom unit, so at
        // level 100 each side loses 1500 and 1125 px.
        val cropWidthMax = activeArraySize!!.width() / maxZoom!!
        val cropHeightMax = activeArraySize!!.height() / maxZoom!!

        cropMarginX = (activeArraySize!!.width() - cropWidthMax) / ZOOM_MAX / 2
        cropMarginY = (activeArraySize!!.height() - cropHeightMax) / ZOOM_MAX / 2
    }

    /**
     * 对预览会话设置重复请求
     */
    private fun startRepeatingRequest(
        device: CameraDevice,
        session: CameraCaptureSession,
        previewSurface: Surface
    ) {
        try {
            // Each session rebuild creates a fresh request, so it always reflects the current
            // torchEnabled and cropRegion.
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(previewSurface)
            builder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )
            if (isTorchEnabled()) {
                // Camera2 applies FLASH_MODE only while AE mode is ON or OFF, so AE is forced ON
                // for the torch.
                builder.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON
                )
                builder.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_TORCH
                )
            } else {
                builder.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                )
            }
            //缩放区域
            if (cropRegion != null) {
                builder.set(
                    CaptureRequest.SCALER_CROP_REGION,
                    cropRegion
                )
            }

            // No capture listener is passed, so no per-frame results are received.
            session.setRepeatingRequest(
                builder.build(),
                null,
                backgroundHandler
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun zoom(isZoomIn: Boolean) {
        Log.i(TAG, "scale isZoomIn:$isZoomIn")

        if (maxZoom == null || activeArraySize == null) {
            return
        }

        //设置缩放的范围（暂时设为：0->100）
        if (isZoomIn && zoomLevel < ZOOM_MAX) {
            if (zoomLevel + ZOOM_STEP < ZOOM_MAX) {
                zoomLevel += ZOOM_STEP
            } else {
                zoomLevel = ZOOM_MAX
            }
        } else if (!isZoomIn && zoomLevel > ZOOM_MIN) {
            if (zoomLevel - ZOOM_STEP > ZOOM_MIN) {
                zoomLevel -= ZOOM_STEP
            } else {
                zoomLevel = ZOOM_MIN
            }
        }

        // 5. 根据缩放级别计算裁剪框
        val zoomShiftX = (cropMarginX * zoomLevel).toInt()
        val zoomShiftY = (cropMarginY * zoomLevel).toInt()

        val left = activeArraySize!!.left + zoomShiftX
        val right = activeArraySize!!.right - zoomShiftX
        val top = activeArraySize!!.top + zoomShiftY
        val bottom = activeArraySize!!.bottom - zoomShiftY
        cropRegion = Rect(left, top, right, bottom)

        //重置预览
        if (cameraDevice != null || captureSession != null) {
            captureSession?.close()
            createCaptureSession()
        }
    }

    @SuppressLint("MissingPermission")
    fun startPreview(
        surfaceTexture: SurfaceTexture,
        w: Int,
        h: Int,
        targetAspectRatio: Float,
        sizeChooseListener: OutSizeChooseListener?,
        openListener: CameraOpenListener?
    ) {
        Log.i(TAG, "startPreview targetW:$w targetH:$h ratio:$targetAspectRatio")
        // isFrontCamera chooses the lens, and the method returns silently when no camera has that
        // facing.
        if (!findCamera(isFrontCamera)) {
            return@startPreview
        }
        Log.i(TAG, "findCamera")
        // When no output size fits the aspect ratio, the camera is not opened and neither listener
        // is called.
        chooseOutputSize(w, h, targetAspectRatio)?.let { size ->
            sizeChooseListener?.onSizeChoose(size.width, size.height)
            startBackgroundThread()
            // Any exception thrown by openCamera, including one for missing permission, is caught
            // and discarded here.
            runCatching {
                cameraManager.openCamera(mCurrentCameraId,
                    object : CameraDevice.StateCallback() {
                        override fun onDisconnected(cameraDevice: CameraDevice) {
                            Log.i(TAG, "摄像头断开连接")
                            cameraDevice.close()
                            this@CameraHelper.cameraDevice = null
                        }

                        override fun onError(
                            cameraDevice: CameraDevice,
                            error: Int
                        ) {
                            this@CameraHelper.cameraDevice = null
                            cameraDevice.close()
                            Log.i(TAG, "摄像头打开异常")
                        }

                        // openListener.success() is called before the preview session exists,
                        // because the surface and session are created after it.
                        override fun onOpened(openedCameraDevice: CameraDevice) {
                            Log.i(TAG, "摄像头打开成功")
                            this@CameraHelper.cameraDevice = openedCameraDevice
                            openListener?.success()
                            //改变SurfaceTexture的缓冲区大小，以便设置出正确分辨率的Surface用于预览
                            surfaceTexture.setDefaultBufferSize(size.width, size.height)
                            //实例化Surface
                            previewSurface = Surface(surfaceTexture)
                            //创建预览session
                            createCaptureSession()
                        }
                    }, backgroundHandler)
            }
        }
    }

    /**
     * 创建预览session
     */
    fun createCaptureSession() {
        // This does nothing while cameraDevice is null, and a failure in session creation,
        // including a null previewSurface, is swallowed by runCatching.
        runCatching {
            cameraDevice?.let { device ->
                device.createCaptureSession(
                    listOf(previewSurface!!),
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            Log.i(TAG, "会话构建成功")
                            captureSession = session
                            //设置持续重复预览
                            startRepeatingRequest(
                                cameraDevice!!,
                                session,
                                previewSurface!!
                            )
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                        }

                        // The field is cleared only if the closed session is still the current
                        // one, so a late close of an old session does not wipe a newer session.
                        override fun onClosed(session: CameraCaptureSession) {
                            if (captureSession != null && captureSession == session) {
                                captureSession = null
                            }
                        }
                    }, backgroundHandler
                )
            }
        }
    }

    /**
     * quitSafely lets messages already queued finish, and join waits for the thread to end. The
     * fields are cleared only if the join is not interrupted.
     */
    fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    /**
     * 切换摄像头
     * @param surfaceTexture SurfaceTexture
     * @param w 宽
     * @param h 高
     * @param targetAspectRatio 宽高比例
     * @param sizeChooseListener outsizeCalback
     * @param openListener callback
     */
    fun switchCamera(
        surfaceTexture: SurfaceTexture,
        w: Int,
        h: Int,
        targetAspectRatio: Float,
        sizeChooseListener: OutSizeChooseListener?,
        openListener: CameraOpenListener?
    ) {
        // The facing is flipped first so that findCamera in startPreview looks for the other lens.
        // The fields are replaced when the new device and session callbacks arrive.
        isFrontCamera = !isFrontCamera
        captureSession?.close()
        cameraDevice?.close()

        startPreview(
            surfaceTexture,
            w, h, targetAspectRatio,
            sizeChooseListener, openListener
        )
    }
}
