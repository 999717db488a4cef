/*
 * Parcelable holder for one Int blood-oxygen value, o2, written and read back as a single int.
 */
package com.lib.health.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lib.bizcommon.func.ResultContentData

/**
 * 血氧
 */
@Keep
data class BloodOxygenData(var o2: Int) : ResultContentData() {

    constructor(parcel: Parcel) : this(
            parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(o2)
    }

    companion object {
        @JvmField
        val CREATOR: BloodOxygenDataCreator = BloodOxygenDataCreator()
    }

    class BloodOxygenDataCreator : Parcelable.Creator<BloodOxygenData> {

        override fun createFromParcel(parcel: Parcel): BloodOxygenData {
            return BloodOxygenData(parcel)
        }

        override fun newArray(size: Int): Array<BloodOxygenData?> {
            return arrayOfNulls(size)
        }
    }
}
