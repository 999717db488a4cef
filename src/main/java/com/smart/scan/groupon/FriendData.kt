/*
 * Carries a friend's name, avatar and area across app boundaries as a Gson JsonObject, an Android
 * Bundle, a React Native WritableMap or a Parcel, each using the same three keys or field order.
 */
package com.smart.scan.groupon

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.rn.IBridgeData

@NotProguard
data class FriendData(
    var name: String? = "",
    var avatar: String? = "",
    var area: String? = ""
) : IBridgeData, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them (name, avatar, area);
     * changing one side without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("name", name)
            addProperty("avatar", avatar)
            addProperty("area", area)
        }
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("name", name)
            putString("avatar", avatar)
            putString("area", area)
        }
    }

    override fun toRNMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("name", name)
            putString("avatar", avatar)
            putString("area", area)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(area)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so the Android Parcelable framework can find it; it
     * rebuilds instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FriendData> {
        override fun createFromParcel(parcel: Parcel): FriendData {
            return FriendData(parcel)
        }

        override fun newArray(size: Int): Array<FriendData?> {
            return arrayOfNulls(size)
        }
    }
}
