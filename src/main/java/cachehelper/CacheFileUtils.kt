package cachehelper

import app.bootstrap.AppContextHolder
import java.io.File

/**
 * Paths of files that ScanStorage copies into the app's cache directory.
 */
object CacheFileUtils {
    @JvmStatic
    fun getCacheFilePath(fileName: String): String {
        val file = File(AppContextHolder.getContext().cacheDir, fileName)
        file.parentFile?.mkdirs()
        return file.absolutePath
    }
}
