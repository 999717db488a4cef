package com.lib.service_video

/**
 * A player that IVideoService.createVideo puts into a container.
 */
interface IVideoController {
    fun setVideoListener(listener: IVideoListener?)

    fun prepare(url: String)

    fun seekTo(progress: Int)

    fun isPlaying(): Boolean

    fun isVideoPrepared(): Boolean

    fun pause()

    fun resume()

    fun getPlayedTime(): String?

    fun getTotalTime(): String?

    fun onResume()

    fun onPause()

    fun onDestroy()
}
