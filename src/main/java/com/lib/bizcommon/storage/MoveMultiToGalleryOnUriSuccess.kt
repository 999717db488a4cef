package com.lib.bizcommon.storage

import android.net.Uri

/**
 * Passes the collected Uri list to the callback's onSuccess, skipping a null callback.
 */
internal suspend fun moveMultiToGalleryOnUriSuccess(
    callback: ScanStorage.IStorageCallback<List<Uri>>?,
    tarUriList: ArrayList<Uri>,
) {
    callback?.onSuccess(tarUriList)
}
