package com.smart.scan.lib.data

import android.graphics.RectF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One item of a scan result. Scores are percentages; positions are in the pixels of the image sent.
 */
interface OutputItemData : Parcelable {
    fun optName(): String? = null

    fun optScore(): Float = 0f

    fun optOtherInfo(): String? = null

    fun optBaikeInfo(): BaikeInfo? = null

    fun optPosition(): RectF? = null
}

/** Where more about a recognised object can be read. */
@Parcelize
data class BaikeInfo(var url: String? = null) : Parcelable
