/*
 * Holds a source-to-target file format pairing, with source extensions, format names and icon
 * resource ids, and passes it between Android components as a Parcelable. equals, hashCode and
 * toString are written out so the srcExts array is compared, hashed and printed by content rather
 * than by reference, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.smart.scan.files

import android.os.Parcel
import android.os.Parcelable
import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class FileFormatData(
    var srcExts: Array<String>? = null,
    var srcFormatName: String? = "",
    var tarExt: String? = "",
    var tarFormatName: String? = "",
    var srcIconResId: Int = 0,
    var tarIconResId: Int = 0
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArray(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileFormatData

        // Two null arrays count as equal; one null and one non-null array do not.
        if (srcExts != null) {
            if (other.srcExts == null) return false
            if (!srcExts.contentEquals(other.srcExts)) return false
        } else if (other.srcExts != null) return false
        if (srcFormatName != other.srcFormatName) return false
        if (tarExt != other.tarExt) return false
        if (tarFormatName != other.tarFormatName) return false
        if (srcIconResId != other.srcIconResId) return false
        if (tarIconResId != other.tarIconResId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode to match the contentEquals check in equals, so equal objects get
        // equal hash codes.
        var result = srcExts?.contentHashCode() ?: 0
        result = 31 * result + (srcFormatName?.hashCode() ?: 0)
        result = 31 * result + (tarExt?.hashCode() ?: 0)
        result = 31 * result + (tarFormatName?.hashCode() ?: 0)
        result = 31 * result + srcIconResId
        result = 31 * result + tarIconResId
        return result
    }

    override fun toString(): String {
        return "FileFormatData(srcExts=${srcExts?.contentToString()}, srcFormatName=$srcFormatName, " +
            "tarExt=$tarExt, tarFormatName=$tarFormatName, srcIconResId=$srcIconResId, " +
            "tarIconResId=$tarIconResId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(srcExts)
        parcel.writeString(srcFormatName)
        parcel.writeString(tarExt)
        parcel.writeString(tarFormatName)
        parcel.writeInt(srcIconResId)
        parcel.writeInt(tarIconResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Parcelable looks up a static field of that name to rebuild instances
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<FileFormatData> {
        override fun createFromParcel(parcel: Parcel): FileFormatData {
            return FileFormatData(parcel)
        }

        override fun newArray(size: Int): Array<FileFormatData?> {
            return arrayOfNulls(size)
        }
    }
}
