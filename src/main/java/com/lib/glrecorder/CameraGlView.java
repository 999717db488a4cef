/*
 * Hosts the camera preview on an OpenGL ES 2 surface and forwards capture, recording, flash and
 * preview calls to a CameraRenderer created in the constructor. The surface draws only when a
 * render is requested. Two-finger touches become zoom steps: the spacing at the second finger's
 * down is stored, and on moves handlePinch compares the new spacing with the last one and calls
 * the renderer's setMirrorEnabled. When the surface is destroyed, the renderer is told to release
 * the camera and its filters.
 */
package com.lib.glrecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class CameraGlView extends GLSurfaceView {
    /**
     * Distance in pixels between the two pointers at the last accepted measurement; it is the
     * baseline for the next comparison.
     */
    public float lastPinchDistance;

    public long lastPinchTime = 0L;

    public CameraRenderer renderer;

    public CameraGlView(Context context) {
        this(context, null);
    }

    public CameraGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    /**
     * Expects at least two pointers and uses indices 0 and 1.
     */
    public static float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void focusAt(float x, float y) {
        if (renderer != null) {
            renderer.focusAt(x, y);
        }
    }

    /**
     * Within 600 ms of the last accepted pinch the old distance is returned unchanged, so the
     * baseline stays put. Example: with a baseline of 200 px, a new spacing of 260 px calls
     * setMirrorEnabled(true) and 260 becomes the baseline. An equal spacing changes nothing but
     * still restarts the 600 ms window.
     */
    public final float handlePinch(MotionEvent event) {
        if (System.currentTimeMillis() - lastPinchTime < 600L) {
            return lastPinchDistance;
        }

        // 限制触发频率（每600ms响应一次）
        lastPinchTime = System.currentTimeMillis();

        // 计算当前手指间距变化
        float currentDistance = getPinchDistance(event);

        // 计算缩放方向
        if (currentDistance > lastPinchDistance) {
            // 放大操作
            renderer.setMirrorEnabled(true);
        } else if (currentDistance < lastPinchDistance) {
            // 缩小操作
            renderer.setMirrorEnabled(false);
        }
        return currentDistance;

    }

    /**
     * Setup exceptions are only printed, so renderer stays null if constructing it failed.
     */
    public final void initRenderer() {
        try {
            this.setClickable(true);
            this.setEGLContextClientVersion(2);
            this.renderer = new CameraRenderer(this);
            this.setRenderer(this.renderer);
            // Frames are drawn only on requestRender, which the renderer calls for each new camera
            // frame.
            this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * The scale passed to the renderer is fixed at 1.0.
     */
    public void startRecord(Bitmap bitmap, float xOffset, float yOffset, CameraRenderer.VideoCaptureCallback videoCaptureCallback) {
        if (this.renderer == null) {
            return;
        }
        this.renderer.startRecord(1.0F, bitmap, xOffset, yOffset, videoCaptureCallback);
    }

    public void restartPreview() {
        if (this.renderer != null) {
            this.renderer.restartPreview();
        }
    }

    /**
     * Returns an empty string when there is no renderer, and otherwise the path that the renderer
     * chose when recording started.
     */
    public String stopRecordAndGetPath() {
        if (this.renderer == null) {
            return "";
        }
        return this.renderer.stopRecord();
    }

    public void setFlashEnabled(Boolean enabled) {
        this.renderer.setFlashEnabled(enabled);
    }

    public void takePicture(Bitmap bitmap, float xOffset, float yOffset, CameraRenderer.PictureCaptureCallback pictureCaptureCallback) {
        if (this.renderer != null) {
            this.renderer.takePicture(bitmap, xOffset, yOffset, pictureCaptureCallback);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("CameraHelper", "onTouchEvent:PointerCount " + event.getPointerCount());

        // 仅处理双指手势
        if (event.getPointerCount() == 2) {
            // Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches whichever
            // finger went down second.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 记录初始手指间距
                    lastPinchDistance = getPinchDistance(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 计算缩放方向并执行操作
                    lastPinchDistance = handlePinch(event);
                    break;
            }
        }
        // The event always reaches the superclass, so the clickable handling enabled in
        // initRenderer still runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        if (this.renderer != null) {
            this.renderer.releaseResources();
        }

    }
}
