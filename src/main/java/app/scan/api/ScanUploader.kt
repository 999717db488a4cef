package app.scan.api

import upload.UploadClient
import java.io.File

object ScanUploader {
suspend fun upload2(
    scanType: String,
    params: MutableMap<String, String>,
    file: File
): String? {
    // mediaType goes as its own argument, not among the params
    val mediaType: String = params["mediaType"] ?: ""
    params.remove("mediaType")
    return UploadClient.getService()
        .upload(scanType, params["statisticsType"], file, mediaType)
}
}
