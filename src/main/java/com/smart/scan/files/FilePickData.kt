/*
 * Parcelable record of a picked file, with getters that render its timestamp and size as display
 * text.
 */
package com.smart.scan.files

import android.net.Uri
import android.os.Parcelable

import com.smart.scan.library.annotation.NotProguard
import utils.DateFormatUtils
import com.lib.base.util.FileUtils

import kotlinx.parcelize.Parcelize

@NotProguard
@Parcelize
data class FilePickData(
    var uri: Uri? = null,
    var filePath: String? = "",
    var fileName: String? = "",
    var fileSize: Long = 0,
    var updatedTime: Long = 0,
) : Parcelable {

    /**
     * Computed on every read from updatedTime, down to the minute.
     */
    val formattedCreateTime: String
        get() = DateFormatUtils.format(updatedTime, "yyyy-MM-dd HH:mm")

    val formattedFileSize: String
        get() = FileUtils.formatFileSize(fileSize, 3)

}
