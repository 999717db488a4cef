package com.smart.scan.rn

import android.os.Bundle

import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject

/**
 * Data handed to the web and React Native pages, in each of their forms under the same keys.
 */
interface IBridgeData {
    fun toJsonObject(): JsonObject

    fun toBundle(): Bundle

    fun toRNMap(): WritableMap
}
