package com.smart.scan.library.phone

import service.ServiceLocator

/** The phone's own identifiers. */
object PhoneUtils {
    /** The uid of this device, made once and kept. */
    @JvmStatic
    fun generateUid(): String = ServiceLocator.getUserManager().deviceUid
}
