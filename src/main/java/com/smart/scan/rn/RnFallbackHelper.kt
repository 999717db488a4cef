package com.smart.scan.rn

import com.google.gson.JsonObject
import logging.Logger2

/**
 * Plain stand-in: the events the app hands to its React Native pages. The React Native engine and the
 * pages' script bundle are not part of this build, so the events are only logged.
 */
object RnFallbackHelper {
    private const val TAG = "RnFallbackHelper"

    /** The group-buy countdown started over. */
    @JvmStatic
    fun reset() = Logger2.d(TAG, "groupon reset")

    /** A state change for the React Native page (the sign-in state). */
    @JvmStatic
    fun send(data: JsonObject?) = Logger2.d(TAG, "send: $data")

    /** The phone-state permission request that a React Native page asked for has ended. */
    @JvmStatic
    fun onPhonePermissionHandled() = Logger2.d(TAG, "phone permission handled")
}
