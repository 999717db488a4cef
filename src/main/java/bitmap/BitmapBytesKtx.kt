package bitmap

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** The bitmap encoded as PNG. */
fun Bitmap.toBytes(): ByteArray {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, out)
    return out.toByteArray()
}
