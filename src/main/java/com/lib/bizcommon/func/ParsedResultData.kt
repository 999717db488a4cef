/*
 * Copies a ResultData's fields into a subclass that can also hold its JSON content, parsed into a
 * chosen ResultContentData type.
 */
package com.lib.bizcommon.func

import androidx.annotation.Keep

import com.lib.bizcommon.bean.ResultData

import util.JsonUtils

@Keep
class ParsedResultData(data: ResultData) : ResultData() {
    init {
        this.id = data.id
        this.featureType = data.featureType
        this.useAt = data.useAt
        this.content = data.content
    }

    var contentData: ResultContentData? = null

    fun parseContent(clz: Class<out ResultContentData>): ResultContentData? {
        // Caches the parse result in contentData as well as returning it.
        contentData = JsonUtils.fromJson(content, clz)
        return contentData
    }
}
