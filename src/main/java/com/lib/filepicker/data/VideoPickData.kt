/*
 * Extends the image record with a video's duration in milliseconds and an optional cover path,
 * both exposed to Gson. The optDurationMs and optCoverPath overrides report them. In a parcel the
 * two follow the image fields, giving the layout parent data, width, height, durationMs,
 * coverPath.
 */
package com.lib.filepicker.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

class VideoPickData : ImagePickData {

    @Expose
    var durationMs: Long = 0

    @Expose
    var coverPath: String? = null

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // Read after the image fields, matching writeToParcel, where durationMs and coverPath are written last.
        durationMs = parcel.readLong()
        // The cover path may be written as null, and readString gives it back as null.
        coverPath = parcel.readString()
    }

    override fun optDurationMs(): Long = durationMs

    override fun optCoverPath(): String? = coverPath

    override fun toString(): String {
        return "VideoPickData(id=${id}, uri=${uri}, path=${filePath}, displayName=${displayName}, fileSize=${fileSize}, updatedTime=${updatedTime}, addedTime=${addedTime}, width=${width}, height=${height}, durationMs=${durationMs}, coverPath=${coverPath})"
    }

    /**
     * The parent writes its fields and the size first, which keeps the layout that the parcel
     * constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(durationMs)
        parcel.writeString(coverPath)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoPickData> {
            // Builds the object through the parcel constructor, so the duration and cover path are
            // read back along with the image fields.
            override fun createFromParcel(parcel: Parcel): VideoPickData {
                return VideoPickData(parcel)
            }

            override fun newArray(size: Int): Array<VideoPickData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
