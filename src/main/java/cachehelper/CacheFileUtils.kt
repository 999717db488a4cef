package cachehelper

import app.bootstrap.AppContextHolder
import java.io.File

/** Files kept in the app's cache directory. */
object CacheFileUtils {
    /** The absolute path of [name] under the cache directory, its parent directories made. */
    @JvmStatic
    fun getCacheFilePath(name: String): String {
        val file = File(AppContextHolder.getContext().cacheDir, name)
        file.parentFile?.mkdirs()
        return file.absolutePath
    }
}
