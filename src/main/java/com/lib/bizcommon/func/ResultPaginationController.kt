/*
 * Loads pages of feature results from the API and parses each item's content with the subclass's
 * content class. loadNextPage takes its page number from the pagination stored by the last
 * successful call.
 */
package com.lib.bizcommon.func

import com.lib.bizcommon.api.apiFetchResultList
import com.lib.bizcommon.bean.FetchResultListReqData
import com.lib.bizcommon.bean.PaginationData

/**
 * 结果分页抽象控制类
 */
abstract class ResultPaginationController<T : ResultContentData> {
    var pagination: PaginationData = PaginationData()

    /**
     * 获取特性类型
     */
    abstract fun getFeatureType(): String


    open fun getRefId(): Long? = null

    open fun getCursor(): Long? = null

    /**
     * 用于解析对应content内容的类
     */
    abstract fun getContentClass(): Class<out ResultContentData>

    suspend fun loadFirstPage(): List<ParsedResultData> {
        return loadPage(1)
    }

    suspend fun loadNextPage(): List<ParsedResultData> {
        return loadPage(pagination.page + 1)
    }

    suspend fun loadPage(page: Int): List<ParsedResultData> {
        // A page past totalPage returns empty without a request, e.g. totalPage 3 and page 4; page
        // 1 or below always sends a request.
        if (page > 1 && page > pagination.totalPage) {
            return emptyList()
        }
        val req = FetchResultListReqData(getFeatureType(), getRefId(), getCursor(), page)
        val result = apiFetchResultList(req)
        val data = result.data
        if (result.isOk() && data != null) {
            // Pagination updates only on success, so after a failed call loadNextPage asks for the
            // same page again.
            pagination = data.pagination
        }

        return data?.list?.map {
            val ret = ParsedResultData(it)
            ret.parseContent(getContentClass())
            ret
        } ?: emptyList()
    }

}
