/*
 * Parcelable holder for a blood-pressure reading as two Ints, sp and dp, flattened in a fixed
 * order.
 */
package com.lib.health.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lib.bizcommon.func.ResultContentData

/**
 * 血压
 */
@Keep
data class BloodPressureData(
        var sp: Int,
        var dp: Int
) : ResultContentData() {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // sp is written before dp, and the Parcel constructor reads them in that order; reordering
        // only one side silently swaps them, so 120 and 80 would come back as sp 80, dp 120.
        parcel.writeInt(sp)
        parcel.writeInt(dp)
    }

    companion object {
        @JvmField
        val CREATOR: BloodPressureDataCreator = BloodPressureDataCreator()
    }

    class BloodPressureDataCreator : Parcelable.Creator<BloodPressureData> {

        override fun createFromParcel(parcel: Parcel): BloodPressureData {
            return BloodPressureData(parcel)
        }

        override fun newArray(size: Int): Array<BloodPressureData?> {
            return arrayOfNulls(size)
        }
    }
}
