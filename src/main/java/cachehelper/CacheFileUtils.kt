package cachehelper

import app.bootstrap.AppContextHolder
import java.io.File

/** Paths in the app's cache folder for copies of files handed in by other apps. */
object CacheFileUtils {
    /** The cache path of [relativePath], its folders made; sub-folders in the name are kept. */
    @JvmStatic
    fun getCacheFilePath(relativePath: String): String {
        val file = File(AppContextHolder.getContext().cacheDir, relativePath)
        file.parentFile?.mkdirs()
        return file.absolutePath
    }
}
