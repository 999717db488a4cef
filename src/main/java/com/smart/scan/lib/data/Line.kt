package com.smart.scan.lib.data

import android.graphics.RectF
import kotlinx.parcelize.Parcelize

/**
 * One recognised text line and where it stands in the picture.
 */
@Parcelize
data class Line(var name: String? = null, var position: RectF? = null) : OutputItemData {
    override fun optName(): String? = name

    override fun optPosition(): RectF? = position
}
