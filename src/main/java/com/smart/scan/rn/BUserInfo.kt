/*
 * Holds a user's profile and membership fields, and moves them between processes and out to React
 * Native. An instance is built either from its fields or from a Parcel, and both paths pass
 * through the init block. The same fields go out in three forms: a Gson JsonObject, an Android
 * Bundle and a React Native WritableMap. The nested UpgradeVip is converted by its own matching
 * method in each form. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.smart.scan.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.smart.scan.homepage.home.bean.UpgradeVip
import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.library.phone.PhoneUtils

@NotProguard
data class BUserInfo(
    var uid: String? = "",
    val userNo: String? = "",
    val phone: String? = "",
    val encodePhone: String? = "",
    val passid: Int = 0,
    val avatar: String? = "",
    val nickname: String? = "",
    val vipPlan: String? = "",
    val vipStatus: Int = 0,
    val vipStartDate: String? = "",
    val vipEndDate: String? = "",
    val ticket: String? = "",
    val upgradeVip: UpgradeVip? = null
) : Parcelable, IBridgeData {

    /**
     * The Parcel constructor delegates to the primary constructor, so this also runs on
     * unparcelling. A null or empty uid, whether passed in, read from a parcel or given to copy(),
     * is replaced by PhoneUtils.generateUid().
     */
    init {
        if (uid.isNullOrEmpty()) {
            uid = PhoneUtils.generateUid()
        }
    }

    /**
     * Reads the values in the exact order writeToParcel writes them: eleven strings and two ints
     * by position, then the UpgradeVip. If the two lists differ, values land in the wrong fields,
     * for example passid would read bytes meant for a string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(UpgradeVip::class.java.classLoader)
    )

    /**
     * Mirrors the Parcel constructor's read order one for one, so any new field must be added at
     * the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(userNo)
        parcel.writeString(phone)
        parcel.writeString(encodePhone)
        parcel.writeInt(passid)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(vipPlan)
        parcel.writeInt(vipStatus)
        parcel.writeString(vipStartDate)
        parcel.writeString(vipEndDate)
        parcel.writeString(ticket)
        // A null upgradeVip is written as a null marker, and readParcelable then gives null back.
        parcel.writeParcelable(upgradeVip, flags)
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson's addProperty stores a null string as JsonNull, so those keys are always present.
     * upgradeVip is left out entirely when null, while toBundle and toRNMap still pass the key
     * with null.
     */
    override fun toJsonObject(): JsonObject {
        val jsObj = JsonObject()
        jsObj.addProperty("uid", uid)
        jsObj.addProperty("userNo", userNo)
        jsObj.addProperty("phone", phone)
        jsObj.addProperty("encodePhone", encodePhone)
        jsObj.addProperty("passid", passid)
        jsObj.addProperty("avatar", avatar)
        jsObj.addProperty("nickname", nickname)
        jsObj.addProperty("vipPlan", vipPlan)
        jsObj.addProperty("vipStatus", vipStatus)
        jsObj.addProperty("vipStartDate", vipStartDate)
        jsObj.addProperty("vipEndDate", vipEndDate)
        jsObj.addProperty("ticket", ticket)
        upgradeVip?.let { jsObj.add("upgradeVip", it.toJsonObject()) }
        return jsObj
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("uid", uid)
            putString("userNo", userNo)
            putString("phone", phone)
            putString("encodePhone", encodePhone)
            putInt("passid", passid)
            putString("avatar", avatar)
            putString("nickname", nickname)
            putString("vipPlan", vipPlan)
            putInt("vipStatus", vipStatus)
            putString("vipStartDate", vipStartDate)
            putString("vipEndDate", vipEndDate)
            putString("ticket", ticket)
            // A missing upgradeVip is stored as a null Bundle under the key, not omitted.
            putBundle("upgradeVip", upgradeVip?.toBundle())
        }
    }

    override fun toRNMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("uid", uid)
            putString("userNo", userNo)
            putString("phone", phone)
            putString("encodePhone", encodePhone)
            putInt("passid", passid)
            putString("avatar", avatar)
            putString("nickname", nickname)
            putString("vipPlan", vipPlan)
            putInt("vipStatus", vipStatus)
            putString("vipStartDate", vipStartDate)
            putString("vipEndDate", vipEndDate)
            putString("ticket", ticket)
            // As in toBundle, null is passed through when upgradeVip is absent.
            putMap("upgradeVip", upgradeVip?.toRNMap())
        }
    }

    /**
     * The companion is named CREATOR because Parcelable requires a static CREATOR field to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<BUserInfo> {
        override fun createFromParcel(parcel: Parcel): BUserInfo {
            return BUserInfo(parcel)
        }

        /**
         * Gives an array of nulls of the requested size, for example size 3 yields [null, null,
         * null].
         */
        override fun newArray(size: Int): Array<BUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
