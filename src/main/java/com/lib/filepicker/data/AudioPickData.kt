/*
 * Extends FilePickData with an audio duration in milliseconds, which is exposed through
 * optDurationMs and carried in both Gson output and parcels.
 */
package com.lib.filepicker.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * 音频数据
 *
 */
class AudioPickData : FilePickData {
    @Expose
    var durationMs = 0L

    override fun optDurationMs(): Long {
        return durationMs
    }

    override fun toString(): String {
        return "AudioPickData(id=$id, uri=$uri, path=$filePath, displayName=$displayName, fileSize=$fileSize, updatedTime=$updatedTime, addedTime=$addedTime, durationMs=$durationMs)"
    }


    constructor() {}

    /**
     * Reads the base fields first and then the duration, matching writeToParcel, which appends
     * durationMs after the base fields; changing either order corrupts restored objects.
     */
    constructor(parcel: Parcel) : super(parcel) {
        durationMs = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(durationMs)
    }

    /**
     * This CREATOR lets parcels rebuild an AudioPickData rather than the base type.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioPickData> {
            override fun createFromParcel(parcel: Parcel): AudioPickData {
                return AudioPickData(parcel)
            }

            override fun newArray(size: Int): Array<AudioPickData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
