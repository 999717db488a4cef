/*
 * Loads remote change results of type WRONG_QUESTION_TIDY page by page and rebuilds each entry's
 * JSON content as a NorleMexBean. Both load methods go through innerLoad, and the pagination
 * field, replaced after each successful response, decides which page loadNextPage asks for and
 * when it stops.
 */
package com.smart.scan.dao

import com.lib.bizcommon.api.apiFetchChangeResultList
import com.lib.bizcommon.bean.FetchResultListReqData
import com.lib.bizcommon.bean.PaginationData
import util.JsonUtils

class NorleMexBeanListPaginationController {
    /**
     * Starts empty and is replaced only by an ok response with data, so after a failed call
     * loadNextPage asks for the same page again.
     */
    private var pagination: PaginationData = PaginationData()

    suspend fun loadFirstPage() = innerLoad(1)

    suspend fun loadNextPage() = innerLoad(pagination.page + 1)

    private suspend fun innerLoad(page: Int): List<NorleMexBean> {
        // Page 1 is always requested; a later page past the server's totalPage, for example page 4
        // of 3, returns an empty list without calling the API.
        if (page > 1 && page > pagination.totalPage) {
            return emptyList()
        }
        val request = FetchResultListReqData(
            type = "WRONG_QUESTION_TIDY",
            startTime = sourceId,
            endTime = System.currentTimeMillis(),
            page = page
        )
        val respWrapper = apiFetchChangeResultList(request)
        val data = respWrapper.data
        if (respWrapper.isOk && data != null) {
            this.pagination = data.pagination
        }
        val result = data?.list?.map { item ->
            val resultBean = NorleMexBean()
            val norleMexBean = JsonUtils.fromJson(item.content, NorleMexBean::class.java)
            norleMexBean.remoteId = item.id
            resultBean.createdTime = norleMexBean.createdTime
            resultBean.updatedTime = norleMexBean.updatedTime
            resultBean.subject = norleMexBean.subject
            resultBean.level = norleMexBean.level
            resultBean.analysis = norleMexBean.analysis
            resultBean.remark = norleMexBean.remark
            resultBean.passId = norleMexBean.passId
            resultBean.remoteId = norleMexBean.remoteId
            norleMexBean.resultId?.let { resultBean.resultId = it.toLong() }
            norleMexBean.resultSid?.let { resultBean.resultSid = it }
            return@map resultBean
        }
        return result ?: emptyList()
    }

    /**
     * Always 0, so every request is sent with startTime 0.
     */
    val sourceId: Long
        get() = 0L
}
