/*
 * Adds pixel width and height to the FilePickData fields, exposes both to Gson and carries them
 * through a Parcel after the parent's data. A size counts as unknown while either side is zero or
 * negative. The limit checks then answer false, so an unmeasured image passes neither test.
 */
package com.lib.filepicker.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

open class ImagePickData : FilePickData, Parcelable {

    @Expose
    var width: Int = 0

    @Expose
    var height: Int = 0

    /**
     * Both sides start at zero, so this stays true until setSize receives two positive values.
     */
    val isInvalidSize: Boolean
        get() = width <= 0 || height <= 0

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // Read in the order writeToParcel writes: the parent's fields, then width, then height.
        width = parcel.readInt()
        height = parcel.readInt()
    }

    fun setSize(size: Pair<Int, Int>) {
        setSize(size.first, size.second)
    }

    // Non-positive dimensions are ignored.
    fun setSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            this.width = width
            this.height = height
        }
    }


    /**
     * One short side is enough: 800x1200 with limit 1000 gives true.
     */
    fun isBelowLimit(limit: Int): Boolean = !isInvalidSize && (width < limit || height < limit)

    /**
     * One long side is enough, so 800x1200 with limit 1000 is above the limit too, and both checks
     * can be true at once.
     */
    fun isAboveLimit(limit: Int): Boolean = !isInvalidSize && (width > limit || height > limit)

    override fun optHeight(): Int = height

    override fun optWidth(): Int = width

    override fun toString(): String {
        return "ImagePickData(id=${id}, uri=${uri}, path=${filePath}, displayName=${displayName}, fileSize=${fileSize}, updatedTime=${updatedTime}, addedTime=${addedTime}, width=${width}, height=${height})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickData> {
            override fun createFromParcel(parcel: Parcel): ImagePickData {
                return ImagePickData(parcel)
            }

            override fun newArray(size: Int): Array<ImagePickData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
