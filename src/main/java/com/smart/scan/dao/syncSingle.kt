/*
 * Merges one remote scan result into local storage. It finds or inserts the row keyed by remote
 * id, copies the remote fields, runs the three resumeSync steps, then updates the row; exceptions
 * are printed, not thrown.
 */
package com.smart.scan.dao

suspend fun RemoteDataHelper.syncSingle(remoteBean: RemoteScanResultBean) {
    try {
        var resultBean = ScanDataManager.instance.findScanResultByKey(remoteBean.remoteId)
        if (resultBean == null) {
            // not cached locally yet, insert it
            resultBean = ScanResultConverter.remoteToResult(remoteBean)
            // Storing the insert's returned id lets the final update target this row.
            resultBean.id = session.insert(resultBean)
        }
        ScanResultConverter.copyRemoteToResult(remoteBean, resultBean)
        resumeSyncFileFromRemote(remoteBean, resultBean)
        resumeSyncResFileFromRemote(remoteBean, resultBean)
        resumeSyncDataFileFromRemote(remoteBean, resultBean)
        session.update(resultBean)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
