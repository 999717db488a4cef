/*
 * Pairs a file string with a link string; either may stay null.
 */
package com.smart.scan.lib.data

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class UploadFileData(
    var file: String? = null,
    var link: String? = null
)
