package app.storage

import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import java.io.File

/**
 * Central manager for cache/temp directories used by the app.
 */
object CacheDirs {

    /**
     * Get (and ensure exists) a cache sub-folder under the app cache root.
     * Example: getCacheFolder("temp") -> "{cacheDir}/temp"
     */
    fun getCacheFolder(folderName: String): String {
        val base = AppContextHolder.getContext().cacheDir.absolutePath
        // folderName is joined as-is, so "a/b" yields a nested path that ensureDir receives
        // unchanged.
        val dir = base + File.separator + folderName
        // Ensure directory exists
        FileUtils.ensureDir(dir)
        return dir
    }

    /**
     * Root cache directory.
     */
    val cacheRoot: String
        get() {
            // Re-reads cacheDir and re-checks the directory on every access.
            val root = AppContextHolder.getContext().cacheDir.absolutePath
            FileUtils.ensureDir(root)
            return root
        }

    /**
     * Common 'temp' folder for ephemeral files.
     */
    val tempDir: String
        get() = getCacheFolder("temp")

    /**
     * Convenience: full path to a temp file name under temp folder.
     */
    fun getTempFile(fileName: String): String {
        // Reading tempDir creates the temp folder, but the file itself is never created here.
        return tempDir + File.separator + fileName
    }
}
