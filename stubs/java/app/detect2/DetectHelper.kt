package app.detect2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import com.lib.service_count.CountInfo
import com.lib.service_count.ICountCallback
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * STAND-IN for the on-device object detector: the real helper runs the downloaded detection model
 * (model.tflite with classes.txt, see app.model.ModelLoader) through native inference libraries,
 * which can't run here. This one finds the objects by plain image means: pixels whose brightness
 * stands well apart from the background's (the picture's median brightness), joined into connected
 * regions; specks are dropped, and each region left is one object of the kind asked for, boxed in
 * the picture's pixels.
 */
object DetectHelper {

    /** The picture is looked at with its longer side at most this many pixels. */
    private const val MAX_SIDE = 512

    /** How far a pixel's brightness (0..255) must be from the background's to belong to an object. */
    private const val CONTRAST = 48

    /** Regions smaller than this share of the picture are specks, not objects. */
    private const val MIN_AREA_SHARE = 1f / 2000

    fun recognizeWhenReady(context: Context, modelType: String, bitmap: Bitmap?, callback: ICountCallback?) {
        callback?.onResult(bitmap, if (bitmap == null) ArrayList<CountInfo>() else detect(modelType, bitmap))
    }

    /** No model runner to warm up here, so nothing is loaded. */
    fun preloadModels(context: Context, modelTypes: ArrayList<String>) {
    }

    private fun detect(modelType: String, bitmap: Bitmap): ArrayList<CountInfo> {
        val scale = min(1f, MAX_SIDE.toFloat() / max(bitmap.width, bitmap.height))
        val w = max(1, (bitmap.width * scale).toInt())
        val h = max(1, (bitmap.height * scale).toInt())
        val image = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, w, h, true) else bitmap
        val pixels = IntArray(w * h)
        image.getPixels(pixels, 0, w, 0, 0, w, h)

        val histogram = IntArray(256)
        val brightness = IntArray(w * h) { i ->
            val c = pixels[i]
            ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).also { histogram[it]++ }
        }
        var background = 0
        var seen = histogram[0]
        while (seen * 2 < w * h) seen += histogram[++background]

        val inObject = BooleanArray(w * h) { abs(brightness[it] - background) >= CONTRAST }
        val minArea = max(4, (w * h * MIN_AREA_SHARE).toInt())
        val stack = IntArray(w * h)
        val found = ArrayList<CountInfo>()
        for (start in inObject.indices) {
            if (!inObject[start]) continue
            inObject[start] = false
            stack[0] = start
            var size = 1
            var area = 0
            var left = w; var top = h; var right = 0; var bottom = 0
            while (size > 0) {
                val p = stack[--size]
                val x = p % w
                val y = p / w
                area++
                left = min(left, x); right = max(right, x); top = min(top, y); bottom = max(bottom, y)
                for (ny in max(0, y - 1)..min(h - 1, y + 1)) {
                    for (nx in max(0, x - 1)..min(w - 1, x + 1)) {
                        val n = ny * w + nx
                        if (inObject[n]) {
                            inObject[n] = false
                            stack[size++] = n
                        }
                    }
                }
            }
            if (area < minArea) continue
            // The confidence is how solidly the region fills its box.
            val boxArea = (right - left + 1) * (bottom - top + 1)
            found.add(CountInfo(modelType, area.toFloat() / boxArea,
                    RectF(left / scale, top / scale, (right + 1) / scale, (bottom + 1) / scale)))
        }
        return found
    }
}
