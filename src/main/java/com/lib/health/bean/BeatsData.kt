/*
 * Parcelable holder for one Int heartbeat value, beats, rebuilt from a Parcel through CREATOR.
 */
package com.lib.health.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lib.bizcommon.func.ResultContentData

/**
 * 心跳频率
 */
@Keep
data class BeatsData(var beats: Int) : ResultContentData() {

    constructor(parcel: Parcel) : this(
            parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only beats; any field added to the class must be written here and read at the same
     * position in the Parcel constructor, or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beats)
    }

    companion object {
        @JvmField
        val CREATOR: BeatsDataCreator = BeatsDataCreator()
    }

    class BeatsDataCreator : Parcelable.Creator<BeatsData> {

        override fun createFromParcel(parcel: Parcel): BeatsData {
            return BeatsData(parcel)
        }

        override fun newArray(size: Int): Array<BeatsData?> {
            return arrayOfNulls(size)
        }
    }
}
