/*
 * Stores scan results and other files under the app's files directory and moves files into the
 * system gallery. The save, download and unzip entry points all build their target paths with
 * generateFileName, so every result lands in a per-feature folder under SmartScan/result_cache.
 * The gallery moves first ask for storage permission through PermissionUtil and only touch files
 * once it is granted. Results go back through IStorageCallback or a plain function. Only the
 * coroutine-based methods switch to the main thread before calling back; the others call back on
 * whatever thread the permission or download service uses.
 */
package com.lib.bizcommon.storage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppContextHolder
import cachehelper.CacheFileUtils
import com.lib.base.util.FileUtils
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.permisson.PermissionUtil
import com.lib.service.interaction.callbacks.IDownloadCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import threading.ThreadUtils
import urihelper.UriUtils

object ScanStorage {

    /**
     * onFailed has an empty default body, so implementers that only override onSuccess silently
     * ignore every failure path below.
     */
    interface IStorageCallback<T> {
        fun onSuccess(data: T)
        fun onFailed() {}
    }

    /**
     * Falls back to <external root>/SmartScan/pictures when the public Pictures path is empty, and
     * always returns a path ending in a separator so moveToGallery can append a bare file name.
     */
    private fun getPicturesDir(): String {
        var picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
        if (picturesPath.isNullOrEmpty()) {
            picturesPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "SmartScan" + File.separator + "pictures"
        }
        // 确保路径以/结尾
        if (!picturesPath.endsWith(File.separator)) {
            picturesPath += File.separator
        }
        return picturesPath
    }


    /**
     * Copies the content behind uri into the cache and returns the new absolute path, or an empty
     * string if the copy fails. The extension comes from the uri string, or from its resolved file
     * path when that yields a blank one.
     */
    suspend fun cacheFile(uri: Uri): String = withContext(Dispatchers.IO) {
        val fileExt = FileUtils.getFileExtension(uri.toString()).let {
            if (it.isNullOrBlank()) {
                FileUtils.getFileExtension(UriUtils.getPathFromUri(uri, AppContextHolder.getContext()))
            } else {
                it
            }
        }
        // The uri path, minus its leading separator, becomes the cache file name. For example
        // "/docs/a.pdf" turns into "docs/a.pdf".
        var fileName: String? = uri.path
        if (fileName != null && fileName.startsWith(File.separator)) {
            fileName = fileName.replaceFirst(File.separator, "")
        }
        // A path with parent-directory segments gets a generated name instead.
        if (fileName != null && fileName.split(File.separator).contains("..")) {
            fileName = null
        }
        // With no usable name the current time in milliseconds plus the extension is used.
        if (fileName.isNullOrEmpty()) {
            fileName = "${System.currentTimeMillis()}$fileExt"
        }
        // The extension check ignores case, so "A.PDF" is not given a second extension when
        // fileExt is ".pdf".
        val tarFileAbsPath = CacheFileUtils.getCacheFilePath(
            if (!fileName.endsWith(fileExt, true)) fileName + fileExt else fileName
        )
        val success = FileUtils.copyUriToFile(AppContextHolder.getContext(), uri, tarFileAbsPath)
        if (success) {
            tarFileAbsPath
        } else {
            ""
        }
    }


    /**
     * Downloads url into a generated result-cache path, falling back to ".jpg" when the url has no
     * extension. function receives the path reported by the download service, or an empty string
     * when the download fails or no download service is registered.
     */
    fun downloadFeatureFile(
        url: String,
        data: FeatureEntryData?,
        function: ((String) -> Unit)?
    ) {
        val fileExtension = FileUtils.getFileExtension(url).let {
            if (it.isBlank()) {
                ".jpg"
            } else {
                it
            }
        }
        val path = generateFileName(
            featureName = data?.featureName,
            extension = fileExtension
        )
        val downloadService = ServiceLocator.getDownloadService()
        if (downloadService != null) {
            downloadService.downloadToPath(url, path, object : IDownloadCallback {
                override fun onSuccessful(path: String) {
                    function?.invoke(path)
                }

                override fun onFailed() {
                    function?.invoke("")
                }

            })
        } else {
            function?.invoke("")
        }
    }

