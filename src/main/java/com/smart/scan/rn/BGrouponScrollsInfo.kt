/*
 * Wraps an optional array of FriendData scroll entries so it can cross into other code as a
 * Parcel, a Bundle, a Gson JsonObject or a React Native WritableMap. The Parcel constructor and
 * writeToParcel read and write the single typed array symmetrically. equals and hashCode compare
 * the array by content rather than by reference, and each JSON or map form holds one "scrolls"
 * array built from each entry's own conversion.
 */
package com.smart.scan.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.smart.scan.groupon.FriendData
import com.smart.scan.library.annotation.NotProguard

/**
 * 拆团数据
 */
@NotProguard
data class BGrouponScrollsInfo(
    var scrolls: Array<FriendData>?
) : Parcelable, IBridgeData {

    /**
     * Reads the one typed array that writeToParcel writes, using FriendData's creator to rebuild
     * each element.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(FriendData.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(scrolls, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality depends only on the array contents: two null arrays are equal, and null against any
     * non-null array is not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BGrouponScrollsInfo

        // compare array contents, not references
        val scrolls = this.scrolls
        if (scrolls != null) {
            val otherScrolls = other.scrolls ?: return false
            if (!scrolls.contentEquals(otherScrolls)) return false
        } else if (other.scrolls != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches the content-based equals, and a null array hashes to 0.
        return scrolls?.contentHashCode() ?: 0
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putParcelableArray("scrolls", scrolls)
        }
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            // When scrolls is null, an empty "scrolls" array is still added, so readers always
            // find the key; toRNMap behaves the same way.
            JsonArray().apply {
                scrolls?.forEach {
                    add(it.toJsonObject())
                }
            }.let {
                add("scrolls", it)
            }
        }
    }

    override fun toRNMap(): WritableMap {
        return Arguments.createMap().apply {
            Arguments.createArray().apply {
                scrolls?.forEach { data ->
                    pushMap(data.toRNMap())
                }
            }.let {
                putArray("scrolls", it)
            }
        }
    }

    /**
     * Keeps the CREATOR name that Android's Parcelable loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<BGrouponScrollsInfo> {
        override fun createFromParcel(parcel: Parcel): BGrouponScrollsInfo {
            return BGrouponScrollsInfo(parcel)
        }

        override fun newArray(size: Int): Array<BGrouponScrollsInfo?> {
            return arrayOfNulls(size)
        }
    }

}
