/*
 * Carries app identity values (package, channel, version code and name, app name, env) and
 * converts them to a Bundle, a Gson JsonObject, a React Native WritableMap or a Parcel. The three
 * map forms share the same eight keys, while the parcel form stores only the six fields.
 */
package com.smart.scan.rn

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject
import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class BAppInfo(
    val packageName: String? = "",
    val channel: String? = "",
    val appVersionCode: Int = 0,
    val appVersionName: String? = "",
    val appName: String? = "",
    val env: String? = ""
) : Parcelable, IBridgeData {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order silently
     * shifts values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("packageName", packageName)
            putString("channel", channel)
            putInt("appVersionCode", appVersionCode)
            putString("appVersionName", appVersionName)
            // same values again under the short key names
            putInt("appVerCode", appVersionCode)
            putString("appVerName", appVersionName)
            putString("appName", appName)
            putString("env", env)
        }
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("packageName", packageName)
            addProperty("channel", channel)
            addProperty("appVersionCode", appVersionCode)
            // A null string becomes a JSON null member rather than being left out.
            addProperty("appVersionName", appVersionName)
            // same values again under the short key names
            addProperty("appVerCode", appVersionCode)
            addProperty("appVerName", appVersionName)
            addProperty("appName", appName)
            addProperty("env", env)
        }
    }

    override fun toRNMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("packageName", packageName)
            putString("channel", channel)
            putInt("appVersionCode", appVersionCode)
            putString("appVersionName", appVersionName)
            // same values again under the short key names
            putInt("appVerCode", appVersionCode)
            putString("appVerName", appVersionName)
            putString("appName", appName)
            putString("env", env)
        }
    }

    /**
     * Writes six values in field order: a string, a string, the int version code, then three
     * strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(channel)
        parcel.writeInt(appVersionCode)
        parcel.writeString(appVersionName)
        parcel.writeString(appName)
        parcel.writeString(env)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android finds the static CREATOR field by name to rebuild instances, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<BAppInfo> {
        override fun createFromParcel(parcel: Parcel): BAppInfo {
            return BAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<BAppInfo?> {
            // Every slot starts null until the caller fills it.
            return arrayOfNulls(size)
        }
    }
}
