/*
 * Read-only contract for a picked file; the width, height, duration and cover accessors default to
 * 0 or null, so implementations override only those they carry.
 */
package com.lib.filepicker.data

import android.net.Uri

/**
 * 通用文件Uri信息
 *
 */
interface IFilePickData {
    fun optId(): Long

    fun optUri(): Uri?

    fun optUriString(): String?

    fun optMimeType(): String?

    fun optFilePath(): String?

    fun optDisplayName(): String?

    fun optFileSize(): Long

    fun optUpdatedTime(): Long

    fun optAddedTime(): Long

    fun optWidth(): Int = 0

    fun optHeight(): Int = 0

    fun optDurationMs(): Long = 0


    fun optCoverPath(): String? = null

}
