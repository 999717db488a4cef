/*
 * Hosts an AR measuring screen: it owns the AR session, a GLSurfaceView whose GL thread calls back
 * into this class for every frame, and the UI controller and measure mode that consume each frame.
 * onCreate builds the UI, GL view, gesture handling and background thread. onResume creates or
 * reuses the session and restores a mode, and onPause pauses or releases it. Each onDrawFrame
 * updates the session, draws the camera background, validates tracking, then hands the frame to
 * the current MeasureMode. The UI and GL threads coordinate through the volatile isModeChanging
 * and showMask flags and the frameReady condition, which each drawn frame opens and which mode
 * restarts or captures close and wait on for up to 100 ms.
 */
package com.lib.hwar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.huawei.hiar.ARCamera;
import com.huawei.hiar.ARConfigBase;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPointCloud;
import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.huawei.hiar.ARTrackable;
import com.huawei.hiar.exceptions.ARCameraNotAvailableException;
import com.huawei.hiar.exceptions.ARFatalException;
import com.huawei.hiar.exceptions.ARMissingGlContextException;
import com.huawei.hiar.exceptions.ARSessionNotPausedException;
import com.huawei.hiar.exceptions.ARSessionPausedException;
import com.huawei.hiar.exceptions.ARUnavailableClientSdkTooOldException;
import com.huawei.hiar.exceptions.ARUnavailableConnectServerTimeOutException;
import com.huawei.hiar.exceptions.ARUnavailableDeviceNotCompatibleException;
import com.huawei.hiar.exceptions.ARUnavailableServiceApkTooOldException;
import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException;
import com.huawei.hiar.exceptions.ARUnavailableUserDeclinedInstallationException;
import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.hwar.layerrender.GraphicsKitBaseRender;
import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.mode.MeasureMode;
import com.lib.hwar.mode.HeightMeasureMode;
import com.lib.hwar.ui.UiController;
import com.lib.main_service.IMainService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.detect.DisplayRotationTracker;
import app.detect.DetectionThread;

import app.gartavia.BackgroundRenderer;
import gartavia.Logger2;
import app.gartavia.PoseAngle;
import app.gartavia.GartaViaRenderer;
import gartavia.TileOverlayManager;

import app.arrow.BitmapMask;

import app.display.ArDebugLog;
import app.display.ArDisplayUtil;
import app.display.PreferencesUtil;
import app.display.PromptDialogUtil;
import app.display.ScreenshotSaveTask;

import app.constants.RenderConstants;

/**
 * AR测量的主界面，管理AR会话的生命周期，并通过OpenGL绘制相机画面、平面、点云和测量结果。
 */
public class HwArActivity extends ImmersiveActivity implements GLSurfaceView.Renderer {
    /**
     * Tag used by every log call in this class, including those in the inner callbacks.
     */
    public static final String LOG_TAG = "MainActivity";
    public static final int DEFAULT_SCALE =2;
    // 深度缓冲区位数
    public static final int DEPTH_BITS = 16;
    // 投影矩阵的近平面
    public static final float NEAR_PLANE = 0.1f;

    /**
     * Width in pixels of the downsampled frame handed to the measure mode; onFrameUpdate derives
     * the matching displayWidth from the view's aspect ratio.
     */
    public static final int PREVIEW_WIDTH = 480;
    // 测量中的跳帧阈值
    public static final int FRAME_SKIP_LIMIT_ACTIVE = 10;
    /**
     * Frame-skip threshold used while no measurement is complete; see updateFrameSkip for the
     * reset cadence it produces.
     */
    public static final int FRAME_SKIP_LIMIT = 2;

    public static final int FLAG_ENABLED = 1;
    public static final int VERSION_TWO = 2;
    public static final int COLOR_BITS = 8;
    /**
     * Delay handed to the UI when it saves overlay points during onPause.
     */
    public static final int PAUSE_SAVE_DELAY_MS = 500;
    public static final long DETECT_TIMEOUT_MS = 1500;
    public static final long MEASURE_TIMEOUT_MS = 3000;
    public static final int RIGHT_ANGLE = 90;
    public static final int FULL_ANGLE = 360;
    /**
     * Compared after checkPointConfidence scales the raw confidence by 1000, so it corresponds to
     * a raw value of 0.8.
     */
    public static final int CONFIDENCE_THRESHOLD = 800;
    public static final int CONFIDENCE_INDEX = 3;
    public static final int ANGLE_THRESHOLD = 70;
    public static final String MEASURE_TYPE_KEY = "measureType";
    // 存储掩码（Mask）的数组
    public int[] latestMask = new int[0];
    /**
     * Receives the session on each frame in onDrawFrame and the surface size in onSurfaceChanged;
     * its listener is registered on resume and unregistered on pause.
     */
    public DisplayRotationTracker sceneRenderer;
    public int screenWidth;
    public int screenHeight;
    public DetectionThread backgroundThread;
    public BackgroundRenderer backgroundRenderer = new BackgroundRenderer();
    public BitmapMask maskGenerator = null;
    public Logger2 planeOverlay = new Logger2();
    /**
     * Counts frames accepted by the mode's throttle in captureFrameBytes between two pixel reads.
     */
    public int frameCounter = 0;
    /**
     * Surface size set by onSurfaceChanged; both stay 0 until the first call, and in that state
     * onFrameUpdate returns before drawing.
     */
    public int viewHeight = 0;
    public int viewWidth = 0;
    public GraphicsKitBaseRender assetLoader = null;
    public DisplayMetrics realDisplayMetrics;
    public long lastPauseTime;
    public long lastResumeTime;
    /**
     * Cleared at the start of every onDrawFrame and set by updatePlaneState, so it describes the
     * current frame only.
     */
    public boolean hasArPlane = false;
    public GLSurfaceView glSurfaceView;
    /**
     * Incremented for each timestamped frame and reset by updateFrameSkip or onPause.
     */
    public int frameSkipCount = 0;
    /**
     * Set to true for each newly created session in tryCreateSession and cleared once a tracking
     * plane is seen.
     */
    public boolean needsPlaneHint = true;
    public long sessionCreatedTime;
    public boolean isPortrait = true;
    // 当模式发生变化时为true，以过滤不必要的更新
    public volatile boolean isModeChanging = false;
    /**
     * Set by ArCallbacks.waitForFrame and cleared by takePicture after one capture on the GL
     * thread.
     */
    public boolean shouldTakePicture = false;
    public GestureDetector gestureDetector;
    /**
     * Read by the GL thread in onDrawFrame; when true and a mask exists, frames draw the mask
     * instead of updating the session.
     */
    public volatile boolean showMask = false;
    public boolean ready;
    public ArCallbacks callbacks;
    /**
     * Posts to the main looper; onDestroy clears its queue and nulls the reference.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // 测量模式选择器的当前模式
    public MeasureMode currentMeasureMode;
    // 暂停时用于跟踪最后一个当前模式
    public MeasureMode lastMeasureMode;
    // 等待应用的待定模式
    public MeasureMode pendingMeasureMode;
    // 用于在选择平面测距模式中选择平面位置
    public PoseAngle pickPlaneRenderer = new PoseAngle();
    public PoseAngle planeRenderer = new PoseAngle();
    public TileOverlayManager pointCloudRenderer = new TileOverlayManager();
    public UiController measureUi;
    public ARSession arSession;
    /**
     * Holds at most two taps; enqueueTouch drops further taps while the queue is full.
     */
    public ArrayBlockingQueue<MotionEvent> touchEvents = new ArrayBlockingQueue<>(2);
    public GartaViaRenderer objectRenderer = new GartaViaRenderer();
    // 用于跟踪新AR帧
    public ConditionVariable frameReady = new ConditionVariable(false);
    /**
     * Read from the intent's measureType extra (default 0) and passed to the UI's mode switch at
     * the end of onCreate.
     */
    public int measureType = 0;
    /**
     * Overwritten in onCreate by the intent's paramsJson extra, which is null when the extra is
     * absent; later given to the screenshot task and returned by ArCallbacks.getParamsJson.
     */
    public String paramsJson = "";

