package com.smart.scan.lib.data

import android.graphics.Bitmap
import android.graphics.RectF
import kotlinx.parcelize.Parcelize

/**
 * One counted object: its label, confidence in percent and box.
 */
@Parcelize
data class Count(var name: String? = null, var score: Float = 0f, var position: RectF? = null) : OutputItemData {
    override fun optName(): String? = name

    override fun optScore(): Float = score

    override fun optPosition(): RectF? = position
}

/** What a count gives: the picture counted and the objects found in it. */
class CountData(val bitmap: Bitmap?, val list: List<Count>) : OutputData<Count> {
    override fun optItemList(): MutableList<Count> = list.toMutableList()
}

/** The picture an area measurement starts from. */
class AreaData(val bitmap: Bitmap?) : OutputData<OutputItemData>
