/*
 * Shows a camera preview sized to a 4:3 or 16:9 frame chosen from the screen's shape, lays a mask
 * view picked by feature type over it, and turns each capture into a bitmap of the masked area.
 * takePicture triggers the CameraView callback, which stops the preview, shows a loading dialog
 * and runs a ComposePicRunnable on a background thread. The runnable rotates the image, crops and
 * scales it to the view's size, then cuts out the mask rectangle. composePicCallback posts the
 * result to the main thread, where success opens CropActivity and failure restarts the preview.
 * setType must run before any capture, since the callback reads maskView.
 */
package com.smart.scan.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.R;
import com.smart.scan.camera.CropActivity;

import java.lang.ref.WeakReference;

import camera.AspectRatioHolder;
import camera.TileProvider;

import toast.ToastUtil;

import threading.ThreadUtils;

import util.DeviceUtil;
import logging.Logger2;

import mask.MaskViewFactory;

import app.loading.LoadingDialog;

public class ScanCameraView extends FrameLayout {
    public static final String TAG = "Camera2345";
    public CameraView cameraView;
    public FrameLayout maskContainer;
    public IMaskView maskView;
    /**
     * Set by calculateViewSize before initView copies them into the preview's layout params; the
     * width is always the screen width.
     */
    public int cameraViewHeight;
    public int cameraViewWidth;
    /**
     * release sets this to null, and both composePicCallback methods return early when it is null,
     * so results that arrive after release are dropped.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean pictureTaken = false;
    public FeatureEntryData featureEntryData = null;
    public boolean autoCrop;
    /**
     * Holds the latest compose job so a newer capture or release can cancel it.
     */
    public ComposePicRunnable composePicRunnable;
    /**
     * Created on the first capture and reused after that; it is only dismissed, never cleared.
     */
    public LoadingDialog loadingDialog;
    /**
     * Optional outside listener that gets the raw capture bytes before composing starts.
     */
    public CameraView.Callback pictureCallback;

    public ScanCameraView(@NonNull Context context) {
        this(context, null);
    }

