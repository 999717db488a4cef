package app.arrow;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lib.hwar.R;

import java.util.Optional;

/**
 * Shows the last camera frame as a still mask over the preview (while the session pauses and
 * resumes), until the live preview is back.
 */
public class MaskController {
    public final ImageView maskView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BitmapMask maskCallback;

    public MaskController(View root) {
        maskView = root.findViewById(R.id.iv_preview_mask);
    }

    public void setMaskCallback(BitmapMask callback) {
        maskCallback = callback;
    }

    public void hidePreviewMask() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> maskView.setVisibility(View.GONE));
    }

    public boolean isMaskVisible() {
        return maskView.getVisibility() == View.VISIBLE;
    }

    /**
     * After delayMs shows the mask made from the pixels, if they make one.
     */
    public void scheduleShowMask(int[] mask, int width, int height, int delayMs) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            Optional<Bitmap> bitmap = maskCallback == null ? Optional.empty() : maskCallback.createMaskBitmap(mask, width, height);
            if (bitmap.isPresent()) {
                maskView.setImageBitmap(bitmap.get());
                maskView.setVisibility(View.VISIBLE);
            }
        }, delayMs);
    }
}
