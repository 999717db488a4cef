/*
 * Encodes raw PCM chunks to AAC with MediaCodec on its own thread. start2 configures and starts
 * the codec, may open an output file, and launches runEncodeLoop; producers push chunks into a
 * bounded queue with enqueuePcm. Each encodeFrame call feeds in one chunk and drains at most one
 * output buffer, sending the frame to offerAac and, if a file is open, writing it with an ADTS
 * header. stop only clears a flag, and the encode thread then runs release.
 */
package com.lib.glrecorder.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.SystemClock
import audio.AdtsHeader
import com.lib.glrecorder.util.Logger
import app.validate.DebugConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue

/**
 * description:  pcm encode to aac
 */
class PcmEncodeAacCtrl {
    interface Callback {
        /**
         * [mediaFormat] the encoder's output format
         */
        fun initSuccess(mediaFormat: MediaFormat)

        /**
         * [byteBuffer] aac
         * [MediaCodec.BufferInfo] buffer info
         */
        fun offerAac(byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo)

        fun finished()
    }

    companion object {
        const val MAX_QUEUE_SIZE = 10
        const val ADTS_HEADER_LENGTH = 7
    }

    var callback: Callback? = null
    private var encoder: MediaCodec? = null
    private var outputFormat: MediaFormat? = null
    /**
     * Filled through enqueuePcm on the producer's thread and drained on the encode thread, which
     * is why a LinkedBlockingQueue is used.
     */
    private val queue by lazy {
        LinkedBlockingQueue<ByteArray>()
    }
    /**
     * One BufferInfo is reused for every dequeueOutputBuffer call, so its values hold only until
     * the next encodeFrame.
     */
    private val mAudioEncodeBufferInfo by lazy { MediaCodec.BufferInfo() }
    @Volatile
    private var isEncoding = false
    private var outputStream: BufferedOutputStream? = null
    private var startTimeUs = System.nanoTime() / 1000
    private var sampleRateIndex: Int = 4// sampleRate对应的index
    private var channelCount: Int = 2
    private var profile = 2//the MPEG-4 Audio Object Types
    /**
     * Cached from the started codec in start2 and indexed by the indexes that dequeueInputBuffer
     * and dequeueOutputBuffer return; they are uninitialized until start2 gets this far.
     */
    private lateinit var encodeInputBuffers: Array<ByteBuffer>
    private lateinit var encodeOutputBuffers: Array<ByteBuffer>

