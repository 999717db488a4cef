package com.smart.scan.rn

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.gson.JsonObject

/** The device data a page reads: the common query parameters of the app's requests, as strings. */
class BDeviceInfo(private val params: Map<String, String>) : IBridgeData {
    override fun toJsonObject(): JsonObject = JsonObject().apply { params.forEach { (k, v) -> addProperty(k, v) } }

    override fun toBundle(): Bundle = Bundle().apply { params.forEach { (k, v) -> putString(k, v) } }

    override fun toRNMap(): WritableMap = Arguments.createMap().apply { params.forEach { (k, v) -> putString(k, v) } }
}
