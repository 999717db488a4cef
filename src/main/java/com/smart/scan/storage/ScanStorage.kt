/*
 * Stores scan results (bitmaps, text, raw bytes and zip archives) under the app's private files
 * directory, and moves finished files into the public Pictures folder. The save and move methods
 * do their file work in a new coroutine on Dispatchers.IO, then report through IStorageCallback on
 * Dispatchers.Main. Save paths come from buildFilePath, which joins the lowercased type with the
 * current millisecond time. Gallery moves first request permissions via PermissionUtil, then call
 * scanFile so the media scanner indexes the moved file.
 */
package com.smart.scan.storage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.smart.scan.files.FileFormatGroups
import com.smart.scan.library.util.BitmapEncoder
import com.smart.scan.library.util.FileNameHelper
import com.lib.base.util.FileUtils
import com.smart.scan.library.util.ZipExtractor
import app.bootstrap.AppContextHolder
import com.smart.scan.permission.PermissionUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.callback.PermissionCallback

object ScanStorage {

    /**
     * 公共图片目录
     */
    private fun getPicturesDirectory(): String {
        // When the public Pictures path is empty, a SmartScan/pictures folder on external storage
        // is used instead.
        var path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
        if (path.isNullOrEmpty()) {
            path = (Environment.getExternalStorageDirectory().absolutePath
                    + File.separator + "SmartScan"
                    + File.separator + "pictures")
        }
        // Callers append a bare file name, so the path must end with a separator.
        if (!path.endsWith(File.separator)) {
            path += File.separator
        }
        return path
    }

    /**
     * 应用私有目录 / SmartScan / result_cache / {type}
     */
    private fun getResultCacheDir(type: String?): String {
        val appName = AppContextHolder.context.filesDir.absolutePath + File.separator + "SmartScan"
        // Null or empty type falls back to "scan"; "QR" becomes "qr", so type names that differ
        // only in case share one folder.
        val subType = if (type.isNullOrEmpty()) "scan" else type.lowercase()
        return appName + File.separator + "result_cache" + File.separator + subType + File.separator
    }

    /**
     * 构建完整文件路径
     */
    private fun buildFilePath(type: String?, extension: String = ""): String {
        val subType = if (type.isNullOrEmpty()) "scan" else type.lowercase()
        val timestamp = System.currentTimeMillis()
        // Example: type "Barcode", extension ".txt", time 1000 gives ScanResult_barcode_1000.txt
        // inside the barcode cache folder.
        val fileName = "ScanResult_${subType}_$timestamp$extension"
        return getResultCacheDir(type) + fileName
    }

    /** 批量移动 */
    fun moveMultiToGallery(activity: FragmentActivity, filePathList: List<String>?, callback: IStorageCallback<List<String>>?) {
        // A denial reports onFailed, and no file is touched.
        PermissionUtil.requestPermissions(activity, object : PermissionCallback() {
            override fun onPermissionsDenied(permanentDeniedList: List<String>?, grantedList: List<String>?) {
                callback?.onFailed()
            }

            override fun onPermissionsGranted(grantedList: List<String>?) {
                CoroutineScope(Dispatchers.IO).launch {
                    // An empty or null list leaves result false, so the caller gets onFailed.
                    var result = false
                    var tarPathList = ArrayList<String>()
                    filePathList?.forEach {
                        // The target keeps the source file name inside the Pictures directory.
                        val tarFile = getPicturesDirectory() + FileNameHelper.getFileName(it)
                        result = FileUtils.moveFile(File(it), File(tarFile))
                        if (result) {
                            tarPathList.add(tarFile)
                            // Only files that moved successfully are added to the list and
                            // scanned.
                            scanFile(activity, File(tarFile))
                        }
                    }

                    // The decision uses the result of the last move in the loop, while tarPathList
                    // holds every path that moved.
                    if (result) {
                        CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(tarPathList) }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
                    }
                }
            }
        })
    }

    /** 移入相册 */
    fun moveToGallery(activity: FragmentActivity, filePath: String, callback: IStorageCallback<String>?) {
        PermissionUtil.requestPermissions(activity, object : PermissionCallback() {
            override fun onPermissionsDenied(permanentDeniedList: List<String>?, grantedList: List<String>?) {
                callback?.onFailed()
            }

            override fun onPermissionsGranted(grantedList: List<String>?) {
                CoroutineScope(Dispatchers.IO).launch {
                    val tarFilePath = getPicturesDirectory() + FileNameHelper.getFileName(filePath)
                    // The file is moved, not copied, so the cache path no longer exists after
                    // success.
                    val result = FileUtils.moveFile(File(filePath), File(tarFilePath))
                    if (result) {
                        // The scan must run after the move so that the new location is indexed.
                        scanFile(activity, File(tarFilePath))
                        CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(tarFilePath) }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
                    }
                }
            }
        })
    }

    /**
     * Asks the system media scanner to index one file so galleries show it; any exception is
     * printed and swallowed.
     */
    fun scanFile(activity: Activity, filePath: File) {
        try {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.setData(Uri.fromFile(filePath))
            activity.sendBroadcast(scanIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 保存 Bitmap 到应用缓存 */
    fun save(activity: FragmentActivity, bitmap: Bitmap, type: String?, callback: IStorageCallback<String>?) {
        // Encoding and writing run off the main thread; the path on success points to a .jpg file
        // in the type's cache folder.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val filePath = buildFilePath(type, ".jpg")
                FileUtils.writeBytes(filePath, BitmapEncoder.encode(bitmap))
                // The callback is posted to the main thread so callers can update UI directly.
                CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(filePath) }
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
            }
        }
    }

    /** 保存文本结果到应用缓存，并指定文件格式 */
    fun save(activity: FragmentActivity, text: String, type: String?, extension: String, callback: IStorageCallback<String>?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val filePath = buildFilePath(type, extension)
                // The caller supplies the extension, including its leading dot, so the file name
                // is only as correct as that argument.
                FileUtils.writeText(filePath, text)
                CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(filePath) }
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
            }
        }
    }

    fun save(activity: FragmentActivity, data: ByteArray?, type: String?, extension: String, callback: IStorageCallback<String>?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val filePath = buildFilePath(type, extension)
                // A failure during the write is caught below and reported as onFailed.
                FileUtils.writeBytes(filePath, data)
                CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(filePath) }
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
            }
        }
    }

    /** 保存二进制并解压到应用缓存根目录 */
    fun saveAndUnzip(activity: FragmentActivity, type: String?, data: ByteArray?, extension: String, callback: IStorageCallback<List<String>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // No extension is passed here, so rootPath names a folder for extracted entries,
                // and the archive itself sits beside it as rootPath plus extension.
                val rootPath = buildFilePath(type)
                val saveFilePath = rootPath + extension
                FileUtils.writeBytes(saveFilePath, data)

                val resultFilePathList = ArrayList<String>()
                // Only zip extensions are extracted; for any other type the bytes are still
                // written, but the list returned is empty.
                if (FileFormatGroups.isZip(extension)) {
                    ZipExtractor.extract(saveFilePath, rootPath)?.forEach {
                        // Each entry name returned by the extractor is resolved against rootPath
                        // into a full path.
                        resultFilePathList.add(rootPath + File.separator + it)
                    }
                }
                CoroutineScope(Dispatchers.Main).launch { callback?.onSuccess(resultFilePathList) }
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch { callback?.onFailed() }
            }
        }
    }

    /**
     * onFailed has an empty default, so implementers may override only onSuccess and ignore
     * failures.
     */
    interface IStorageCallback<T> {
        fun onSuccess(data: T)
        fun onFailed() {}
    }
}
