/*
 * Turns a list of file paths into content Uris once an earlier step reports success, then hands
 * those Uris to the storage callback. It is used as a (Boolean) -> Unit. It resolves the Uris with
 * FileUtils on the IO dispatcher, then switches to the main dispatcher to call onSuccess or
 * onFailed.
 */
package com.lib.bizcommon.storage

import android.net.Uri
import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import kotlinx.coroutines.launch
import util.AppContext
import kotlinx.coroutines.Dispatchers
import o0OoO0OO.oOo00ooO

internal class MoveFileToSystemOnUriLambda(
    private val callback: ScanStorage.IStorageCallback<List<Uri>>?,
    private val filePathList: List<String>?,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // If the earlier step failed, failure is reported at once on the calling thread and no
        // paths are resolved.
        if (!success) {
            callback?.onFailed()
            return
        }

        oOo00ooO.OooO00o(Dispatchers.IO).launch {
            val tarUriList = ArrayList<Uri>()
            var tarSuccess = false
            // A null or empty path list leaves tarSuccess false, so the callback gets onFailed.
            filePathList?.forEach { filePath ->
                FileUtils.getFileUri(
                    AppContextHolder.context,
                    filePath, "",
                    AppContext.authority
                )?.also {
                    tarSuccess = true
                    tarUriList.add(it)
                } ?: run {
                    // The result of the last path decides the outcome
                    tarSuccess = false
                }
            }

            if (tarSuccess) {
                oOo00ooO.OooO00o(Dispatchers.Main).launch {
                    callback?.onSuccess(tarUriList)
                }
            } else {
                oOo00ooO.OooO00o(Dispatchers.Main).launch {
                    callback?.onFailed()
                }
            }
        }
    }
}
