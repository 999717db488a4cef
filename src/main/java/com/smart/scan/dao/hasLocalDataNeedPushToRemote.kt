/*
 * Works out, on the calling thread, whether any pending scan results or wrong notes exist, then
 * passes that flag to the callback.
 */
package com.smart.scan.dao

import kotlinx.coroutines.Dispatchers
import o0OoO0OO.oO0Oo0oo
import o0OoO0OO.oOo00ooO

fun hasLocalDataNeedPushToRemote(callback: (Boolean) -> Unit) {
    // Wrong notes are checked only when no scan result is pending.
    val needPush = ScanDataManager.instance.hasPendingScanResults() ||
        ScanDataManager.instance.hasPendingWrongNotes()

    oO0Oo0oo.OooO0o0(oOo00ooO.OooO00o(Dispatchers.Main)) {
        callback.invoke(needPush)
    }
}
