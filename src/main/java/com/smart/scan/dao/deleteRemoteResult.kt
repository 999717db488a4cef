package com.smart.scan.dao

import android.text.TextUtils
import com.lib.bizcommon.api.deleteOneResult2

internal suspend fun deleteRemoteResult(bean: ScanResultBean) {
    // An empty remote id means there is no server copy to delete.
    if (TextUtils.isEmpty(bean.remoteId)) {
        return
    }
    deleteOneResult2(bean.remoteId)
}
