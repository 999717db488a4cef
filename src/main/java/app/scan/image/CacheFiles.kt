/*
 * Writes bytes, bitmaps or text into a caches folder under the app cache directory and returns the
 * path it wrote. Every name is "cache_" plus the current milliseconds, so two saves in the same
 * millisecond get the same path. saveBitmap, saveText and saveBytesDefault always end names with
 * ".jpg"; only saveBytes takes its own suffix.
 */
package app.scan.image

import android.content.Context
import android.graphics.Bitmap
import com.lib.base.util.FileUtils
import util.BitmapCodec
import java.io.File

object CacheFiles {
    @JvmStatic
    private fun newFileName(context: Context): String {
        return "cache_" + System.currentTimeMillis() + ".jpg"
    }

    @JvmStatic
    fun saveBytes(context: Context, content: ByteArray, ext: String? = ""): String {
        val path = newCachePath(context, ext ?: "")
        FileUtils.writeBytes(path, content)
        return path
    }

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val bytes = BitmapCodec.toByteArray(bitmap)
        val path = newCacheFilePath(context)
        FileUtils.writeBytes(path, bytes)
        return path
    }

    @JvmStatic
    fun saveText(context: Context, content: String): String {
        val path = newCacheFilePath(context)
        FileUtils.writeString(path, content)
        return path
    }

    @JvmStatic
    private fun getCacheDirPath(context: Context): String {
        // Ends with a separator so file names can be appended directly, e.g.
        // <cacheDir>/caches/cache_1234.jpg.
        return context.cacheDir.absolutePath + File.separator.toString() + "caches" + File.separator
    }

    @JvmStatic
    fun saveBytesDefault(context: Context, content: ByteArray): String {
        val path = newCacheFilePath(context)
        FileUtils.writeBytes(path, content)
        return path
    }

    @JvmStatic
    private fun newCachePath(context: Context, ext: String = ""): String {
        return getCacheDirPath(context) + "cache_" + System.currentTimeMillis() + ext
    }

    @JvmStatic
    private fun newCacheFilePath(context: Context): String {
        return getCacheDirPath(context) + newFileName(context)
    }
}
