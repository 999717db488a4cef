package com.smart.scan.lib.data.homework.math

import com.smart.scan.lib.data.ListData
import com.smart.scan.lib.data.OutputItemData
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One graded answer: "YES" (right), "NO" (wrong) or "EMPTY" (not answered), and where it stands.
 */
@Parcelize
data class Item(var item: String? = null, var itemCoord: ItemCoord? = null) : OutputItemData

@Parcelize
data class ItemCoord(var x: Float = 0f, var y: Float = 0f, var width: Float = 0f, var height: Float = 0f) : Parcelable

class ItemData : ListData<Item>()