    /**
     * Builds an image MIME type from the file extension with dots removed and lowercased, so an
     * extension of ".PNG" gives "image/png". A null extension gives "image/jpg".
     */
    private fun getMimeType(path: String): String {
        val fileType = FileUtils.getFileExtension(path)?.replace(".", "") ?: "jpg"
        return "image/${fileType.lowercase()}"
    }

    /**
     * Returns <filesDir>/SmartScan/result_cache/<feature>/ with a trailing separator. The feature
     * segment is featureName lowercased, or "scan" when it is null or empty.
     */
    private fun getResultCacheDir(featureName: String?): String {
        return buildString {
            append(AppContextHolder.getContext().filesDir.absolutePath)
            append(File.separator)
            append("SmartScan")
            append(File.separator)
            append("result_cache")
            append(File.separator)
            append(if (featureName.isNullOrEmpty()) "scan" else featureName.lowercase())
            append(File.separator)
        }
    }


    /**
     * Appends the same feature segment, an underscore, the current millisecond time and extension
     * to the result-cache directory. With featureName "OCR" and ".txt" this gives
     * .../result_cache/ocr/ocr_<millis>.txt. The directory is not created here, which is why
     * saveBitmap, saveBytes and saveAndUnzipBytes call mkdirs themselves. Two calls in the same
     * millisecond for the same feature produce the same path.
     */
    fun generateFileName(featureName: String?, extension: String = ""): String {
        return buildString {
            append(getResultCacheDir(featureName))
            append(if (featureName.isNullOrEmpty()) "scan" else featureName.lowercase())
            append("_")
            append(System.currentTimeMillis())
            append(extension)
        }
    }

    /**
     * Thrown only inside moveMultiToGalleryOnUri to leave the loop and reach its catch block,
     * which reports onFailed.
     */
    private class GallerySaveFailedException : Exception("保存到系统相册失败")

    /**
     * Each existing file is inserted into DCIM through FileUtils.fileToUri, and the source is
     * deleted once a uri comes back. Missing files and failed inserts are skipped without error,
     * so onSuccess can get a shorter list, or an empty one. A denied permission reports onFailed.
     */
    fun moveMultiToGallery(
        activity: FragmentActivity,
        originFilePathList: List<String>?,
        resultCallback: IStorageCallback<List<String>>?
    ) {
        PermissionUtil.requestStoragePermissions(activity, object : PermissionUtil.PermissionCallback {
            override fun onPermissionGranted(permissions: List<String>) {
                // A null or empty list fires neither callback.
                if (!originFilePathList.isNullOrEmpty()) {
                    val tarUrlList = ArrayList<String>(originFilePathList.size)
                    originFilePathList.forEach { filePath ->
                        val file = File(filePath)
                        if (file.exists()) {
                            val uri = FileUtils.fileToUri(
                                filePath,
                                getMimeType(filePath),
                                Environment.DIRECTORY_DCIM,
                                activity
                            )
                            uri?.let { uriTemp ->
                                tarUrlList.add(uriTemp.toString())
                                FileUtils.deletePath(filePath)
                            }
                        }
                    }
                    resultCallback?.onSuccess(tarUrlList)
                }
            }

            override fun onPermissionDenied(denied: List<String>) {
                resultCallback?.onFailed()
            }
        })
    }

