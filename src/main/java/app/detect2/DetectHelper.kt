package app.detect2

import android.content.Context
import android.graphics.Bitmap
import com.lib.service_count.CountInfo
import com.lib.service_count.ICountCallback

/**
 * STAND-IN: the real helper runs the downloaded on-device detection model (model.tflite with
 * classes.txt, see app.model.ModelLoader) through native inference libraries, which are not part
 * of this build. This one detects nothing: every count reports the image back with an empty list.
 */
object DetectHelper {

    fun recognizeWhenReady(context: Context, modelType: String, bitmap: Bitmap?, callback: ICountCallback?) {
        callback?.onResult(bitmap, ArrayList<CountInfo>())
    }

    /** No model runner to warm up here, so nothing is loaded. */
    fun preloadModels(context: Context, modelTypes: ArrayList<String>) {
    }
}