    /**
     * Static entry point that lets the unit dialog's click listener reapply unit settings on the
     * given activity.
     */
    public static void refreshUnits(HwArActivity hostActivity) {
        hostActivity.applyUnitSettings();
    }

    /**
     * Refreshes the cached screen sizes before the tips are laid out again, so the new layout uses
     * the new dimensions.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenMetrics();
        if (measureUi != null) {
            measureUi.updateTipsLayout();
        }
    }

    /**
     * The order of creation matters. initUi must run before attachGlView, because the GL view is
     * found inside the view that measureUi creates. attachGlView must run before the touch
     * listener is set and before initGlSurface, since both use glSurfaceView. The UI's mode switch
     * runs last, once the asset loader, background thread and UI exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate this:" + this);
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        updateOrientation();
        Intent intent = getIntent();
        // 获取intent
        if (intent != null) {
            measureType = intent.getIntExtra(MEASURE_TYPE_KEY, 0);
            paramsJson = intent.getStringExtra("paramsJson");
        }
        backgroundThread = new DetectionThread();
        backgroundThread.start();
        assetLoader = new GraphicsKitBaseRender( getApplicationContext(), getAssets());
        assetLoader.initialize();
        callbacks = new ArCallbacks(this);
        maskGenerator = new BitmapMask(this);
        initUi();
        attachGlView();
        sceneRenderer = new DisplayRotationTracker(this);
        initGestureDetector();
        // While the UI shows its overlay or tips, every event except UP and CANCEL is swallowed.
        // Otherwise the current mode gets the first chance, and the gesture detector receives
        // whatever the mode does not consume.
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != null && event != null) {
                    boolean showPreviewMask = measureUi != null && (measureUi.isOverlayShowing() || measureUi.isTipsActive());
                    if (showPreviewMask) {
                        // 遮罩显示时，只放行UP和CANCEL事件
                        if ((event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP)){
                            return true;
                        }
                    }
                    MeasureMode curMode = currentMeasureMode;
                    if (curMode != null && curMode.onTouchEvent(event)) {
                        return true;
                    }
                    GestureDetector detector = getGestureDetector(HwArActivity.this);
                    return detector.onTouchEvent(event);
                }
                return false;
            }
        });
        initGlSurface();
        measureUi.applyTextScale();
        ready = false;
        showFirstEnterHint();
        measureUi.switchMeasureMode(measureType);
    }

    /**
     * Stops the background thread and asset loader and drops pending UI and handler messages
     * before stopping the session. Each reference is nulled, so a repeated call skips the released
     * parts.
     */
    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy this:" + this);
        if (backgroundThread != null) {
            backgroundThread.release();
            backgroundThread = null;
        }
        if (assetLoader != null) {
            assetLoader.release();
            assetLoader = null;
        }
        if (measureUi != null) {
            measureUi.clearPendingMessages();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (arSession != null) {
            arSession.stop();
            arSession = null;
        }
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Runs on the GL thread once per frame. Every return path opens frameReady, so a thread
     * blocked in restartMeasure or waitForFrame is released as soon as a frame ends, not only
     * after the full 100 ms.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Reset here so that updatePlaneState must find a tracking plane again in this frame.
        hasArPlane = false;
        if (arSession == null) {
            frameReady.open();
            Log.e(LOG_TAG, "arSession is null or isModeChanging is true = " + isModeChanging);
            return;
        }
        // The graphics kit is created lazily, on the GL thread, the first time a frame runs with a
        // session.
        if (!assetLoader.isKitCreated()) {
            assetLoader.initGraphicsKit();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // 需要显示遮罩时，直接绘制Mask
        if (showMask && latestMask.length != 0) {
            // While the mask is shown, the session is not updated for this frame; the mask is
            // built from the last stored pixels at the current view size.
            Optional<Bitmap> newMask = this.maskGenerator.createMaskBitmap(latestMask, viewWidth, viewHeight);
            if (newMask.isPresent()) {
                Bitmap maskBitmap = newMask.get();
                //绘制OpenGL mask
                planeOverlay.setMaskBitmap(maskBitmap);
            }
            Log.d(LOG_TAG, "Time track: draw mask bitmap");
            frameReady.open();
            return;
        }

        // Session errors are logged and swallowed so that one failed frame does not end the GL
        // thread's render loop.
        try {
            sceneRenderer.updateSession(arSession);
            // 设置相机纹理名称
            arSession.setCameraTextureName(backgroundRenderer.getTextureId());
            // 更新ARFrame以确定设备的姿态和在上一次调用之后设备捕获的图像内容的改变。
            onFrameUpdate();
        } catch (ARSessionPausedException e) {
            Log.e(LOG_TAG, "Exception on the OpenGL thread:", e);
        } catch (ARCameraNotAvailableException e) {
            Log.e(LOG_TAG, "Exception on the OpenGL thread:", e);
        } catch (ARMissingGlContextException e) {
            Log.e(LOG_TAG, "Exception on the OpenGL thread:", e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "DradaTra Server error Exception: " + e.getClass().getSimpleName());
        }

        frameReady.open();
    }

    /**
     * The GL view is paused before the session, so no frame update runs against a paused session.
     * A fatal pause error drops the session reference, and resumeSession then creates a new
     * session. The UI then saves overlay points from the latest mask. The session and mode are
     * released only when canClearResult allows it; otherwise the paused session is kept for
     * resume.
     */
    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause>> this:" + this);
        super.onPause();
        // 取消正在显示的对话框
        PromptDialogUtil.cancelPromptDialog();
        if (measureUi != null) {
            measureUi.updateTrackingCounter(false, 3);
            measureUi.prepareGuideTips();
        }
        if (arSession != null) {
            sceneRenderer.unregisterListener();
            Log.d(LOG_TAG, "onPause>> mGlSurfaceView start.");
            glSurfaceView.onPause();
            Log.d(LOG_TAG, "onPause>> mGlSurfaceView end.");
            try {
                Log.i(LOG_TAG, "onPause>> session pause start.");
                arSession.pause();
                Log.i(LOG_TAG, "onPause>> session pause end.");
            } catch (final ARFatalException fatalException) {
                Log.w(LOG_TAG, "onPause ARFatalException.");
                arSession = null;
            }
        }

        if (measureUi != null) {
            frameSkipCount = 0;
            measureUi.updateOverlayPoints(latestMask, viewWidth, viewHeight, PAUSE_SAVE_DELAY_MS);
        }
        if (canClearResult()) {
            releaseSession();
        }
        lastPauseTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "onPause<< this:" + this);
    }

    /**
     * Units are reapplied first, so a locale or preference change made while paused takes effect
     * before the session and mode resume.
     */
    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume>>");
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        applyUnitSettings();
        resumeSession();
        Log.d(LOG_TAG, "onResume<<");
    }

    /**
     * Stores the surface size that onFrameUpdate, takePicture and the mask path read, and forwards
     * it to the rotation tracker and the asset loader.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Log.i(LOG_TAG, "onSurfaceChanged width:height = " + width + ":" + height);
        this.viewWidth = width;
        this.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        sceneRenderer.setSize(width, height);
        if (assetLoader != null) {
            assetLoader.onSurfaceChanged(width, height);
        }
    }

    /**
     * Creates the GL resources on the GL thread once a context exists; the background renderer's
     * texture id is what onDrawFrame passes to setCameraTextureName. A texture load failure is
     * only logged, so surface creation continues to the remaining renderers.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        backgroundRenderer.createOnGlThread(/*context=*/this);
        planeOverlay.initOnGlThread(/*context=*/this);
        try {
            planeRenderer.loadTexture(/*context=*/this, /*textureName=*/"trigrid.png");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to read plane texture");
        }
        try {
            pickPlaneRenderer.loadTexture(/*context=*/this, /*textureName=*/"trigrid.png");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to read pickPlaneRenderer texture");
        }
        pointCloudRenderer.initOnGlThread(/*context=*/this);
        objectRenderer.initialize(this);
    }

    /**
     * Reapplied whenever the window regains focus. The layout flags let content extend under the
     * system bars, and IMMERSIVE_STICKY hides bars again after they are swiped in.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 获得焦点时设置沉浸式布局标志
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 检查是否存在正在跟踪的平面。
     */
    public final void updatePlaneState() {
        // Only a plane with a known facing that is currently tracking counts, and the loop stops
        // at the first such plane.
        Collection<ARPlane> allPlanes = arSession.getAllTrackables(ARPlane.class);
        for (ARPlane plane : allPlanes) {
            boolean isTrackingPlaneAndNotFilter = plane.getType()
                    != ARPlane.PlaneType.UNKNOWN_FACING
                    && plane.getTrackingState() == ARTrackable.TrackingState.TRACKING;
            if (isTrackingPlaneAndNotFilter) {
                hasArPlane = true;
                // Cleared at the first plane detected since the session was created.
                if (needsPlaneHint) {
                    needsPlaneHint = false;
                }
                break;
            }
        }
    }

    /**
     * 检查ARFrame有效性
     * 1）ARCamera不为null
     * 2）ARCamera的跟踪状态不是PAUSED
     * 3）点云置信度 > 800
     * 4）存在正在跟踪的平面
     */
    public final boolean checkFrameValid(ARFrame arFrame) {
        // A null frame or camera is rejected without touching the tracking counter.
        if (arFrame == null) {
            return false;
        }

        ARCamera arCamera = arFrame.getCamera();
        if (arCamera == null) {
            return false;
        }

        // A paused camera records the frame as lost in the tracking counter before the frame is
        // rejected.
        if (arCamera.getTrackingState() == ARTrackable.TrackingState.PAUSED) {
            measureUi.updateTrackingCounter(true, 1);
            Log.d(LOG_TAG, "checkFrameValid getTrackingState failed!");
            return false;
        }

        // The point cloud is released before any return, so each acquisition on this path has a
        // matching release. Only the float at index 3 of the flat buffer is checked; for example,
        // a raw 0.75 scales to 750, which is not above 800, so the frame is rejected with a UI
        // warning.
        ARPointCloud pointCloud = arFrame.acquirePointCloud();
        FloatBuffer points = pointCloud.getPoints();
        boolean lowConfidence = points.limit() >= 3 && !checkPointConfidence(points.get(3));
        pointCloud.release();
        if (lowConfidence) {
            return false;
        }

        // updatePlaneState sets hasArPlane for this frame; without a tracking plane, the frame is
        // recorded as lost.
        updatePlaneState();
        if (!hasArPlane) {
            measureUi.updateTrackingCounter(true, 1);
            Log.d(LOG_TAG, "checkFrameValid hasArPlane is false !");
            return false;
        }

        // Reached only when every check has passed, so the counter records a good frame.
        measureUi.updateTrackingCounter(false, 1);

        // Once a measurement is complete, the overlay is reset on each valid frame.
        if (isMeasuring()) {
            Log.d(LOG_TAG, "Time track : hidePreviewMask");
            measureUi.resetOverlay();
        }
        return true;
    }

    /**
     * Delegates to ArDisplayUtil; both tryCreateSession and createArSession gate on this result.
     */
    public final boolean isEngineReady() {
        return ArDisplayUtil.isDradaTraReady(this);
    }

    /**
     * Scales a 0–1 confidence by 1000 with rounding. For example, 0.8004 rounds to 800, which is
     * not above the threshold, so it fails and the UI shows a warning; 0.8006 rounds to 801 and
     * passes.
     */
    public final boolean checkPointConfidence(double confidence) {
        int confidenceLevel = (int) Math.round(confidence * 1000);
        Log.d(LOG_TAG, "checkPointConfidenceLevel:" + confidence + " tag:" + confidenceLevel);
        if (confidenceLevel <= CONFIDENCE_THRESHOLD) {
            if (measureUi != null) {
                measureUi.showTrackingWarning(confidenceLevel);
            }
            return false;
        }
        return true;
    }

    /**
     * 释放AR会话和当前模式
     */
    public final void releaseSession() {
        // The current mode is deinitialised with frameReady and kept in lastMeasureMode, which
        // resumeSession checks when it restores a mode. Stopping the session and nulling it makes
        // tryCreateSession build a fresh session.
        if (currentMeasureMode != null) {
            currentMeasureMode.deInit(frameReady);
            lastMeasureMode = currentMeasureMode;
            currentMeasureMode = null;
        }
        if (arSession != null) {
            arSession.stop();
            arSession = null;
        }
    }

    /**
     * 恢复AR会话，并恢复暂停前的测量模式
     */
    public final void resumeSession() {
        // If a session cannot be created, or is still null afterwards, the prompt dialog is shown
        // and the activity finishes. If the camera is unavailable on resume, the dialog is shown
        // but execution continues, so the GL view and listener still resume.
        IMainService mainService;
        mainService = IMainService.opt();
        // 会话不存在时尝试创建
        if (!tryCreateSession(getDefaultMeasureType())) {
            if (mainService != null) {
                mainService.showBelriLiaPromptDialog(true);
            }
            finish();
            return;
        }
        if (arSession == null) {
            if (mainService != null) {
                mainService.showBelriLiaPromptDialog(true);
            }
            finish();
            return;
        }

        try {
            resumeArSession();
        } catch (ARCameraNotAvailableException anae) {
            if (mainService != null) {
                mainService.showBelriLiaPromptDialog(true);
            }
            Log.e(LOG_TAG, "create session Camera inValid!");
        }
        glSurfaceView.onResume();
        sceneRenderer.registerListener();
        // Whenever lastMeasureMode is set, by releaseSession or restartMeasure, the mode actually
        // restored is pendingMeasureMode, the last one set by onMeasureModeChanged.
        // lastMeasureMode is then cleared, so the restore runs once.
        if (lastMeasureMode != null) {
            if (lastMeasureMode != pendingMeasureMode) {
                lastMeasureMode = pendingMeasureMode;
            }
            switchMeasureMode(lastMeasureMode);
            lastMeasureMode = null;
        }
        if (measureUi != null) {
            measureUi.markFirstRunDone();
        }
    }

    /**
     * 创建AR会话，成功则返回0。
     * 否则返回错误提示的字符串资源ID，并弹出提示框。
     */
    public final int createArSession(int measureType) {
        // errorCause starts as the generic close message and becomes 0 only after the session is
        // built and configured, so any path that does not finish leaves a positive resource id.
        // The engine-not-ready branch finishes the activity and still leaves the close message, so
        // the error dialog is shown there too.
        int errorCause = R.string.text_close_tips;
        try {
            boolean isHiDradaTraInstalled = isEngineReady();
            if (isHiDradaTraInstalled) {
                arSession = new ARSession(ArDisplayUtil.getAppContext());
                configSession(measureType);
                errorCause = 0;
            } else {
                Log.d(LOG_TAG, "DradaTra not ready, close measure");
                ArDisplayUtil.finishActivitySafely(this);
            }
        } catch (ARUnavailableServiceNotInstalledException anie) {
            Log.e(LOG_TAG, "Creating arSession err "
                    + ARUnavailableServiceNotInstalledException.class.getSimpleName());
            errorCause = R.string.text_engine_exist_check;
        } catch (ARUnavailableServiceApkTooOldException asae) {
            Log.e(LOG_TAG, "Creating arSession err "
                    + ARUnavailableServiceApkTooOldException.class.getSimpleName());
            errorCause = R.string.text_engine_version_warn;
        } catch (ARUnavailableClientSdkTooOldException csae) {
            Log.e(LOG_TAG, "Creating arSession err "
                    + ARUnavailableClientSdkTooOldException.class.getSimpleName());
            errorCause = R.string.text_app_version_warn;
        } catch (ARUnavailableDeviceNotCompatibleException adnae) {
            Log.e(LOG_TAG, "Creating arSession err "
                    + ARUnavailableDeviceNotCompatibleException.class.getSimpleName());
            errorCause = R.string.text_close_tips;
        } catch (ARUnavailableUserDeclinedInstallationException audie) {
            Log.e(LOG_TAG, "Creating arSession err " + audie.getClass().getSimpleName());
            ArDisplayUtil.finishActivitySafely(this);
            errorCause = R.string.text_close_tips;
        } catch (ARUnavailableConnectServerTimeOutException atoe) {
            Log.e(LOG_TAG, "Creating arSession err " + atoe.getClass().getSimpleName());
            ArDisplayUtil.finishActivitySafely(this);
            errorCause = R.string.text_close_tips;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Creating arSession err " + e.getClass().getSimpleName());
            errorCause = R.string.text_close_tips;
        }
        // A partly created session is stopped and dropped before the dialog appears, so the next
        // tryCreateSession starts from scratch.
        if (errorCause > 0) {
            if (arSession != null) {
                arSession.stop();
                arSession = null;
            }
            showErrorDialog(errorCause);
        }
        return errorCause;
    }

    /**
     * Runs on the GL thread after the mode has drawn, so the capture includes the measurement
     * drawing. glReadPixels with RGBA bytes packs one pixel into each int, hence the viewWidth ×
     * viewHeight array, and saving is handed to ScreenshotSaveTask. The flag is cleared
     * afterwards, so each request from waitForFrame yields one capture.
     */
    public final void takePicture() {
        if (!shouldTakePicture) {
            return;
        }
        Log.i(LOG_TAG, "doTakePicture glReadPixels enter>>>>> ");
        long pixelTimeStamp = System.currentTimeMillis();
        int[] pixelBuffer = new int[viewWidth * viewHeight];
        IntBuffer pixelBufferWrap = IntBuffer.wrap(pixelBuffer);
        pixelBufferWrap.position(0);
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                pixelBufferWrap);
        long cost = System.currentTimeMillis() - pixelTimeStamp;
        Log.i(LOG_TAG, "glReadPixels, cost = " + cost);
        new ScreenshotSaveTask(this, pixelBuffer, viewWidth, viewHeight,
                paramsJson).execute();

        shouldTakePicture = false;
        Log.i(LOG_TAG, "doTakePicture glReadPixels exit>>>>> ");
    }

    /**
     * The per-frame pipeline runs on the GL thread. It updates the session, reads mask pixels and
     * downsampled bytes, and draws the background and overlay. It then stops at the first gate
     * that applies: unknown view size, graphics kit not created, a mode change in progress, the
     * background-only debug flag, or an invalid frame. Only after all gates does the mode draw.
     * The session is updated even when a later gate stops the frame.
     */
    public final void onFrameUpdate() {

        ARFrame arFrame = arSession.update();
        ARCamera arCamera = arFrame.getCamera();
        int maskWidth = PREVIEW_WIDTH;

        // Returns before any drawing until onSurfaceChanged has set the size, which also keeps the
        // division below away from zero.
        if (viewWidth == 0) {
            return;
        }

        // 按视图宽高比计算与预览宽度对应的尺寸
        int displayWidth = (int) (viewHeight * PREVIEW_WIDTH * 1.0f / viewWidth);

        byte[] bytes = captureFrameBytes(arFrame, maskWidth, displayWidth);
        int[] pixelData = backgroundRenderer.getBitmap(arFrame, viewWidth, viewHeight);
        if (pixelData.length != 0) {
            this.latestMask = pixelData;
        }
        backgroundRenderer.draw(arFrame);

        planeOverlay.updateFrame(arFrame);

        if (!assetLoader.isKitCreated()) {
            return;
        }
        // 切换测量模式期间不处理测量
        if (isModeChanging) {
            Log.d(LOG_TAG, "Time track :isModeChanging is true so return");
            return;
        }

        // Frames with a zero timestamp do not count toward the skip counter.
        if (arFrame.getTimestampNs() != 0) {
            updateFrameSkip();
        }

        // 只绘制SLAM和背景时不再继续
        if (ArDebugLog.IS_JUST_SLAM_AND_BACKGROUND_DRAW) {
            return;
        }

        // On an invalid frame, the height arrow is hidden and the mode does not draw.
        if (!checkFrameValid(arFrame)) {
            hideHeightArrow();
            return;
        }
        // 绘制点云
        if (ArDebugLog.IS_SHOW_PLANE) {
            drawPointCloud(arFrame, arCamera);
        }

        drawMeasureFrame(arFrame, bytes, maskWidth, displayWidth);
    }

    /**
     * Draws only when the mode's selected plane is tracking. The plane is wrapped in a one-element
     * unmodifiable list because updatePlanes takes a collection. The matrix passed is the camera
     * projection for near 0.1 and far 100. This needs a non-null currentMeasureMode, which
     * drawMeasureFrame checks before calling.
     */
    public final void updatePlaneRenderer(ARCamera arCamera) {
        ARPlane plane = currentMeasureMode.getSelectedPlane();
        if (plane == null || plane.getTrackingState() != ARTrackable.TrackingState.TRACKING) {
            return;
        }
        planeRenderer.addPlane(plane);
        List<ARPlane> planes = new ArrayList<>(1);
        planes.add(plane);
        Collection<ARPlane> allPlanes = Collections.unmodifiableList(planes);
        final int matrixSize = 16;
        float[] modelViewProjection = new float[matrixSize];
        arCamera.getProjectionMatrix(modelViewProjection, 0, NEAR_PLANE, 100.0f);

        pickPlaneRenderer.updatePlanes(allPlanes, arCamera.getDisplayOrientedPose(), modelViewProjection,
                false);
    }

    /**
     * Returns an empty array unless the render-engine debug flag is on, no mode change is in
     * progress, and the mode's throttleFrame accepts this frame. Accepted frames increment
     * frameCounter. Only the frame that takes the counter past
     * RenderConstants.DEFAULT_COLOR_SCHEME reads pixels and resets it, so reads happen once every
     * DEFAULT_COLOR_SCHEME plus one accepted frames.
     */
    public final byte[] captureFrameBytes(ARFrame arFrame, int maskWidth, int displayWidth) {
        byte[] bytes = new byte[0];
        if (!ArDebugLog.IS_RENDER_ENGINE || isModeChanging) {
            Log.d(LOG_TAG, "isModeChanging " + isModeChanging);
            return bytes;
        }
        if (currentMeasureMode == null || !currentMeasureMode.throttleFrame()) {
            return bytes;
        }
        frameCounter++;
        if (frameCounter > RenderConstants.DEFAULT_COLOR_SCHEME) {
            frameCounter = 0;
            return backgroundRenderer.readPixels(arFrame, viewWidth, viewHeight, maskWidth,
                    displayWidth);
        }
        return bytes;
    }

    /**
     * Returns 0 in every state; resumeSession uses it as the type for creating the session.
     */
    public final int getDefaultMeasureType() {
        return 0;
    }

    /**
     * Maps every mode to 0, so restartMeasure always reconfigures or recreates the session with
     * type 0.
     */
    public final int getMeasureTypeFor(MeasureMode mode) {
        return 0;
    }

    /**
     * True only when a mode exists and reports its measurement complete; this raises the
     * frame-skip threshold and makes valid frames reset the overlay.
     */
    public final boolean isMeasuring() {
        return currentMeasureMode != null && currentMeasureMode.isMeasureComplete();
    }

    /**
     * Acts only in the height mode; other modes and a null mode leave the UI untouched.
     */
    public final void hideHeightArrow() {
        if (currentMeasureMode == null || !(currentMeasureMode instanceof HeightMeasureMode)) {
            return;
        }
        measureUi.hideHeightArrowAnimation();
    }

    /**
     * The mode must be non-null. It is stored, initialised with this activity, the asset loader
     * and the background thread, registered on that thread, and passed to the UI, whose guide
     * animation then restarts.
     */
    public void switchMeasureMode(MeasureMode mode) {
        currentMeasureMode = mode;
        currentMeasureMode.init(this, assetLoader,
                this.backgroundThread);
        backgroundThread.setMeasureMode(currentMeasureMode);
        measureUi.updateMeasureMode(currentMeasureMode);
        measureUi.startGuideAnimationNow();
    }

    /**
     * onDown returns true so that GestureDetector keeps tracking the gesture and can report
     * onSingleTapUp. Taps are only queued here.
     */
    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                enqueueTouch(e);
                return true;
            }
        });
    }

    /**
     * The context version and config chooser must be set before setRenderer, and setRenderMode
     * only after it, as GLSurfaceView requires. The config asks for 8 bits per RGBA channel, a
     * 16-bit depth buffer and no stencil. Continuous mode calls onDrawFrame with no explicit
     * render requests.
     */
    public final void initGlSurface() {
        glSurfaceView.setPreserveEGLContextOnPause(true);
        glSurfaceView.setEGLContextClientVersion(VERSION_TWO);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, DEPTH_BITS, 0);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * The controller receives callbacks and maskGenerator, so both must exist first, as onCreate
     * arranges; the current screen metrics are pushed to it at once.
     */
    public final void initUi() {
        measureUi = new UiController(this, callbacks);
        measureUi.setMeasureCallback(maskGenerator);
        updateScreenMetrics();
    }

    /**
     * measureType is only logged. Nothing happens without a session or when the util returns no
     * config; otherwise item 1 and auto focus are enabled. Exceptions from configure propagate to
     * the caller, and restartMeasure relies on this to detect a session that cannot be
     * reconfigured while running.
     */
    public final void configSession(int measureType) {
        if (arSession == null) {
            return;
        }
        Log.d(LOG_TAG, "configSession start " + "measureType:" + measureType);
        ARConfigBase config = (ARConfigBase) ArDisplayUtil.createWorldTrackingConfig(arSession).orElse(null);
        if (config == null) {
            Log.d(LOG_TAG, "configSession config is null");
            return;
        }
        config.setEnableItem(FLAG_ENABLED);
        config.setFocusMode(ARConfigBase.FocusMode.AUTO_FOCUS);
        arSession.configure(config);
    }

    /**
     * offer never blocks: with two taps already queued, the new tap is dropped and logged.
     */
    public void enqueueTouch(MotionEvent motionEvent) {
        boolean offerResult = touchEvents.offer(motionEvent);
        if (!offerResult) {
            Log.d(LOG_TAG, "offerResult is false");
        }
    }

    /**
     * With limit 2, the count reaches 3 after three calls. The fourth call resets the overlay and
     * the count restarts at 1, so later resets come every third call. With a completed measurement
     * the limit is 10, and resets come every eleventh call.
     */
    public final void updateFrameSkip() {
        // 计数超过阈值时重置覆盖层
        int limit = isMeasuring() ? FRAME_SKIP_LIMIT_ACTIVE
                : FRAME_SKIP_LIMIT;
        if (frameSkipCount > limit) {
            measureUi.resetOverlay();
            frameSkipCount = 0;
        }
        frameSkipCount++;
    }

    /**
     * Without a UI controller nothing is attached, and glSurfaceView stays null.
     */
    public final void attachGlView() {
        if (measureUi != null) {
            View rootView = measureUi.createView();
            setContentView(rootView);
            glSurfaceView = rootView.findViewById(R.id.surfaceview);
        }
    }

    /**
     * Uses the same projection range as updatePlaneRenderer, 0.1 to 100, together with the camera
     * view matrix. The point cloud is released once its points are handed over. Every trackable
     * plane is passed to planeRenderer with the display-oriented camera pose.
     */
    public final void drawPointCloud(ARFrame arFrame, ARCamera arCamera) {
        float[] projMatrix = new float[16];
        arCamera.getProjectionMatrix(projMatrix, 0, 0.1f, 100.0f);
        float[] viewMatrix = new float[16];
        arCamera.getViewMatrix(viewMatrix, 0);

        ARPointCloud arPointCloud = arFrame.acquirePointCloud();
        pointCloudRenderer.updatePoints(arPointCloud);
        pointCloudRenderer.updateMatrices(viewMatrix, projMatrix);

        arPointCloud.release();

        ARPose cameraPose = arCamera.getDisplayOrientedPose();
        Collection<ARPlane> planes = arSession.getAllTrackables(ARPlane.class);
        planeRenderer.updatePlanes(planes, cameraPose, projMatrix, true);
    }

    /**
     * The stored unit defaults to "2". On API 28 and above, a "2" is resolved from the first
     * configured locale's measurement system: US becomes "1" and anything else "0". The result is
     * written back, so later calls skip the lookup. Below API 28, "2" is passed through unchanged.
     * The current mode, if any, is then notified through onAfterDraw.
     */
    public final void applyUnitSettings() {
        String unit = PreferencesUtil.readString("persist_never_restore",
                "persist_never_restore_unit_value", "2");
        if (Build.VERSION.SDK_INT >= 28) {
            LocaleData.MeasurementSystem measurementSystem =
                    LocaleData.getMeasurementSystem(ULocale.forLocale(getResources().getConfiguration()
                            .getLocales().get(0)));
            if ("2".equals(unit)) {
                if (LocaleData.MeasurementSystem.US.equals(measurementSystem)) {
                    unit = "1";
                    PreferencesUtil.writeString("persist_never_restore_unit_value", "1");
                } else {
                    unit = "0";
                    PreferencesUtil.writeString("persist_never_restore_unit_value", "0");
                }
            }
        }
        ArGeometryUtils.setUnit(unit);
        if (currentMeasureMode != null) {
            currentMeasureMode.onAfterDraw();
        }
    }

    /**
     * getMetrics gives the app's usable area, which is pushed to the UI; getRealMetrics stores the
     * full display size, system bars included, in realDisplayMetrics.
     */
    public final void updateScreenMetrics() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (measureUi != null) {
            measureUi.setScreenSize(screenWidth, screenHeight);
        }
        realDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
    }

    /**
     * Waits up to 100 ms for the GL thread to finish a frame, then tries to reconfigure the live
     * session. Only ARSessionNotPausedException clears isSupportQuickSwitch and leads to stopping
     * the session and creating a new one. After a fatal or other error, the activity is finished
     * and the method returns as in the quick-switch case. A camera error while resuming the new
     * session is only logged.
     */
    public void restartMeasure(MeasureMode measureMode) {
        frameReady.close();
        frameReady.block(100);
        // Kept so that the next resumeSession restores a mode.
        lastMeasureMode = measureMode;
        int measureType = getMeasureTypeFor(measureMode);
        boolean isSupportQuickSwitch = true;
        try {
            Log.d(LOG_TAG, " Time track: configSession start!" + measureType);
            configSession(measureType);
            Log.d(LOG_TAG, " Time track: configSession end!" + measureType);
        } catch (ARSessionNotPausedException anpe) {
            Log.w(LOG_TAG, "Server not support quick switch between different measure mode!");
            isSupportQuickSwitch = false;
        } catch (final ARFatalException fatalException) {
            Log.e(LOG_TAG, "DradaTra Server mesh ARFatalException");
            ArDisplayUtil.finishActivitySafely(this);
        } catch (Exception e) {
            Log.e(LOG_TAG, "DradaTra Server mesh error Exception: " + e.getClass().getSimpleName());
            ArDisplayUtil.finishActivitySafely(this);
        }
        Log.d(LOG_TAG, "restartMeshSession isSupportQuickSwitch:" + isSupportQuickSwitch);

        // 支持快速切换时直接返回
        if (isSupportQuickSwitch) {
            return;
        }

        // 如果当前不支持快速切换，则停止arSession。接下来，arSession将重新初始化使用另外的测量类型。
        if (arSession != null) {
            Log.d(LOG_TAG, " Time track: arSession.stop start !");
            arSession.stop();
            arSession = null;
            Log.d(LOG_TAG, " Time track: arSession.stop end !");
        }
        Log.d(LOG_TAG, " Time track: tryCreateSession start !");
        if (!tryCreateSession(measureType)) {
            Log.e(LOG_TAG, " create session error!" + measureType);
            return;
        }
        Log.d(LOG_TAG, " Time track: tryCreateSession end !");
        Log.d(LOG_TAG, " Time track: arSession.resume start !");
        if (arSession != null) {
            try {
                resumeArSession();
            } catch (ARCameraNotAvailableException anae) {
                Log.e(LOG_TAG, "create mesh session Camera inValid!");
            }
        }

        Log.d(LOG_TAG, " Time track: arSession.resume end !");
    }

    /**
     * An existing session is reused as it is, without reconfiguring. sessionCreatedTime stays 0
     * while creation is attempted or after it fails, and holds the creation time on success. Each
     * new session re-arms needsPlaneHint.
     */
    public final boolean tryCreateSession(int measureType) {
        if (arSession != null) {
            return true;
        }
        if (!isEngineReady()) {
            return false;
        }


        sessionCreatedTime = 0;
        int errCode = createArSession(measureType);
        if (errCode > 0) {
            return false;
        }
        sessionCreatedTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "createSession success time:" + sessionCreatedTime);
        needsPlaneHint = true;
        return true;
    }

    /**
     * True when there is no UI or its guide tips are not hidden; only in that case does onPause
     * release the session and mode.
     */
    public final boolean canClearResult() {
        boolean resultAvailable = measureUi != null && measureUi.isGuideTipsHidden();
        Log.d(LOG_TAG, "clearResult set status:" + resultAvailable);
        return !resultAvailable;
    }

    /**
     * 根据当前横竖屏锁定屏幕方向
     */
    public final void updateOrientation() {
        // Locks the requested orientation to the current one: a landscape configuration requests
        // landscape and sets isPortrait to true, and any other orientation requests portrait.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Log.i(LOG_TAG, "setRequestedOrientation :" + isPortrait);
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The flag defaults to "1" and is written as "0" the first time, so the disclaimer is enabled
     * only on the first creation while the preference is unset or still "1".
     */
    public final void showFirstEnterHint() {
        String disclaimerEnableRequested =
                PreferencesUtil.readString("persist_never_restore",
                        "persist_never_restore_first_enter_value", "1");
        if ("1".equals(disclaimerEnableRequested)) {
            PreferencesUtil.writeString("persist_never_restore_first_enter_value",
                    "0");
            measureUi.setDisclaimerEnabled(true);
        }
    }

    /**
     * The same resource fills both description slots, and the single button finishes the activity.
     */
    public final void showErrorDialog(int descRes) {
        PromptDialogUtil.DialogTextRes dialogTextRes =
                new PromptDialogUtil.DialogTextRes(R.string.text_tips_got_it, descRes, descRes);
        PromptDialogUtil.ButtonCallbacks callback = new PromptDialogUtil.ButtonCallbacks(new Runnable() {
            @Override
            public void run() {
                ArDisplayUtil.finishActivitySafely(HwArActivity.this);
            }
        });
        PromptDialogUtil.showPromptDialog(this, dialogTextRes, callback, null);
    }

    /**
     * Callers must ensure arSession is non-null and handle ARCameraNotAvailableException
     * themselves.
     */
    public final void resumeArSession() {
        arSession.resume();
    }

    /**
     * Acts only with the render-draw debug flag on and a current mode. In order, it highlights the
     * selected plane (when planes are shown), updates the mode's drawing, lets the mode handle the
     * downsampled bytes, and then runs an optional capture, so the screenshot contains everything
     * drawn before it.
     */
    public final void drawMeasureFrame(ARFrame arFrame, byte[] bytes, int maskWidth, int displayWidth) {
        if (ArDebugLog.IS_RENDER_DRAW && currentMeasureMode != null) {
            if (ArDebugLog.IS_SHOW_PLANE) {
                updatePlaneRenderer(arFrame.getCamera());
            }
            currentMeasureMode.updateDrawFrame(viewWidth, viewHeight, arSession, arFrame, false);
            Log.d(LOG_TAG, "measureModeDrawFrame isAutoHeightMeasure:false");
            currentMeasureMode.handleFrame(bytes, maskWidth, displayWidth, false, false);
            takePicture();
        }
    }

    /**
     * Static accessor used by the touch listener to reach the detector built in
     * initGestureDetector.
     */
    public static GestureDetector getGestureDetector(HwArActivity hostActivity) {
        return hostActivity.gestureDetector;
    }

    public static String getParamsJsonOf(HwArActivity hostActivity) {
        return hostActivity.paramsJson;
    }

    /**
     * Callbacks handed to the UI controller. As an inner class, most of its methods act directly
     * on the enclosing activity's mode and flags, while showUnitDialog goes through activityRef.
     */
    public class ArCallbacks {
        public WeakReference<HwArActivity> activityRef;

        public ArCallbacks(HwArActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Shows the unit dialog only while the activity is alive, and checks that again on click
         * before reapplying units; dialog errors are printed, not rethrown.
         */
        public void showUnitDialog() {
            HwArActivity hostActivity = activityRef == null ? null : activityRef.get();
            if (hostActivity != null && !hostActivity.isDestroyed()) {
                try {
                    MeasureUnitDialog.create(hostActivity)
                            .setClickListener(new MeasureUnitDialog.ClickListener() {
                                @Override
                                public void onUnitClicked(MeasureUnitDialog dialog) {
                                    if (hostActivity != null && !hostActivity.isDestroyed()) {
                                        refreshUnits(hostActivity);
                                    }
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Calls release on the current mode; with no mode set, nothing happens.
         */
        public void stopMeasureMode() {
            MeasureMode measureMode = currentMeasureMode;
            if (measureMode != null) {
                measureMode.release();
            }
        }

        public String getParamsJson() {
            return getParamsJsonOf(HwArActivity.this);
        }

        /**
         * Forwards to the current mode's onTrackingLost, and does nothing when no mode is set.
         */
        public void startMeasureMode() {
            MeasureMode measureMode = currentMeasureMode;
            if (measureMode != null) {
                measureMode.onTrackingLost();
            }
        }

        /**
         * Forwards to the current mode's onMeasureReset, and does nothing when no mode is set.
         */
        public void resumeMeasureMode() {
            MeasureMode resumeMode = currentMeasureMode;
            if (resumeMode != null) {
                resumeMode.onMeasureReset();
            }
        }

        /**
         * A null mode is ignored. Otherwise the switch runs with isModeChanging raised, so the GL
         * thread skips capture and measurement until the new mode is in place. The requested mode
         * is recorded in pendingMeasureMode, which resumeSession restores after a pause. The old
         * mode is deinitialised with frameReady before the new one is initialised.
         */
        public void onMeasureModeChanged(MeasureMode measureMode) {
            if (measureMode == null) {
                Log.w(LOG_TAG, "onMeasureModeChanged,measureMode == null return");
                return;
            }

            Log.d(LOG_TAG, "onMeasureModeChanged,measureMode = " + measureMode.getMeasureModeType());
            isModeChanging = true;
            pendingMeasureMode = measureMode;
            Log.d(LOG_TAG, " Time track: onMeasureModeChanged start ! " + "mCurMeasureMode:"
                    + currentMeasureMode);
            if (currentMeasureMode != null) {
                Log.d(LOG_TAG, "deinit " + currentMeasureMode.getModeDescription()
                        + ",init " + measureMode.getModeDescription());
                currentMeasureMode.deInit(frameReady);
            }
            Log.d(LOG_TAG, " Time track: curMeasureMode.deInit end!");
            if (measureUi != null) {
                measureUi.stopGuideAnimation();
            }
            switchMeasureMode(measureMode);

            isModeChanging = false;
        }

        /**
         * Closes frameReady and blocks for up to 100 ms until onDrawFrame opens it, then requests
         * a capture, which takePicture performs during a later frame's measurement drawing.
         */
        public void waitForFrame() {
            frameReady.close();
            frameReady.block(100);
            shouldTakePicture = true;
        }
    }
}