    public ScanCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before initView, which reads cameraViewWidth and cameraViewHeight when it
        // sizes the preview.
        calculateViewSize();
        initView(context);
    }


    /**
     * Called from the worker thread, so both methods post their work to mainHandler before
     * touching views. The runnable holds this callback only weakly, and this field keeps it alive
     * as long as the view.
     */
    public ComposePicRunnable.ComposePicCallback composePicCallback = new ComposePicRunnable.ComposePicCallback() {
        @Override
        public void onCancel() {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });

        }

        @Override
        public void onFinish(boolean success, Bitmap bitmap) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (success) {
                        Context context = getContext();
                        // Hands the masked bitmap, the feature data from setType and the autoCrop
                        // flag to the crop screen.
                        CropActivity.start(context, bitmap, featureEntryData, autoCrop);
                        // The host screen is finished only when the view's context is an Activity.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }

                    } else {
                        ToastUtil.show("图片获取失败，请重试");
                        // The capture closed the preview: it opens again and the shutter takes
                        // the next picture.
                        pictureTaken = false;
                        resumeCamera();
                    }
                }
            });
        }
    };

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_base_view, this, false);
        addView(view);
        cameraView = view.findViewById(R.id.camera_view);
        maskContainer = view.findViewById(R.id.fl_mask);
        cameraView.getLayoutParams().width = cameraViewWidth;
        cameraView.getLayoutParams().height = cameraViewHeight;
        // Posted so the inflated view has been laid out; before layout getHeight returns 0 and the
        // container height would become 0.
        view.post(() -> updateMaskContainerHeight(view));
        setupCamera();
    }

    public final void setupCamera() {
        cameraView.setAutoFocus(true);
        cameraView.addCallback(new CameraView.Callback(){
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                // The outside listener runs before the view's own handling, with the same bytes.
                if (pictureCallback != null) {
                    pictureCallback.onPictureTaken(cameraView, data);
                }
                super.onPictureTaken(cameraView, data);
                // A job still running from an earlier capture is marked cancelled so that its
                // result is not delivered.
                if (composePicRunnable != null) {
                    composePicRunnable.cancel();
                }
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.show2(ScanCameraView.this.getContext());
                }
                // Uses this view's current size and the mask rectangle in view pixels; the
                // runnable scales the photo to this size so the rectangle can be applied directly.
                composePicRunnable = new ComposePicRunnable(data, ScanCameraView.this.getWidth(),
                        ScanCameraView.this.getHeight(), maskView.getMaskRect(), composePicCallback);
                ThreadUtils.execute(composePicRunnable);
                // The preview stays stopped while composing; only the failure path starts it
                // again, through resumeCamera.
                ScanCameraView.this.cameraView.stop();
            }
        });
    }

    public final void calculateViewSize(){
        int width = DeviceUtil.getScreenWidth();
        int height = DeviceUtil.getScreenHeight();
        // Compares the screen to 9:16. For 1080x1920 both sides equal 17280, so the 16:9 branch
        // gives height 1920; for 1200x1920, 19200 > 17280, so the 4:3 branch gives height 1600.
        if (width * 16 > height * 9 ) {
            cameraViewHeight = width * 4 / 3;
            cameraViewWidth = width;
            // Also written to shared static state in AspectRatioHolder, so the chosen ratio
            // outlives this view.
            AspectRatioHolder.aspectRatio = AspectRatio.of(4, 3);
        } else {
            cameraViewHeight = width * 16 / 9;
            cameraViewWidth = width;
            AspectRatioHolder.aspectRatio = AspectRatio.of(16, 9);
        }
    }

    public void setType(@NonNull FeatureEntryData data) {
        featureEntryData = data;
        maskView = MaskViewFactory.create(data.getType(), getContext());
        maskContainer.addView(maskView);
        // Posted so getHeight of this view is known when the mask height is capped.
        maskView.post(() -> updateMaskHeight());
    }

    public void takePicture() {
        // pictureTaken makes repeated calls a no-op until a capture fails.
        if (cameraView != null && !pictureTaken) {
            cameraView.takePicture();
            pictureTaken = true;
        }
    }

    public void release() {
        if (composePicRunnable != null) {
            composePicRunnable.cancel();
        }
        if (cameraView != null) {
            cameraView.stop();
        }
        if (mainHandler != null) {
            // Passing null drops every pending post, including queued result handlers, before the
            // handler is cleared.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public void setPictureCallback(CameraView.Callback callback) {
        pictureCallback = callback;
    }

    public void turnOnFlash() {
        if (cameraView != null) {
            cameraView.setFlash(2);
        }
    }

    public void turnOffFlash() {
        if (cameraView != null) {
            cameraView.setFlash(0);
        }
    }

    public void pauseCamera() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    public void resumeCamera() {
        if (cameraView != null) {
            cameraView.start();
        }
    }

    private void updateMaskHeight(){
        // The mask never grows taller than the preview frame, even if this view is taller.
        maskView.getLayoutParams().height = Math.min(cameraViewHeight, getHeight());
    }

    private void updateMaskContainerHeight(View view){
        maskContainer.getLayoutParams().height = Math.min(cameraViewHeight, view.getHeight());
    }

    public boolean isAutoCrop() {
        return autoCrop;
    }

    public void setAutoCrop(boolean autoCrop) {
        this.autoCrop = autoCrop;
    }

    public static class ComposePicRunnable implements Runnable {
        public final byte[] imageData;
        public final int viewHeight;
        public final int viewWidth;
        public RectF maskRect;
        /**
         * Held weakly so the background job does not keep the callback, and through it the view,
         * alive; if it has been collected, results are dropped without notice.
         */
        public final WeakReference<ComposePicCallback> callbackRef;
        /**
         * Set from the main thread by cancel and read by the worker before each bitmap allocation,
         * so a cancel takes effect at the next check.
         */
        public boolean cancelled;
        /**
         *
         * @param viewWidth 可视宽
         * @param viewHeight  可视高
         */
        public ComposePicRunnable(byte[] imageData, int viewWidth, int viewHeight, RectF maskRect, ComposePicCallback callback) {
            this.imageData = imageData;
            this.cancelled = false;
            this.viewHeight = viewHeight;
            this.viewWidth = viewWidth;
            // A null rectangle leaves maskRect null, which later sends the job to onCancel instead
            // of onFinish.
            if (maskRect != null) {
                this.maskRect = maskRect;
            }
            callbackRef = new WeakReference<>(callback);
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (imageData != null && !cancelled) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                final int rotation = TileProvider.getExifRotation(imageData);//判断图片是否旋转，以及旋转角度
                //若照片带有旋转角度，则旋转
                if(rotation != 0){
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation);
                    if (cancelled) {
                        Logger2.d(TAG," Compose  Pic cancel");
                        ComposePicCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onCancel();
                        }
                        return;
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // A failed decode or a zero view size reports onFinish(false), which shows the
                // retry toast and restarts the preview.
                if (bitmap != null && viewWidth > 0 && viewHeight > 0 ) {
                    Logger2.d(TAG," camera bitmap h = " + bitmap.getHeight() + "  w = " + bitmap.getWidth());
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    if (bitmapWidth > 0 && bitmapHeight >0) {
                        Bitmap cropBitmap;
                        // Compares height/width of the photo with that of the view to decide which
                        // side to trim so the photo matches the view's aspect ratio.
                        float bitmapRatioHw = bitmapHeight * 1.0f / (bitmapWidth * 1.0f);
                        float viewRatioWh = viewHeight * 1.0f / (viewWidth * 1.0f);
                        Logger2.d(TAG," cropBitmap create start view h = " + viewHeight + "  w = " + viewWidth);
                        if (bitmapRatioHw > viewRatioWh) {
                            // The photo is taller than the view: keep the full width and trim top
                            // and bottom equally. For 1080x2400 in a 1080x1920 view, the crop
                            // height is 1920, the offset is 240 and the scale is 1.
                            int cropBitmapHeight = bitmapWidth * viewHeight / viewWidth;
                            float scaleRatio = viewWidth * 1f / bitmapWidth;
                            Matrix matrix = new Matrix();
                            matrix.setScale(scaleRatio, scaleRatio);
                            if (cancelled) {
                                Logger2.d(TAG," Compose  Pic cancel");
                                ComposePicCallback callback = callbackRef.get();
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                return;
                            }
                            cropBitmap = Bitmap.createBitmap(bitmap, 0, (bitmapHeight - cropBitmapHeight) / 2,
                                    bitmapWidth, cropBitmapHeight, matrix, true);
                            Logger2.d(TAG," cropBitmap create success h = " + cropBitmap.getHeight() + "  w = " + cropBitmap.getWidth());
                        } else {
                            // The photo is wider than the view: keep the full height and trim the
                            // sides. For 3000x4000 in a 1080x2000 view, the crop width is 2160
                            // from x=420, and the scale is 0.5, giving 1080x2000.
                            int cropBitmapWidth = bitmapHeight * viewWidth / viewHeight;
                            float scaleRatio = viewHeight * 1f / bitmapHeight;
                            Matrix matrix = new Matrix();
                            matrix.setScale(scaleRatio, scaleRatio);
                            if (cancelled) {
                                Logger2.d(TAG," Compose  Pic cancel");
                                ComposePicCallback callback = callbackRef.get();
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                return;
                            }
                            cropBitmap = Bitmap.createBitmap(bitmap, (bitmapWidth - cropBitmapWidth) / 2,
                                    0, cropBitmapWidth, bitmapHeight, matrix, true);
                            Logger2.d(TAG," cropBitmap create success h = " + cropBitmap.getHeight() + "  w = " + cropBitmap.getWidth());
                        }
                        // The source is no longer needed once the scaled crop exists; after this
                        // only cropBitmap is used.
                        bitmap.recycle();
                        // An empty or missing mask rectangle reports onCancel, not a failure, so
                        // no toast appears.
                        if (maskRect != null && maskRect.width() != 0 && maskRect.height() != 0) {
                            Logger2.d(TAG," resultBitmap create start rect h = " + maskRect.height() + "  w = " + maskRect.width());

                            if (cancelled) {
                                Logger2.d(TAG," Compose  Pic cancel");
                                ComposePicCallback callback = callbackRef.get();
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                return;
                            }
                            // cropBitmap now has the view's pixel size, so the mask coordinates
                            // index it directly; the float edges are truncated to int.
                            Bitmap resultBitmap = Bitmap.createBitmap(cropBitmap, (int) maskRect.left,
                                    (int) maskRect.top, (int) maskRect.width(),
                                    (int) maskRect.height());
                            Logger2.d(TAG," resultBitmap create success h = " + resultBitmap.getHeight() + "  w = " + resultBitmap.getWidth());
                            cropBitmap.recycle();
                            ComposePicCallback callback = callbackRef.get();
                            if (callback != null) {
                                callback.onFinish(true, resultBitmap);
                            }
                        } else {
                            ComposePicCallback callback = callbackRef.get();
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    } else {
                        // A zero-sized photo also ends as a cancel.
                        ComposePicCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }



                } else {
                    ComposePicCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onFinish(false, null);
                    }
                }
            } else {
                // Reached when there is no image data or the job was cancelled before it started.
                Logger2.d(TAG," Compose  Pic cancel");
                ComposePicCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onCancel();
                }

            }
        }

        /**
         * onFinish carries the masked bitmap on success, or false and null when decoding fails or
         * the view size is zero; onCancel covers cancellation and empty inputs.
         */
        public interface ComposePicCallback{
            void onFinish(boolean success, Bitmap bitmap);
            void onCancel();
        }
    }
}
