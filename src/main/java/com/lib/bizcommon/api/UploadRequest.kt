/*
 * Uploads a File or a byte array in two steps. It first asks the upload API for an upload URL,
 * described by the request's type, name, MIME type and size, and then sends the content to that
 * URL. Each step wraps an RxJava call in a Single whose observer reports errors through onSuccess,
 * then suspends on it with await. API failures therefore come back as error-coded RespWrapper
 * values and end as null, not as exceptions. The two public entry points share this flow and
 * differ only in whether they return the uploaded file value or its link.
 */
package com.lib.bizcommon.api

import app.service.ApiProvider
import com.lib.bizcommon.bean.GetUploadUrlRequestData
import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.lib.data.UploadFileData
import com.lib.bizcommon.bean.UploadFileRequestData
import com.lib.bizcommon.bean.UploadUrlData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 文件上传服务接口聚合
 */

private suspend fun apiGetUploadUrl(param: UploadFileRequestData): RespWrapper<UploadUrlData> =
    Single.create<RespWrapper<UploadUrlData>> { emitter ->
        subscribeUploadUrl(param, emitter)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()

/**
 * Copies the caller's request into the URL request, with fileName becoming name and fileSize
 * becoming size.
 */
private fun subscribeUploadUrl(param: UploadFileRequestData, emitter: SingleEmitter<RespWrapper<UploadUrlData>>) {
    val data = GetUploadUrlRequestData(
        type = param.type,
        statisticsType = param.statisticsType,
        name = param.fileName,
        mimeType = param.mimeType,
        size = param.fileSize
    )

    ApiProvider.uploadApi.getUploadUrl(data)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(UploadUrlObserver(emitter))
}

private suspend fun apiPutFile(
    urlData: UploadUrlData?,
    fileData: ByteArray,
    mediaType: String
): RespWrapper<UploadFileData> {
    // Guards the url!! in uploadBytesAsync: missing or invalid URL data yields code -1 with no
    // network call.
    if (urlData == null || !urlData.valid()) {
        return RespWrapper(-1, "")
    }

    return Single.create<RespWrapper<UploadFileData>> { emitter ->
        uploadBytesAsync(urlData, fileData, mediaType, emitter)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

private fun uploadBytesAsync(
    data: UploadUrlData,
    fileData: ByteArray,
    mediaType: String,
    emitter: SingleEmitter<RespWrapper<UploadFileData>>
) {

    // The whole array becomes the body. A mediaType that cannot be parsed gives a null media type
    // rather than throwing.
    val requestBody = fileData.toRequestBody(mediaType.toMediaTypeOrNull())

    ApiProvider.uploadApi.upload(data.url!!, requestBody)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(ByteUploadObserver(emitter, data))
}

private suspend fun apiPutFile(
    urlData: UploadUrlData?,
    file: File,
    mediaType: String
): RespWrapper<UploadFileData> {
    if (urlData == null || !urlData.valid()) {
        return RespWrapper(-1, "")
    }

    return Single.create<RespWrapper<UploadFileData>> { emitter ->
        uploadFileAsync(urlData, file, mediaType, emitter)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

private fun uploadFileAsync(
    data: UploadUrlData,
    file: File,
    mediaType: String,
    emitter: SingleEmitter<RespWrapper<UploadFileData>>
) {
    // The body reads from the file when the request is written, so the file is not loaded into
    // memory first.
    val requestBody: RequestBody = file.asRequestBody(mediaType.toMediaTypeOrNull())

    ApiProvider.uploadApi.upload(data.url!!, requestBody)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(FileUploadObserver(emitter, data))
}

suspend fun uploadFile(param: UploadFileRequestData): String? {
    val file = param.file
    val fileData = param.fileData

    // With no content source, this returns before any URL is requested.
    if (file == null && fileData == null) {
        return null
    }

    val urlData = apiGetUploadUrl(param)
    if (!urlData.isOk()) {
        return null
    }

    if (urlData.data == null || !urlData.data.valid()) {
        return null
    }

    // When both sources are set, only the File is uploaded. A failed upload has null data, so the
    // result is null.
    return when {
        file != null -> apiPutFile(urlData.data, file, param.mimeType).data?.file
        fileData != null -> apiPutFile(urlData.data, fileData, param.mimeType).data?.file
        else -> null
    }
}

/**
 * Same flow as uploadFile, but returns the upload result's link instead of its file value.
 */
suspend fun uploadFileForLink(param: UploadFileRequestData): String? {
    val file = param.file
    val fileData = param.fileData

    if (file == null && fileData == null) {
        return null
    }

    val urlData = apiGetUploadUrl(param)
    if (!urlData.isOk()) {
        return null
    }

    if (urlData.data == null || !urlData.data.valid()) {
        return null
    }

    return when {
        file != null -> apiPutFile(urlData.data, file, param.mimeType).data?.link
        fileData != null -> apiPutFile(urlData.data, fileData, param.mimeType).data?.link
        else -> null
    }
}
