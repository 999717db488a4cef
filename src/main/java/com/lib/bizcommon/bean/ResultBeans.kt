package com.lib.bizcommon.bean

/**
 * One result record as the server keeps it: the record's JSON in [content].
 */
open class ResultData {
    var id: String? = null
    var featureType: String? = null
    var useAt: Long = 0
    var content: String? = null
}

class PaginationData(var page: Int = 0, var totalPage: Int = 0)

class ResultListData(
    val list: List<ResultData>? = null,
    val pagination: PaginationData = PaginationData()
)

/** Sent in a batch add; [content] is the record's JSON. */
class OneResultReqData(val type: String?, val updatedTime: Long, val content: String?)

/** A single add (type, time, data) or a batch add (list). */
class AddOneResultReqData(
    val type: String,
    val time: Long,
    val data: String,
    val list: List<OneResultReqData>? = null
)

/** The id of a single add, or the ids of a batch add in order. */
class AddOneResultData(val id: String? = null, val list: ArrayList<Int>? = null)

class UpdateOneResultReqData(val type: String?, val updatedTime: Long, val content: String?, val id: Int)

class DelOneResultReqData(val id: String)

class FetchResultListReqData(val type: String, val startTime: Long?, val endTime: Long?, val page: Int)
