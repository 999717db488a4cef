package app.arrow;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.Optional;

/**
 * Makes the camera mask bitmap from the pixels the background renderer read back: RGBA rows from
 * the bottom of a surface at 15 % of the view size.
 */
public class BitmapMask {
    // The background renderer reads its mask at this share of the view size.
    public static final float MASK_SCALE = 0.15f;

    public Activity activity;

    public BitmapMask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty when the pixels do not fill the scaled view.
     */
    public Optional<Bitmap> createMaskBitmap(int[] rgba, int viewWidth, int viewHeight) {
        int width = Math.round(viewWidth * MASK_SCALE);
        int height = Math.round(viewHeight * MASK_SCALE);
        if (rgba == null || width <= 0 || height <= 0 || rgba.length < width * height) {
            return Optional.empty();
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Read as little-endian ints, RGBA bytes are ABGR: swap red and blue, flip the rows.
                int pixel = rgba[y * width + x];
                argb[(height - 1 - y) * width + x] = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16) | ((pixel >> 16) & 0xff);
            }
        }
        return Optional.of(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
    }
}
