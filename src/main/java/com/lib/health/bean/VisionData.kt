/*
 * Holds one vision measurement, built from plain fields or from a VisualData whose core and level
 * become strings, and moves through Android Parcels via CREATOR.
 */
package com.lib.health.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lib.bizcommon.func.ResultContentData
import o00oOOOo.VisualData

@Keep
class VisionData(
    var measureType: Int,
    var angle: Long,
    var degree: Int,
    var core: String,
    var level: String,
) : ResultContentData() {
    constructor(measureType: Int, visualData: VisualData) : this(
        measureType,
        visualData.angle,
        visualData.degree,
        visualData.core.toString(),
        visualData.level.toString()
    )

    override fun describeContents() = 0

    /**
     * Field order here must match the Parcel constructor exactly: int, long, int, string, string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(measureType)
        parcel.writeLong(angle)
        parcel.writeInt(degree)
        parcel.writeString(core)
        parcel.writeString(level)
    }

    /**
     * Null strings read back become empty, so core and level are never null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        measureType = parcel.readInt(),
        angle = parcel.readLong(),
        degree = parcel.readInt(),
        core = parcel.readString() ?: "",
        level = parcel.readString() ?: ""
    )

    class VisionDataCreator : Parcelable.Creator<VisionData> {
        override fun createFromParcel(parcel: Parcel): VisionData = VisionData(parcel)

        override fun newArray(size: Int): Array<VisionData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = VisionDataCreator()
    }

}
