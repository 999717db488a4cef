package com.smart.scan.homepage.home.bean

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.smart.scan.rn.IBridgeData
import util.JsonUtils

/**
 * The VIP upgrade offer of the signed-in user, as the home config sends it (HomeInfoEntity.upgradeVip),
 * handed to the web and React Native pages under its own keys.
 */
class UpgradeVip(private val json: JsonObject) : Parcelable, IBridgeData {

    constructor(parcel: Parcel) : this(JsonUtils.fromJson(parcel.readString(), JsonObject::class.java) ?: JsonObject())

    private fun text(key: String): String? = json.get(key)?.let { if (it.isJsonPrimitive) it.asString else if (it.isJsonNull) null else it.toString() }

    override fun toJsonObject(): JsonObject = json.deepCopy()

    override fun toBundle(): Bundle = Bundle().apply { json.keySet().forEach { putString(it, text(it)) } }

    override fun toRNMap(): WritableMap = Arguments.createMap().apply { json.keySet().forEach { putString(it, text(it)) } }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = json.toString()

    companion object CREATOR : Parcelable.Creator<UpgradeVip> {
        override fun createFromParcel(parcel: Parcel): UpgradeVip = UpgradeVip(parcel)

        override fun newArray(size: Int): Array<UpgradeVip?> = arrayOfNulls(size)
    }
}