    /**
     * Turns each path into a Uri on the IO dispatcher without deleting anything. The result is all
     * or nothing: one null uri discards the whole list and reports onFailed, otherwise onSuccess
     * gets every uri in input order.
     */
    fun moveFileToSystemOnUri(
        activity: FragmentActivity,
        allTarPathList: List<String>?,
        callback: IStorageCallback<List<Uri>>?
    ) {
        PermissionUtil.requestStoragePermissions(activity, object : PermissionUtil.PermissionCallback {
            override fun onPermissionGranted(permissions: List<String>) {
                // A null or empty list returns without calling either callback.
                if (allTarPathList.isNullOrEmpty()) {
                    return
                }
                CoroutineScope(Dispatchers.IO).launch {
                    val tarUriList = ArrayList<Uri>(allTarPathList.size)
                    var anyFailed = false
                    allTarPathList.forEach { path ->
                        val uri = FileUtils.fileToUriBasic(
                            path,
                            AppContextHolder.getContext()
                        )
                        // ArrayList.add always returns true, so the elvis branch runs only when
                        // fileToUriBasic returned null.
                        uri?.run { tarUriList.add(this) } ?: run {
                            anyFailed = true
                        }
                    }
                    if (anyFailed) {
                        // Both results go to the main thread.
                        withContext(Dispatchers.Main) {
                            callback?.onFailed()
                        }
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(tarUriList)
                    }
                }
            }

            override fun onPermissionDenied(denied: List<String>) {
                callback?.onFailed()
            }

        })
    }

    /**
     * 直接移动文件到媒体文件，而避免了文件的不移动
     * */
    fun moveMultiToGalleryOnUri(
        activity: FragmentActivity,
        originFilePathList: List<String>?,
        resultCallback: IStorageCallback<List<Uri>>?
    ) {
        PermissionUtil.requestStoragePermissions(activity, object : PermissionUtil.PermissionCallback {
            override fun onPermissionGranted(permissions: List<String>) {
                // Unlike moveMultiToGallery, this variant passes an empty directory to fileToUri
                // and treats any failed insert as a failure of the whole call. A null or empty
                // list returns from onPermissionGranted without any callback. Files that do not
                // exist are still skipped.
                try {
                    if (originFilePathList.isNullOrEmpty()) {
                        return
                    }
                    val tarUrlList = ArrayList<Uri>(originFilePathList.size)
                    originFilePathList.forEach { filePath ->
                        val file = File(filePath)
                        if (file.exists()) {
                            FileUtils.fileToUri(
                                filePath,
                                getMimeType(filePath),
                                "",
                                activity
                            )?.let { uriTemp ->
                                tarUrlList.add(uriTemp)
                                // The source is deleted only after its uri has been obtained, so a
                                // failed insert never loses the original.
                                FileUtils.deleteFile(file)
                            } ?: run {
                                // Files handled before this one stay inserted and deleted, but
                                // onFailed does not report which ones.
                                throw GallerySaveFailedException()
                            }
                        }
                    }
                    resultCallback?.onSuccess(tarUrlList)
                } catch (e: Exception) {
                    resultCallback?.onFailed()
                }
            }

            override fun onPermissionDenied(denied: List<String>) {
                resultCallback?.onFailed()
            }
        })
    }

    /**
     * 移动文件到画廊
     */
    private suspend fun moveToGallery(filePath: String): Uri? = withContext(Dispatchers.IO) {
        val srcFile = File(filePath)
        if (!srcFile.exists()) {
            return@withContext null
        }
        // getPicturesDir already ends with a separator, so plain concatenation builds dir/name.
        val tarFile = File(getPicturesDir() + srcFile.name)
        if (srcFile.renameTo(tarFile)) Uri.fromFile(tarFile) else null
    }

