/*
 * Loads remote change results page by page, with startTime set to startTimeMs and endTime to the
 * call time, and rebuilds each entry's JSON content as a RemoteScanResultBean. loadFirstPage and
 * loadNextPage both go through innerLoad, and the pagination field, replaced after each successful
 * response, decides which page loadNextPage requests and when it returns nothing.
 */
package com.smart.scan.dao

import com.lib.bizcommon.api.apiFetchChangeResultList
import com.lib.bizcommon.bean.FetchResultListReqData
import com.lib.bizcommon.bean.PaginationData
import util.JsonUtils

class ScanResultBeanListPaginationController(
    private val startTimeMs: Long
) {
    /**
     * Kept only from responses that are ok and carry data, so a failed call leaves page unchanged
     * and the next loadNextPage asks for the same page again.
     */
    private var pagination: PaginationData = PaginationData()

    suspend fun loadFirstPage() = innerLoad(1)

    suspend fun loadNextPage() = innerLoad(pagination.page + 1)

    private suspend fun innerLoad(page: Int): List<RemoteScanResultBean> {
        // Page 1 is always requested; for page 5 with totalPage 4 the method returns an empty list
        // without calling the API.
        if (page > 1 && page > pagination.totalPage) {
            return emptyList()
        }
        val request = FetchResultListReqData(
            type = "",
            startTime = startTimeMs,
            endTime = System.currentTimeMillis(),
            page = page
        )
        val respWrapper = apiFetchChangeResultList(request)
        val data = respWrapper.data
        if (respWrapper.isOk && data != null) {
            this.pagination = data.pagination
        }
        // The list is mapped whenever data is present, even if isOk is false; a null data or a
        // null list gives an empty result.
        val result = data?.list?.map { item ->
            val remoteResultBean = RemoteScanResultBean()
            val resultBean = JsonUtils.fromJson(item.content, RemoteScanResultBean::class.java)
            // The server item id is set on the parsed bean before the copy, so remoteId reaches
            // the returned bean through the field copies below.
            resultBean.remoteId = item.id
            remoteResultBean.sid = resultBean.sid
            remoteResultBean.time = resultBean.time
            remoteResultBean.updatedTime = resultBean.updatedTime
            remoteResultBean.title = resultBean.title
            remoteResultBean.type = resultBean.type
            remoteResultBean.groupType = resultBean.groupType
            remoteResultBean.filePath = resultBean.filePath
            remoteResultBean.model = resultBean.model
            remoteResultBean.unit = resultBean.unit
            remoteResultBean.progress = resultBean.progress
            remoteResultBean.resFilePath = resultBean.resFilePath
            remoteResultBean.dataFilePath = resultBean.dataFilePath
            remoteResultBean.statisticsType = resultBean.statisticsType
            remoteResultBean.funcName = resultBean.funcName
            remoteResultBean.groupName = resultBean.groupName
            remoteResultBean.taskId = resultBean.taskId
            remoteResultBean.passId = resultBean.passId
            remoteResultBean.remoteId = resultBean.remoteId
            remoteResultBean.feedback = resultBean.feedback
            remoteResultBean.remoteFile = resultBean.remoteFile
            remoteResultBean.remoteResFile = resultBean.remoteResFile
            remoteResultBean.remoteDataFile = resultBean.remoteDataFile
            remoteResultBean.remoteDataFileJson = resultBean.remoteDataFileJson
            remoteResultBean.remoteFileJson = resultBean.remoteFileJson
            remoteResultBean.remoteResFileJson = resultBean.remoteResFileJson
            return@map remoteResultBean
        }
        return result ?: emptyList()
    }
}
