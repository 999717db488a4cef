/*
 * Drives the camera pipeline on the GL thread. onSurfaceCreated makes the texture, SurfaceTexture,
 * filters, camera helper and video recorder; onSurfaceChanged sizes them and starts the preview.
 * Each new camera frame triggers requestRender and then onDrawFrame. Every frame is pulled from
 * the SurfaceTexture, drawn through the camera filter, optionally through the bitmap overlay, then
 * to the screen and to the recorder. A picture is a flag set by takePicture, which makes the next
 * drawn frame be read back and saved on a worker thread under a .jpg name in the cache directory's
 * glrecorder folder.
 */
package com.lib.glrecorder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.lib.base.util.FileUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import threading.ThreadUtils;

import util.BitmapCodec;
import utils.DateFormatter;

import app.render.BitmapOverlayFilter;
import app.render.CameraFilter;
import app.render.PlainFilter;

import app.camera.CameraHelper;

public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public CameraFilter filter; // 用于采集摄像头视频的Filter
    public PlainFilter view; // 用于渲染到屏幕上的Filter
    public BitmapOverlayFilter overlay;
    public SurfaceTexture surfaceTexture; // 摄像头视频数据接收器 SurfaceTexture
    public CameraHelper cameraManager; // 封装相机常用操作
    public VideoRecorder videoRecorder;
    public CameraGlView glView;
    public PictureCaptureCallback pictureCallback;
    /**
     * Volatile so that a request made on another thread is seen by onDrawFrame on the GL thread.
     */
    public volatile boolean pendingPictureCapture = false;
    public int[] textureIds;
    /**
     * The 4x4 texture transform read from the SurfaceTexture, refreshed every frame before the
     * camera filter draws.
     */
    public float[] transformMatrix = new float[16];

    public String recordPath;

    public CameraRenderer(CameraGlView view) {
        this.glView = view;
    }

    /**
     * These four static hooks are empty; they are passed as the camera helper's size and ready
     * callbacks.
     */
    public static void onPreviewReady() {

    }

    public static void onPreviewSizeChanged(int previewWidth, int previewHeight) {

    }

    public static void onRecordSizeChanged(int previewWidth, int previewHeight) {

    }

    public static void onRecordReady() {

    }

    /**
     * Names have one-second resolution (yyyyMMdd_HHmmss), so two captures of the same kind in the
     * same second get the same path.
     */
    public final String createOutputPath(boolean isVideo) {
        String fileDir = glView.getContext().getCacheDir().getAbsolutePath() + "/" + "glrecorder" + "/";
        FileUtils.ensureDir(fileDir);
        String suffix = ".jpg";
        if (isVideo) {
            // 视频
            suffix = ".mp4";
        }
        String fileName = DateFormatter.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
        return fileDir + fileName + suffix;
    }

    /**
     * The flag goes to cameraManager.zoom. CameraGlView passes true when the fingers spread apart
     * and false when they close.
     */
    public void setMirrorEnabled(boolean isMirror) {
        cameraManager.zoom(isMirror);
    }

    /**
     * Must run on the GL thread right after the frame is drawn. It reads the whole view as RGBA at
     * 4 bytes per pixel, so a 1080x1920 view needs 8,294,400 bytes.
     */
    public final void readPixels(GL10 gl) {
        Log.d("CameraRenderer", "readPixels: ");
        int width = glView.getWidth();
        int height = glView.getHeight();

        // 直接创建ByteBuffer
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());

        // 读取像素数据到ByteBuffer
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

        // Building the bitmap and writing the file happen off the GL thread. The buffer is
        // allocated fresh on each call, so the worker is its only user.
        ThreadUtils.execute(() -> {
            savePicture(width, height, buffer);
        });
    }

    /**
     * GL rows start at the bottom of the image, so scaling y by -1 turns the picture upright.
     */
    private void savePicture(int width, int height, ByteBuffer buffer) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);

        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);

        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();

        // After a capture the overlay bitmap is released, so each later capture or recording has
        // to supply its bitmap again.
        overlay.recycleBitmap();
        String outputPath = createOutputPath(false);

        FileUtils.writeBytes(outputPath, BitmapCodec.toByteArray(result));
        result.recycle();

        // The callback runs on the worker thread, not the GL or UI thread.
        if (pictureCallback != null) {
            pictureCallback.onCaptured(outputPath);
        }
    }

    /**
     * Uses the objects made in onSurfaceCreated without null checks, so it must run only after
     * that callback.
     */
    public void releaseResources() {
        Log.i("CameraHelper", "onSurfaceDestroyed");
        cameraManager.closeCamera();
        filter.release();
        view.release();
        overlay.release();
    }

    public final void startPreview() {
        if (surfaceTexture != null && cameraManager != null) {
            // The view height is passed before the width, and the ratio is height over width: a
            // 1080x1920 view gives 1920/1080 ≈ 1.78.
            cameraManager.startPreview(surfaceTexture,
                    this.glView.getHeight(),
                    this.glView.getWidth(),
                    ((float) this.glView.getHeight()) / this.glView.getWidth(),
                    (width, height) -> onPreviewSizeChanged(width, height), () -> onPreviewReady());
        }

    }

    /**
     * The overlay bitmap is set before recording starts so that it is drawn into recorded frames.
     * On an IOException the error is only printed, and recordPath still holds the new path.
     */
    public void startRecord(float scaledPixels, Bitmap bitmap, float xOffset, float yOffset, VideoCaptureCallback videoCaptureCallback) {
        Log.i("CameraRenderer", "startRecord: ");
        try {
            recordPath = createOutputPath(true);
            overlay.setBitmap(bitmap, xOffset, yOffset);

            videoRecorder.setCaptureCallback(videoCaptureCallback);
            videoRecorder.startRecording(scaledPixels, recordPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through switchCamera with the same size arguments as startPreview, but with the
     * record-size and record-ready hooks.
     */
    public void restartPreview() {
        if (cameraManager != null) {
            cameraManager.switchCamera(surfaceTexture,
                    this.glView.getHeight(),
                    this.glView.getWidth(),
                    ((float) this.glView.getHeight()) / this.glView.getWidth(),
                    (width, height) -> onRecordSizeChanged(width, height), () -> onRecordReady());
        }
    }

    /**
     * Returns the path chosen by the last startRecord, or null if recording never started.
     */
    public String stopRecord() {
        Log.i("CameraHelper", "stopRecord: ");
        videoRecorder.stopRecording();

        overlay.recycleBitmap();
        return recordPath;
    }

    public void setFlashEnabled(Boolean isAuto) {
        cameraManager.setTorchEnabled(isAuto);
    }

    public void focusAt(float downX, float downY) {
        if (overlay != null) {
            overlay.setOffset(downX, downY);
        }
    }

    /**
     * Nothing is captured here; the frame is read back during the next onDrawFrame.
     */
    public void takePicture(Bitmap bitmap, float xOffset, float yOffset, PictureCaptureCallback pictureCaptureCallback) {
        overlay.setBitmap(bitmap, xOffset, yOffset);
        pendingPictureCapture = true;
        if (cameraManager != null) {
            pictureCallback = pictureCaptureCallback;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // updateTexImage must run on the thread whose GL context owns the texture, and it latches
        // the newest camera frame into it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(this.transformMatrix);
        filter.setTransformMatrix(this.transformMatrix);

        // 采集摄像头视频并绘制到缓存中 FBO，并获取缓存的 texture Id
        int id = filter.drawTexture(this.textureIds[0]);

        // The overlay takes the camera texture as input and returns its own output texture, and it
        // does so only while it holds a bitmap.
        if (overlay.hasBitmap()) {
            id = overlay.drawTexture(id);
        }

        // 绘制并预览
        view.drawTexture(id);

        // 将当前渲染结果交给录制器
        videoRecorder.notifyFrame(id, surfaceTexture.getTimestamp());
        // The read-back happens after the screen draw so that the picture includes the overlay.
        // Clearing the flag afterwards makes one request produce one picture.
        if (pendingPictureCapture) {
            readPixels(gl);
            pendingPictureCapture = false;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Because of RENDERMODE_WHEN_DIRTY, this request is what makes onDrawFrame run for each
        // camera frame.
        this.glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        Log.i("CameraHelper", "onSurfaceChanged w:" + w + " h:" + h);
        this.filter.setSize(w, h);
        this.view.setSize(w, h);
        this.overlay.setSize(w, h);


        this.videoRecorder.setSize(w, h);
        // The preview starts only here, once the sizes are known, because startPreview uses the
        // view's width and height.
        this.startPreview();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i("CameraHelper", "onSurfaceCreated");
        this.cameraManager = new CameraHelper(glView.getContext());

        // A single texture receives camera frames through the SurfaceTexture made from it.
        this.textureIds = new int[1];
        GLES20.glGenTextures(this.textureIds.length, this.textureIds, 0);

        this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
        this.surfaceTexture.setOnFrameAvailableListener(this);

        this.filter = new CameraFilter(glView.getContext());
        this.view = new PlainFilter(glView.getContext());
        this.overlay = new BitmapOverlayFilter(glView.getContext());
        // The current EGL context is read here, on the GL thread where it is current, and passed
        // to the recorder.
        EGLContext eglCx = EGL14.eglGetCurrentContext();
        this.videoRecorder = new VideoRecorder(glView.getContext(), this.glView.getWidth(), this.glView.getHeight(), eglCx);
    }

    public interface PictureCaptureCallback {
        void onCaptured(String picPath);
    }

    public interface VideoCaptureCallback {
        void onCaptured(String videoPath);
    }
}
