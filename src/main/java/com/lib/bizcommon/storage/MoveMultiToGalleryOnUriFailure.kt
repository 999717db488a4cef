package com.lib.bizcommon.storage

import android.net.Uri

/**
 * Reports failure to the callback and does nothing when the callback is null.
 */
internal suspend fun moveMultiToGalleryOnUriFailure(
    callback: ScanStorage.IStorageCallback<List<Uri>>?,
) {
    callback?.onFailed()
}
