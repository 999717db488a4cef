/*
 * Carries a countdown value and an optional array of FriendData so that one group-split record can
 * be passed to other code as a Parcel, a Bundle, a Gson JsonObject or a React Native WritableMap.
 * The Parcel constructor and writeToParcel must use the same field order. The Parcel keeps
 * countdown as a long, while the other three formats carry it as a string. equals and hashCode
 * replace the data-class defaults so that the array is compared by content.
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
data class BGrouponInfo(
    var countdown: Long,
    var friends: Array<FriendData>?
) : Parcelable, IBridgeData {

    /**
     * Reads the long and then the typed array, the same order writeToParcel writes them; changing
     * either side alone would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.createTypedArray(FriendData.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(countdown)
        parcel.writeTypedArray(friends, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The generated data-class equality would compare the arrays by reference, so this compares
     * their contents instead. Two null arrays count as equal, and null against non-null does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BGrouponInfo

        if (countdown != other.countdown) return false
        // compare array contents, not references
        val friends = this.friends
        if (friends != null) {
            val otherFriends = other.friends ?: return false
            if (!friends.contentEquals(otherFriends)) return false
        } else if (other.friends != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countdown.hashCode()
        // contentHashCode keeps hashCode consistent with the content-based equals, and a null
        // array adds 0.
        result = 31 * result + (friends?.contentHashCode() ?: 0)
        return result
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // countdown is stored as text here, so 90000L becomes "90000"; receivers of the Bundle
            // must parse it back.
            putString("countdown", countdown.toString())
            putParcelableArray("friends", friends)
        }
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("countdown", countdown.toString())
            // A null friends array still produces an empty "friends" JSON array rather than
            // leaving the key out; toRNMap does the same.
            JsonArray().apply {
                friends?.forEach {
                    add(it.toJsonObject())
                }
            }.let {
                add("friends", it)
            }
        }
    }

    override fun toRNMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("countdown", countdown.toString())
            Arguments.createArray().apply {
                friends?.forEach { data ->
                    pushMap(data.toRNMap())
                }
            }.let {
                putArray("friends", it)
            }
        }
    }

    /**
     * Android finds a Parcelable's creator through the static field named CREATOR, so this
     * companion name has to stay.
     */
    companion object CREATOR : Parcelable.Creator<BGrouponInfo> {
        override fun createFromParcel(parcel: Parcel): BGrouponInfo {
            return BGrouponInfo(parcel)
        }

        override fun newArray(size: Int): Array<BGrouponInfo?> {
            return arrayOfNulls(size)
        }
    }

}
