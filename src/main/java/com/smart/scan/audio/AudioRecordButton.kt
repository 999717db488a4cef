/*
 * A record button that shows a five-minute timer ring and steps through idle, recording and paused
 * on each tap. A tap goes to changeStatus, which asks the Callback to start, pause or resume.
 * Pause and resume change the view only when the callback returns true. A start waits, with the
 * view disabled, until onRecordingStarted is called. The RoundRectTimer reports ticks to
 * onTimeChanged, which shows the elapsed time. When progress reaches 1 it stops the timer, returns
 * to idle, and calls stopRecording before recordTimeout.
 */
package com.smart.scan.audio

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import com.lib.base.util.ktx.view
import com.smart.scan.R
import com.smart.scan.widget.RoundRectTimer
import util.TimeFormatter

class AudioRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), RoundRectTimer.Callback {

    /**
     * These are bound by id to views of layout_audio_record_btn, which init inflates and adds
     * before initViews first uses them.
     */
    private val root: ViewGroup by view(R.id.cl_root)
    private val timer: RoundRectTimer by view(R.id.v_timer)
    private val record: ViewGroup by view(R.id.vg_record)
    private val statusView: ImageView by view(R.id.iv_status)
    private val timeView: TextView by view(R.id.tv_time)
    private val tipView: TextView by view(R.id.tv_tip)

    enum class RecordStatus {
        IDLE,       //空闲
        RECORDING,  //录音中
        PAUSED,     //暂停
    }

    /**
     * Only this class's methods change the status, and each UI state method sets it before
     * updating the views.
     */
    var status: RecordStatus = RecordStatus.IDLE
        private set

    var callback: Callback? = null

    init {
        // The layout is inflated without attaching, then added with wrap-content, centered params,
        // so its content keeps its own size in the middle of the frame.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_audio_record_btn, this, false)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        status = RecordStatus.IDLE
        initViews()
    }

    fun initViews() {
        // 5 * 60 * 1000 = 300000 ms, the same value as AudioTransViewModel.MAX_DURATION_MS.
        timer.totalTime = 5 * 60 * 1000L
        resetToIdle()
        record.setOnClickListener {
            changeStatus()
        }
    }

    /**
     * A true isResume continues the paused timer. A false one starts it fresh with this view as
     * its callback, which is what routes ticks to onTimeChanged.
     */
    fun enterRecordingState(isResume: Boolean) {
        status = RecordStatus.RECORDING
        timer.isVisible = true
        // 开始或恢复计时
        if (isResume){
            timer.resume()
        } else {
            timer.start(this)
        }
        record.isSelected = true
        statusView.isVisible = true
        statusView.setImageResource(R.drawable.ic_audio_pause)
        timeView.isVisible = true
        tipView.text = hintRecording
    }

    // 根据当前状态变化录音状态
    fun changeStatus() {
        Log.d("AudioRecordButton", "changeStatus: $status")
        when (status) {
            RecordStatus.IDLE -> {
                // The view is enabled again only by onRecordingStarted, so repeated taps cannot
                // request a second start while the first is pending.
                isEnabled = false
                callback?.startRecording() // 请求开始录音
            }
            RecordStatus.RECORDING -> {
                // With a null callback or a false result, the status and views stay in RECORDING.
                if (callback?.pauseRecording() == true) {// 暂停录音
                    enterPausedState() // 进入暂停状态
                }
            }
            RecordStatus.PAUSED -> {
                if (callback?.resumeRecording() == true) {// 继续录音
                    enterRecordingState(true) // 进入录音状态
                }
            }
        }
    }

    /**
     * This only resets the visuals and the status. The timer keeps its own state unless stopTimer
     * is called first.
     */
    fun resetToIdle() {
        status = RecordStatus.IDLE
        timer.isVisible = false
        record.isSelected = false
        statusView.isVisible = false
        timeView.isVisible = false
        timeView.text = ""
        tipView.text = hintStart
    }

    // 停止计时并复位
    fun stopTimer(){
        timer.stop()
    }

    // 进入暂停状态
    fun enterPausedState(){
        status = RecordStatus.PAUSED
        timer.isVisible = true
        timer.pause()
        record.isSelected = true
        statusView.isVisible = true
        statusView.setImageResource(R.drawable.ic_audio_resume)
        timeView.isVisible = true
        tipView.text = hintResume
    }

    // 录音启动成功
    fun onRecordingStarted() {
        isEnabled = true
        enterRecordingState(false)
    }

    /**
     * For example, at 300000 ms the progress is 1f. The text shows the final time, and then the
     * idle reset clears it.
     */
    override fun onTimeChanged(timeMillis: Long, progress: Float) {
        timeView.text = TimeFormatter.formatTime(timeMillis)
        // 结束录音并通知
        if (progress >= 1f) {
            stopTimer()
            resetToIdle()
            // The recorder is stopped before the timeout notice, so a handler of recordTimeout
            // sees a finished recording.
            callback?.stopRecording() //先结束录音
            callback?.recordTimeout() //再通知超时
        }
    }

    /**
     * Pause and resume return whether the recorder accepted the request, and that result gates the
     * view's state change. startRecording returns nothing, because its success is reported through
     * onRecordingStarted.
     */
    interface Callback {
        // 暂停录音
        fun pauseRecording(): Boolean
        // 继续录音
        fun resumeRecording(): Boolean
        // 开始录音 - 申请
        fun startRecording()
        // 录音到达最大时长
        fun recordTimeout()
        // 结束录音
        fun stopRecording()
    }

    companion object {
        const val hintStart = "点击按钮开始录音"
        const val hintRecording = "录音中"
        const val hintResume = "点击继续录音"
    }
}
