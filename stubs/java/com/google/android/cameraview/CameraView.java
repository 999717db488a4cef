// Stand-in for the camera preview widget of Google's CameraView library (not served by any registry),
// under the library's own member names. A camera device is not rebuilt: start/stop only mark the
// preview open, and takePicture hands the callbacks a JPEG of one blank frame of the preview's size,
// so the capture path behind it runs.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private boolean autoFocus;
    private int flash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the preview. */
    public void start() {
        opened = true;
    }

    /** Closes the preview. */
    public void stop() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** Adds a callback. */
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Takes a picture; nothing happens while the preview is closed. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        byte[] data = out.toByteArray();
        post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPictureTaken(this, data);
            }
        });
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /** The library's Callback: picture delivery. */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
