package com.lib.glrecorder.callback

/** Told the camera output size chosen for the preview. */
fun interface OutSizeChooseListener {
    fun onSizeChoose(width: Int, height: Int)
}
