/*
 * Mutable result record for one counted item, with an optional bounding rectangle.
 */
package com.lib.service_count

import android.graphics.RectF

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class CountInfo(var title: String = "", var confidence: Float = 0F, var location: RectF? = null)
