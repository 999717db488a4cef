/*
 * Turns a pixel buffer into a Bitmap on a background thread and hands it to the main service on
 * the UI thread. The constructor copies the pixels; doInBackground swaps red and blue, flips the
 * rows vertically and builds the bitmap; onPostExecute passes it on only while the activity is
 * still alive.
 */
package app.display;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lib.main_service.IMainService;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

// 图片保存异步任务类
public class ScreenshotSaveTask extends AsyncTask<Void, Void, Boolean> {
    public static final String LOG_TAG = "ImageSaveTask";

    public static final int PIXEL_SHIFT = 16;

    public static final int GREEN_ARGB = 0xFF00FF00;

    public static final int JPEG_QUALITY = 90;

    public static final int RED_MASK = 0xFF0000;

    public static final int BYTE_MASK = 0xFF;

    public int[] pixels;

    public int height;

    public int width;

    public String fileName;

    // Bitmap对象
    public Bitmap bitmap;

    // FragmentActivity对象的弱引用
    public WeakReference<FragmentActivity> activityRef;

    /**
     * 异步图片保存任务构造器
     *
     * @param activityRef 活动对象
     * @param pixels      像素数组
     * @param width       宽
     * @param height      高
     * @param fileName    文件名称
     */
    public ScreenshotSaveTask(FragmentActivity activityRef, int[] pixels,
                              int width, int height, String fileName) {
        // A weak reference, so a pending task does not keep a finished activity in memory.
        this.activityRef = new WeakReference<>(activityRef);
        // With null pixels the other fields keep their defaults.
        if (pixels == null) {
            Log.w(LOG_TAG, "input null");
            return;
        }
        // Copied so later changes by the caller do not affect the task.
        this.pixels = pixels.clone();
        this.width = width;
        this.height = height;
        this.fileName = fileName;
    }

    // 执行保存操作
    @Override
    public Boolean doInBackground(Void... voids) {
        int[] displayPixels = new int[width * height];
        // x walks rows and y walks columns over row-major input.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int pixel = pixels[(x * width) + y];
                // The low byte moves to bits 16-23 and bits 16-23 move to the low byte, swapping
                // red and blue; alpha and green pass through the 0xFF00FF00 mask. For example
                // 0x11223344 becomes 0x11443322.
                int pixelShift = pixel << PIXEL_SHIFT;
                int colorR = pixelShift & RED_MASK;
                int pixelShiftR = pixel >> PIXEL_SHIFT;
                int blueColor = pixelShiftR & BYTE_MASK;
                int whiteColor = GREEN_ARGB & pixel;
                int shiftColor = colorR | blueColor | whiteColor;
                // Row x goes to row height-x-1, flipping the image vertically: with height 4, row
                // 0 lands in row 3.
                displayPixels[(height - x - 1) * width + y] = shiftColor;
            }
        }
        bitmap = Bitmap.createBitmap(displayPixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        bitmap.setHasAlpha(false);
        bitmap.prepareToDraw();
        // 置空像素数组
        pixels = null;
        boolean isSuccessful = true;
        FileUtil.closeSilently(stream);
        return isSuccessful;
    }

    // 保存完成，回调通知
    @Override
    public void onPostExecute(Boolean status) {
        IMainService mainService = IMainService.opt();
        FragmentActivity activity = activityRef == null ? null : activityRef.get();
        // No callback when the service is missing or the activity is gone or finishing.
        if (mainService == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        mainService.onBelriLiaScreenShot(activity, bitmap, fileName);
    }
}
