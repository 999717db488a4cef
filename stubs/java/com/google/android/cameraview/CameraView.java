// Stand-in for the camera preview widget of Google's CameraView library (not served by any registry;
// the app's copy is shrunk by an obfuscator, so its members keep those names here). A camera device
// is not rebuilt: start/stop only mark the preview open, and takePicture hands the callbacks a JPEG
// of one blank frame of the preview's size, so the capture path behind it runs.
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
    private final List<OooO0OO_2> callbacks = new ArrayList<>();
    private boolean opened;
    private boolean autoFocus;
    private int flash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the preview (start). */
    public void OooO0oo() {
        opened = true;
    }

    /** Closes the preview (stop). */
    public void OooO() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** Adds a callback (addCallback). */
    public void OooO0OO(OooO0OO_2 callback) {
        callbacks.add(callback);
    }

    /** Takes a picture (takePicture); nothing happens while the preview is closed. */
    public void OooOO0() {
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
            for (OooO0OO_2 callback : new ArrayList<>(callbacks)) {
                callback.OooO0OO(this, data);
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

    /** The library's Callback: picture delivery (onPictureTaken). */
    public abstract static class OooO0OO_2 {
        public void OooO0OO(CameraView cameraView, byte[] data) {
        }
    }
}
