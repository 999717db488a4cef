/*
 * Holds one counting result: a title, a confidence score (default 0) and an optional location
 * rectangle.
 */
package com.lib.service.data

import android.graphics.RectF

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class SimpleCountRecog(
    var title: String = "",
    var confidence: Float = 0f,
    var location: RectF? = null
) : BaseData()