    fun start2(
        //sampleRate : 采样率
        //channelCount : 录制通道数  如果你的设备是双声道就是2，单声道就是1，貌似没有第三种情况
        //maxBuff : 允许接受的最大的buff字节数  也就是传入编码器的最大容量
        sampleRate: Int, channelCount: Int, maxBuff: Int, outAacPath: File?, callback: Callback?
    ): Boolean {
        this.callback = callback
        // Returns false without starting a thread if the codec cannot be created or configured.
        encoder = createEncoder(sampleRate, channelCount, maxBuff)
        if (encoder == null) {
            return false
        }
        outAacPath?.let {
            try {
                outputStream = BufferedOutputStream(FileOutputStream(it))
                Logger.debugObject("out aac to file:$it")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isEncoding = true
        startTimeUs = System.nanoTime() / 1000
        encoder?.apply {
            start()
            encodeInputBuffers = inputBuffers
            encodeOutputBuffers = outputBuffers
        }
        Thread(::runEncodeLoop).start()
        return true
    }

    fun stop() {
        isEncoding = false
    }

    fun runEncodeLoop() {
        Logger.warnObject("start mEncodeThread")
        while (isEncoding) {
            encodeFrame()
        }
        release()
    }

    /**
     * Each call handles at most one PCM chunk and one output buffer; when the queue is empty it
     * sleeps 2 ms and dequeues no output.
     */
    fun encodeFrame() {
        val pcm = pollPcm()
        if (pcm == null) {
            SystemClock.sleep(2)
            return
        }
        val encoder = encoder ?: return
        val inputIndex = encoder.dequeueInputBuffer(-1)
        if (inputIndex >= 0) {
            val inputBuffer = encodeInputBuffers[inputIndex]
            inputBuffer.clear()
            // ByteBuffer.limit throws IllegalArgumentException if pcm.size exceeds the input
            // buffer's capacity, so each chunk must fit.
            inputBuffer.limit(pcm.size)
            inputBuffer.put(pcm)
            // The timestamp is nanoTime rounded to the nearest microsecond, so 1234567500 ns
            // becomes 1234568 µs.
            encoder.queueInputBuffer(
                inputIndex, 0, pcm.size, (System.nanoTime() + 500) / 1000, 0
            )
        }
        val outIndex = encoder.dequeueOutputBuffer(getBufferInfo(), 10000)
        when {
            outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                Logger.warnObject("MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:" + encoder.outputFormat)
                // Receives the encoder's actual output format, which getOutputFormat does not
                // return.
                callback?.initSuccess(encoder.outputFormat)
            }
            outIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                // Sleeps only when no PCM is waiting, so a backlog is fed without delay.
                if (queue.isEmpty()) {
                    SystemClock.sleep(2)
                }
            }
            outIndex >= 0 -> {
                val bufferInfo = getBufferInfo()
                val outputBuffer = encodeOutputBuffers[outIndex]
                outputBuffer.position(bufferInfo.offset)
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                outputStream?.let {
                    //<editor-fold> add aac header
                    val data = ByteArray(bufferInfo.size + ADTS_HEADER_LENGTH)
                    AdtsHeader.writeHeader(
                        sampleRateIndex,
                        profile,
                        channelCount,
                        data,
                        data.size
                    )
                    outputBuffer.get(data, ADTS_HEADER_LENGTH, bufferInfo.size)
                    // The get call moved the position past the frame; resetting it lets offerAac
                    // read the whole frame.
                    outputBuffer.position(bufferInfo.offset)
                    try {
                        it.write(data, 0, data.size)
                    } catch (e: IOException) {
                        if (DebugConfig.DEBUG) {
                            e.printStackTrace()
                        }
                    }
                    //</editor-fold>
                }
                // The buffer goes back to the codec right after this call, so the callback must
                // copy what it needs before it returns.
                callback?.offerAac(outputBuffer, getBufferInfo())
                encoder.releaseOutputBuffer(outIndex, false)
            }
        }
    }

    fun release() {
        try {
            outputStream?.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The nested finally clears outputStream even when flush or close fails, and the codec
            // release below still runs.
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                outputStream = null
            }
        }
        encoder?.stop()
        encoder?.release()
        callback?.finished()
        encoder = null
        callback = null
        Logger.warnObject("release")
    }


    fun enqueuePcm(pcm: ByteArray) {
        if (!isEncoding) {
            return
        }
        // When 10 chunks are already queued, the oldest one is dropped before the new one is
        // added.
        if (queue.size >=
            MAX_QUEUE_SIZE
        ) {
            queue.poll()
            Logger.warnObject("queue length is max size,then poll")
        }
        queue.offer(pcm)
    }

    fun getBufferInfo(): MediaCodec.BufferInfo = mAudioEncodeBufferInfo

    fun pollPcm(): ByteArray? {
        return queue.poll()
    }

    /**
     * Returns the format requested in createEncoder, not the format the encoder negotiated.
     */
    fun getOutputFormat(): MediaFormat? {
        return outputFormat
    }

    fun createEncoder(
        simpleRate: Int, channelConfig: Int,
        maxBuffSize: Int
    ): MediaCodec? {

        var encoder: MediaCodec? = null
        try {
            outputFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, simpleRate, channelConfig
            )
            outputFormat?.setInteger(
                MediaFormat.KEY_MAX_INPUT_SIZE, maxBuffSize
            )
            // The bit rate is the sample rate times the channel count, so 44100 × 2 gives 88200
            // bit/s.
            outputFormat?.setInteger(
                MediaFormat.KEY_BIT_RATE, simpleRate * channelConfig
            )
            sampleRateIndex = AdtsHeader.getSampleRateIndex(simpleRate)
            this.channelCount = channelConfig

            val codec =
                MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            codec.configure(
                outputFormat, null /* surface */, null /* crypto */,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )

            // Reads the configured profile for the ADTS header and falls back to AAC LC if reading
            // it throws.
            profile = try {
                codec.outputFormat.getInteger(MediaFormat.KEY_PROFILE)
            } catch (e: Exception) {
                e.printStackTrace()
                MediaCodecInfo.CodecProfileLevel.AACObjectLC
            }
            encoder = codec
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encoder
    }

}
