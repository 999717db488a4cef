/*
 * Moves each listed file into the pictures directory from ScanStorage once an earlier step reports
 * success. Each moved file is scanned with the given activity, and the new paths are reported to
 * the callback. The file moves run on the IO dispatcher, and the callback is then called on the
 * main dispatcher.
 */
package com.lib.bizcommon.storage

import androidx.fragment.app.FragmentActivity
import com.lib.base.util.FileUtils
import kotlinx.coroutines.launch
import utils.ApkNameUtils
import kotlinx.coroutines.Dispatchers
import o0OoO0OO.oOo00ooO
import java.io.File

internal class MoveMultiToGalleryLambda(
    private val callback: ScanStorage.IStorageCallback<List<String>>?,
    private val filePathList: List<String>?,
    private val activity: FragmentActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // If the earlier step failed, onFailed is called on the caller's thread and no file is
        // touched.
        if (!success) {
            callback?.onFailed()
            return
        }
        oOo00ooO.OooO00o(Dispatchers.IO).launch {
            val tarPathList = ArrayList<String>()
            var tarSuccess = false
            filePathList?.forEach { filePath ->
                ScanStorage.instance.apply {
                    // The target path is the pictures directory string joined directly to the file
                    // name, with no separator added here.
                    val tarPath = ScanStorage.getPicturesDirFor(this) + ApkNameUtils.getFileName(filePath)
                    val tarFile = File(tarPath)
                    // Any successful move sets tarSuccess, so every moved file is listed and
                    // reported to the caller.
                    if (FileUtils.moveFile(File(filePath), tarFile)) {
                        tarSuccess = true
                        tarPathList.add(tarPath)
                        // Only files that were actually moved get scanned.
                        scanFile(activity, tarFile)
                    }
                }
            }

            if (tarSuccess) {
                oOo00ooO.OooO00o(Dispatchers.Main).launch {
                    callback?.onSuccess(tarPathList)
                }
            } else {
                oOo00ooO.OooO00o(Dispatchers.Main).launch {
                    callback?.onFailed()
                }
            }
        }
    }
}
