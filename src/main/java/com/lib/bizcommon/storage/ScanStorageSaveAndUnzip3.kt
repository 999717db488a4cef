/*
 * Writes a byte payload to a per-type cache location and, when the extension is ".zip", unpacks it
 * beside the written file. The resulting entry paths go to the callback on the main dispatcher,
 * and any exception is printed and reported there as a failure instead. The file work runs on
 * whichever thread calls run().
 */
package com.lib.bizcommon.storage

import android.text.TextUtils

import com.lib.base.util.FileUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import util.ZipUtils

internal class ScanStorageSaveAndUnzip3(
    private val type: String,
    private val extension: String,
    private val content: ByteArray,
    private val callback: ScanStorage.IStorageCallback<List<String>>
) {

    // Saves the content into the cache dir; a zip is also unpacked and its entries reported on the main thread
    fun run() {
        try {
            val dirPath = ScanStorage.getResultCacheDir(type)

            // No separator is added, so a dir path "/c/r" with ".zip" gives the file "/c/r.zip",
            // next to the directory rather than inside it.
            val path = dirPath + extension

            FileUtils.writeFileFromBytes(path, content)
            // For any extension other than ".zip" this list stays empty, so success is reported
            // with no paths.
            val unzipPaths: MutableList<String> = ArrayList()
            if (TextUtils.equals(extension, ".zip")) {
                val unzipFiles = ZipUtils.unzip(path, dirPath)
                // A null result from unzip is treated like an archive with no entries.
                if (unzipFiles != null) {
                    for (unzipFile in unzipFiles) {
                        unzipPaths.add(dirPath + File.separator + unzipFile)
                    }
                }
            }
            CoroutineScope(Dispatchers.Main).launch(
                block = ScanStorageSaveAndUnzipSuccess(callback, unzipPaths)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch(
                block = ScanStorageSaveAndUnzipFailure(callback)
            )
        }
    }
}
