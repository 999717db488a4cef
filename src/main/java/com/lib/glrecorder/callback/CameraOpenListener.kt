package com.lib.glrecorder.callback

/** Told when the camera has opened. */
fun interface CameraOpenListener {
    fun success()
}