    /**
     * 扫描媒体文件，使其在系统相册中可见
     */
    private fun scanMediaFile(activity: Activity, uri: Uri) {
        // Posts the MEDIA_SCANNER_SCAN_FILE broadcast to the UI thread after 100 ms. Any exception
        // from sending it is printed and not passed on to the caller.
        ThreadUtils.runOnUiThreadDelayed({
            try {
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                intent.data = uri
                activity.sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * Fire-and-forget: the resulting uri is discarded, no media scan is started and the caller
     * gets no callback.
     */
    fun moveToGalleryAsync(filePath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            moveToGallery(filePath)
        }
    }

    fun scanFile(
        activity: Activity,
        filePath: File
    ) {
        val uri = Uri.fromFile(filePath)
        scanMediaFile(activity, uri)
    }


    // 接口1：下载并保存文件
    fun downloadAndSave(
        url: String,
        featureName: String?,
        extension: String,
        resultCallback: IStorageCallback<String>?
    ) {
        // The target path is generated here, but onSuccess receives the path the download service
        // reports. Callbacks run on the service's callback thread.
        val downloadService = ServiceLocator.getDownloadService()
        if (downloadService != null) {
            downloadService.downloadToPath(
                url,
                generateFileName(featureName, extension),
                object : IDownloadCallback {
                    override fun onSuccessful(path: String) {
                        resultCallback?.onSuccess(path)
                    }

                    override fun onFailed() {
                        resultCallback?.onFailed()
                    }
                }
            )
        } else {
            resultCallback?.onFailed()
        }
    }

    // 接口2：保存Bitmap到本地并返回路径
    fun saveBitmap(
        activity: FragmentActivity,
        bitmap: Bitmap,
        featureName: String?,
        resultCallback: IStorageCallback<String>?
    ) {
        // Writes the bitmap as a JPEG at quality 100 to a new result-cache path on the IO
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val path = generateFileName(featureName, ".jpg")
                // Needed because generateFileName does not create the per-feature directory.
                File(path).parentFile?.mkdirs()
                // use closes the stream even if compress throws, and passes on compress's boolean
                // result, which decides between onSuccess and onFailed.
                val saved = FileOutputStream(path).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                // Callbacks run on the main thread: callers show dialogs and ask for permissions
                // from them.
                withContext(Dispatchers.Main) {
                    if (saved) {
                        resultCallback?.onSuccess(path)
                    } else {
                        resultCallback?.onFailed()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { resultCallback?.onFailed() }
            }
        }
    }

    // 接口3：保存文本到本地并返回路径
    fun saveText(
        activity: FragmentActivity,
        text: String,
        featureName: String?,
        extension: String,
        resultCallback: IStorageCallback<String>?
    ) {
        // The text is written on the IO dispatcher before the result is handed back on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            val path = writeTextToCache(text, featureName, extension)
            // writeTextToCache returns an empty string on failure, so emptiness is the only error
            // signal. Callers show their share dialog from onSuccess: it runs on the main thread.
            withContext(Dispatchers.Main) {
                if (path.isEmpty()) {
                    resultCallback?.onFailed()
                } else {
                    resultCallback?.onSuccess(path)
                }
            }
        }
    }

    // 接口4：保存ByteArray到本地并返回路径
    fun saveBytes(
        activity: FragmentActivity,
        bytes: ByteArray?,
        featureName: String?,
        extension: String,
        resultCallback: IStorageCallback<String>?
    ) {
        // A null array reports onFailed on the main thread before any file is created.
        CoroutineScope(Dispatchers.IO).launch {
            if (bytes == null) {
                withContext(Dispatchers.Main) { resultCallback?.onFailed() }
                return@launch
            }
            try {
                val path = generateFileName(featureName, extension)
                val file = File(path)
                file.parentFile?.mkdirs()
                // writeBytes replaces any existing file at the generated path.
                file.writeBytes(bytes)
                withContext(Dispatchers.Main) { resultCallback?.onSuccess(path) }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { resultCallback?.onFailed() }
            }
        }
    }

    // 接口5：下载并保存zip文件，解压缩并返回解压出的文件路径
    fun downloadAndUnzip(
        url: String,
        featureName: String?,
        extension: String,
        resultCallback: IStorageCallback<List<String>>?
    ) {
        // The base name from generateFileName, with no extension, doubles as the extraction
        // directory, and the archive is saved next to it with extension appended. With feature
        // "Doc" and ".zip" the archive is .../doc/doc_<millis>.zip and its contents go into
        // .../doc/doc_<millis>/.
        val downloadService = ServiceLocator.getDownloadService()
        if (downloadService != null) {
            val zipName = generateFileName(featureName)
            val zipPath = zipName + extension
            downloadService.downloadToPath(
                url,
                zipPath,
                object : IDownloadCallback {
                    override fun onSuccessful(path: String) {
                        try {
                            // Extraction runs on whichever thread delivers onSuccessful, and it
                            // reads the path requested from the service, not the path the service
                            // reports. An exception thrown by the caller's onSuccess also leads to
                            // onFailed.
                            resultCallback?.onSuccess(unzipToDir(zipName + extension, zipName))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            resultCallback?.onFailed()
                        }
                    }

                    override fun onFailed() {
                        resultCallback?.onFailed()
                    }
                }
            )
        } else {
            resultCallback?.onFailed()
        }
    }

    // 接口6：保存zip的ByteArray到本地，解压缩并返回解压出的文件路径
    fun saveAndUnzipBytes(
        activity: FragmentActivity,
        featureName: String?,
        bytes: ByteArray?,
        extension: String,
        resultCallback: IStorageCallback<List<String>>?
    ) {
        // Same archive and directory layout as downloadAndUnzip, but the bytes are written and
        // extracted on the IO dispatcher and both callbacks are switched to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (bytes == null) {
                withContext(Dispatchers.Main) { resultCallback?.onFailed() }
                return@launch
            }
            try {
                val zipName = generateFileName(featureName)
                val zipFile = File(zipName + extension)
                zipFile.parentFile?.mkdirs()
                zipFile.writeBytes(bytes)
                // The absolute path of the archive is passed so extraction reads the file that was
                // just written.
                val files = unzipToDir(zipFile.absolutePath, zipName)
                withContext(Dispatchers.Main) { resultCallback?.onSuccess(files) }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { resultCallback?.onFailed() }
            }
        }
    }

