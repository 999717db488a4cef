package com.smart.scan.lib

import java.io.File

/**
 * Sends one file of a scan job to the server and gives back the tag the feature requests name it by.
 */
interface FileUploader {
    suspend fun upload(type: String, statisticsType: String?, file: File, mimeType: String): String?
}
