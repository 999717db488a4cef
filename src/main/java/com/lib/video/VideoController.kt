package com.lib.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.lib.service_video.IVideoController
import com.lib.service_video.IVideoListener
import util.TimeFormatter

/**
 * A DefTextureView filling the container. Playback starts once the player is prepared; progress
 * (0 to 100) is reported every second while playing.
 */
class VideoController(context: Context, container: ViewGroup) : IVideoController, IMediaPlayCallback {

    private val videoView = DefTextureView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: IVideoListener? = null
    private var prepared = false
    private var pausedByLifecycle = false

    private val progressTask = object : Runnable {
        override fun run() {
            if (videoView.isPlaying) {
                listener?.onPlayProgressUpdated(percent(videoView.currentPosition))
            }
            handler.postDelayed(this, 1000)
        }
    }

    init {
        container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        videoView.setPlayerCallback(this)
        videoView.setOnClickListener { listener?.onClicked() }
    }

    override fun setVideoListener(listener: IVideoListener?) {
        this.listener = listener
    }

    override fun prepare(url: String) {
        videoView.createPlayer()
        videoView.setPath(url)
        videoView.prepare()
        listener?.onInit()
    }

    override fun seekTo(progress: Int) {
        videoView.seekTo(videoView.duration * progress / 100)
    }

    override fun isPlaying(): Boolean = videoView.isPlaying

    override fun isVideoPrepared(): Boolean = prepared

    override fun pause() {
        videoView.pause()
    }

    override fun resume() {
        videoView.play()
    }

    override fun getPlayedTime(): String = TimeFormatter.formatTime(videoView.currentPosition)

    override fun getTotalTime(): String = TimeFormatter.formatTime(videoView.duration)

    override fun onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            videoView.play()
        }
    }

    override fun onPause() {
        if (videoView.isPlaying) {
            videoView.pause()
            pausedByLifecycle = true
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressTask)
        videoView.stop()
    }

    override fun onPrepared() {
        prepared = true
        videoView.play()
        listener?.onVideoPrepared()
        handler.post(progressTask)
    }

    override fun onError(frameworkErr: Int, implErr: Int): Boolean {
        listener?.onVideoError()
        return true
    }

    override fun onBufferingUpdate(percent: Int) {
        listener?.onBufferUpdated(percent)
    }

    override fun onCompletion() {}

    override fun onInfo(what: Int, extra: Int): Boolean = false

    override fun onSeekComplete() {}

    override fun onVideoSizeChanged(width: Int, height: Int, sarNum: Int, sarDen: Int) {}

    private fun percent(position: Long): Int {
        val duration = videoView.duration
        return if (duration > 0) (position * 100 / duration).toInt() else 0
    }
}
