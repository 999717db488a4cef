/*
 * Deletes a ScanResultBean's remote record, doing nothing when it has no remote id.
 */
package com.smart.scan.dao

import android.text.TextUtils
import com.lib.bizcommon.api.apiDelOneResult

internal suspend fun deleteRemoteResult(bean: ScanResultBean) {
    if (TextUtils.isEmpty(bean.remoteId)) {
        return
    }
    apiDelOneResult(bean.remoteId)
}