    // 工具方法1：将文本写入缓存文件并返回路径
    fun writeTextToCache(
        text: String,
        featureName: String?,
        extension: String
    ): String {
        // Runs synchronously on the caller's thread. Any exception from writing is printed and
        // turned into an empty return value, which saveText uses as its only failure signal.
        return try {
            val cacheFilePath = generateFileName(featureName, extension)
            FileUtils.writeStringToFile(cacheFilePath, text)
            cacheFilePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


}

// 解压到目标目录并返回解压出的文件路径
private fun unzipToDir(zipPath: String, destDir: String): List<String> {
    // Extracts every entry of the archive under destDir and returns the absolute paths of the
    // regular files written, in archive order. Directory entries are created but not listed.
    val dir = File(destDir)
    dir.mkdirs()
    // The canonical path plus a trailing separator is the prefix each entry must keep, so a
    // sibling such as "dest2" cannot pass as being inside "dest". An entry "../a.txt" resolves
    // outside the prefix and stops the whole extraction with an IOException, and files already
    // written stay on disk.
    val dirPath = dir.canonicalPath + File.separator
    val result = ArrayList<String>()
    ZipInputStream(FileInputStream(zipPath)).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val outFile = File(dir, entry.name)
            // 条目路径不得超出目标目录
            if (!outFile.canonicalPath.startsWith(dirPath)) {
                throw IOException("非法的压缩条目: ${entry.name}")
            }
            if (entry.isDirectory) {
                outFile.mkdirs()
            } else {
                // Entries can list a file before its directory, so the parent is created for each
                // file.
                outFile.parentFile?.mkdirs()
                // copyTo reads the ZipInputStream only up to the end of the current entry, so each
                // output file gets exactly that entry's data.
                FileOutputStream(outFile).use { zip.copyTo(it) }
                result.add(outFile.absolutePath)
            }
            zip.closeEntry()
            entry = zip.nextEntry
        }
    }
    return result
}
