package com.lib.service_video

interface IVideoListener {
    fun onInit()

    fun onVideoPrepared()

    fun onVideoError()

    fun onPlayProgressUpdated(progress: Int)

    fun onBufferUpdated(bufferedProgress: Int)

    fun onClicked()
}
