package com.lib.bizcommon.bean

import java.io.File

/**
 * A file (or its bytes) to upload; [fileName] and [fileSize] follow from them unless given.
 */
class UploadFileRequestData(
    val type: String? = null,
    val statisticsType: String? = null,
    val file: File? = null,
    val fileData: ByteArray? = null,
    val fileName: String? = file?.name,
    val mimeType: String = "application/octet-stream"
) {
    val fileSize: Long
        get() = file?.length() ?: fileData?.size?.toLong() ?: 0L
}

class GetUploadUrlRequestData(
    val type: String?,
    val statisticsType: String?,
    val name: String?,
    val mimeType: String,
    val size: Long
)

/**
 * Where to PUT the file ([url]), the tag that names it in later requests ([file]) and the link it
 * can be fetched from ([link]).
 */
class UploadUrlData(val url: String? = null, val file: String? = null, val link: String? = null) {
    fun valid(): Boolean = !url.isNullOrEmpty() && !file.isNullOrEmpty()
}
