/*
 * Captures microphone PCM on a background thread and passes each read chunk to a Callback.
 * startRecording picks the first sample rate that initializes, reports the chosen format through
 * Callback.start, and then starts the record thread. stopRecording only clears a flag; the record
 * thread itself stops and releases the recorder and calls finished.
 */
package com.lib.glrecorder.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import audio.AdtsHeader
import com.lib.glrecorder.util.Logger

class AudioRecordPcm {

    /**
     * Calls come in this order: start once from createAudioRecord, offerPcm for each chunk on the
     * record thread, and finished when release runs.
     */
    interface Callback {
        fun start(
            simpleRate: Int,
            simpleRateIndex: Int,
            channelCount: Int,
            maxBuffSize: Int
        )

        fun offerPcm(pcm: ByteArray)
        fun finished()
    }

    companion object {
        const val BUFFER_SIZE = 2048
    }

    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    private var channelConfig = AudioFormat.CHANNEL_IN_STEREO
    private var audioRecord: AudioRecord? = null
    private var callback: Callback? = null
    /**
     * With the default 16-bit stereo format, 2048 bytes hold 512 frames, which is about 11.6 ms at
     * 44100 Hz.
     */
    private val mAudioBuffer: ByteArray by lazy {
        ByteArray(BUFFER_SIZE)
    }
    @Volatile
    private var isRecording = false

    constructor()

    constructor(callback: Callback?) {
        this.callback = callback
    }

    constructor(audioFormat: Int, channelConfig: Int, callback: Callback?) {
        this.audioFormat = audioFormat
        this.channelConfig = channelConfig
        this.callback = callback
    }


    // Tries the sample rates in order and returns the first record that initializes.
    @SuppressLint("MissingPermission")
    fun createAudioRecord(): AudioRecord? {
        val sampleRates = arrayOf(44100, 22050, 16000, 11025)
        for (sampleRate in sampleRates) {
            val minBuffSize =
                AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            // Doubles the platform minimum, so a minimum of 3584 bytes gives a 7168-byte buffer,
            // and that value is reported as maxBuffSize.
            val maxBuffSize = minBuffSize * 2
            val audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                audioFormat,
                maxBuffSize
            )
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                continue
            }
            // Any channel config other than CHANNEL_IN_STEREO is reported as one channel.
            val channelCount =
                if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
            val sampleRateIndex = AdtsHeader.getSampleRateIndex(sampleRate)
            callback?.start(sampleRate, sampleRateIndex, channelCount, maxBuffSize)
            Logger.warnObject("$sampleRate,$sampleRateIndex,$sampleRateIndex,$channelCount,$maxBuffSize")
            return audioRecord
        }
        return null
    }

    fun startRecording() {
        // If no rate initializes, audioRecord stays null and the elvis branch throws
        // NullPointerException.
        audioRecord = createAudioRecord()
        audioRecord?.run {
            startRecording()
            isRecording = true
            Thread(::recordLoop).start()
        } ?: throw NullPointerException("init audio record fail")
    }

    fun recordLoop() {
        Logger.warnObject("")
        while (isRecording && audioRecord != null && !Thread.interrupted()) {
            // A negative return ends the loop, and a zero return still sends an empty array.
            val readSize = audioRecord!!.read(mAudioBuffer, 0, mAudioBuffer.size)
            if (readSize < 0) {
                Logger.warnObject("audio ignore ,no data to read")
                break
            }
            // The copy keeps each chunk handed to offerPcm apart from the buffer that the next
            // read overwrites.
            val bytes = ByteArray(readSize)
            System.arraycopy(mAudioBuffer, 0, bytes, 0, readSize)
            callback?.offerPcm(bytes)
            SystemClock.sleep(10)
        }
        // Runs on the record thread once the loop exits, whether that comes from stopRecording, an
        // interrupt or a read error.
        release()
    }

    fun release() {
        Logger.warnObject("release")
        audioRecord?.stop()
        audioRecord?.release()
        callback?.finished()
    }

    fun stopRecording() {
        isRecording = false
    }

}
