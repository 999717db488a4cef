/*
 * Encodes OpenGL-drawn frames to H.264 through a MediaCodec input Surface and muxes them with
 * microphone AAC audio into an MP4 file. startRecording sets up the encoder and muxer, then starts
 * a HandlerThread that creates the frame writer and starts the encoder. notifyFrame posts drawing
 * and draining to that thread, and stopRecording posts teardown to it as well. The muxer starts
 * only after both the video and audio tracks have been added. Both tracks take timestamps from
 * elapsed realtime since the muxer started, plus ptsOffsetUs.
 */
package com.lib.glrecorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.lib.glrecorder.audio.AudioRecordPcm;
import com.lib.glrecorder.audio.PcmEncodeAacCtrl;
import com.lib.glrecorder.util.Logger;
import com.lib.service.data.WlbEvent;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.validate.DebugConfig;

import app.camera.VideoFrameWriter;

import service.ServiceLocator;

/**
 * 将 OpenGL 画面编码为 H.264，并与麦克风采集的 AAC 音频一起写入 MP4 文件。
 */
public class VideoRecorder {
    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 1920;

    /**
     * These hold the defaults until setSize replaces them.
     */
    public int width = DEFAULT_WIDTH;
    public int height = DEFAULT_HEIGHT;

    /**
     * Divides only the video timestamp. For example, with 2.0 and 1,000,000 µs elapsed, video gets
     * 500,000 µs. Audio timestamps ignore this value.
     */
    public float timeScale;
    public final EGLContext eglContext;
    public MediaMuxer muxer;

    /**
     * Set by whichever of the video format change or the AAC initSuccess adds the second track.
     * Cleared first in stopRecording so that no more samples are written.
     */
    public volatile boolean muxerStarted = false;
    public volatile long startRealtimeUs = 0;
    public volatile long ptsOffsetUs = 0;
    public int videoTrack = -1;
    public int audioTrack = -1;
    /**
     * Stays true until the first key frame is written. AAC samples are also held back while it is
     * true.
     */
    public boolean waitingKeyFrame = true;
    public boolean paused = false;
    public volatile boolean stopping = false;
    public final Context appContext;
    public MediaCodec encoder;
    public Surface inputSurface;
    public VideoFrameWriter sink;
    public String outputPath;
    public AudioRecordPcm audioRecorder;
    public PcmEncodeAacCtrl aacEncoder;

    public volatile boolean running;

    /**
     * Keeps the application context. setSize may leave the default size in place.
     */
    public VideoRecorder(Context context, int outWidth, int outHeight, EGLContext eglContext) {
        this.appContext = context.getApplicationContext();
        setSize(outWidth, outHeight);
        this.eglContext = eglContext;
    }

    public CameraRenderer.VideoCaptureCallback captureCallback;

    public void setCaptureCallback(CameraRenderer.VideoCaptureCallback callback) {
        this.captureCallback = callback;
    }

    public Handler handler;

    /**
     * Frames are ignored until the encoder thread has started the encoder, and again after
     * stopRecording. Drawing and draining run on that thread, so they are serialized with setup
     * and teardown.
     */
    public void notifyFrame(int frameIndex, long timestampNs) {

        if (!running) return;

        handler.post(() -> {

            sink.drawFrame(frameIndex, timestampNs);
            drainEncoder(false);
        });
    }

    /**
     * Without end of stream, returns at the first 10 ms timeout, so a frame call never blocks for
     * long. With end of stream, it keeps polling until the EOS buffer arrives. Any exception ends
     * the drain silently.
     */
    public final void drainEncoder(boolean endOfStream) {
        try {
            if (endOfStream) {
                encoder.signalEndOfInputStream();
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (true) {
                int status = encoder.dequeueOutputBuffer(info, 10000);

                if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream) {
                        break;
                    }
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat fmt = encoder.getOutputFormat();
                    // If audio was added first, this call starts the muxer and fixes the shared
                    // time origin.
                    videoTrack = muxer.addTrack(fmt);
                    if (audioTrack >= 0 && !muxerStarted) {
                        muxer.start();
                        startRealtimeUs = SystemClock.elapsedRealtimeNanos() / 1000;
                        muxerStarted = true;
                    }
                } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // 忽略
                } else if (status >= 0) {
                    ByteBuffer encodedData = encoder.getOutputBuffer(status);

                    // 编解码器配置数据不写入
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config buffers get size zero, so they are skipped but still
                        // released below.
                        info.size = 0;
                    }

                    if (info.size != 0) {
                        encodedData.position(info.offset);
                        encodedData.limit(info.offset + info.size);

                        if (muxerStarted && !paused) {
                            // Output is dropped until a buffer whose flags equal exactly
                            // BUFFER_FLAG_KEY_FRAME, so the file starts on a key frame.
                            if (waitingKeyFrame && info.flags != MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                                // 丢弃到下一个关键帧
                                Logger.debugObject("need key frame,but not, so drop it");
                            } else {
                                waitingKeyFrame = false;

                                long nowIbUs = SystemClock.elapsedRealtimeNanos() / 1000;
                                // The timestamp comes from the wall clock, not from the encoder.
                                // For example, with offset 0, 3,000,000 µs since muxer start and
                                // timeScale 1.5, it is 2,000,000 µs.
                                long outFakPtsIb = (long) ((ptsOffsetUs + (nowIbUs - startRealtimeUs)) / timeScale);
                                info.presentationTimeUs = outFakPtsIb;
                                muxer.writeSampleData(videoTrack, encodedData, info);
                            }
                        }
                    }

                    // The buffer is returned whether it was written or dropped; otherwise the
                    // encoder would run out of output buffers.
                    encoder.releaseOutputBuffer(status, false);

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }


                }
            }

        } catch (Exception e) {
            if (DebugConfig.enabled) e.printStackTrace();

        }
    }

    /**
     * The size is accepted only when the width is below 1080. For example, 720x1280 applies, but
     * 1440x2560 keeps the previous size. Height is not checked.
     */
    public void setSize(int w, int h) {
        if (w < DEFAULT_WIDTH) {
            width = w;
            height = h;
        }
    }

    /**
     * The input Surface must be created after configure and before the encoder starts. The start
     * happens later, on the handler thread.
     */
    public void startRecording(float timeScale, String outputPath) throws IOException {

        this.timeScale = timeScale;

        this.outputPath = outputPath;

        ptsOffsetUs = 0;

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // At 1080x1920 this gives 1080*1920*30*0.2 = 12,441,600 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (width * height * 30 * 0.2));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Requests a key frame about every second, which bounds how long writing waits for the
        // first one.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        inputSurface = encoder.createInputSurface();

        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        // 启动编码线程
        HandlerThread handlerThread = new HandlerThread("VideoCodec");
        // Each recording gets its own thread; stopRecording quits its looper.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
        handler.post(() -> {
            // 创建向编码器输入 Surface 绘制画面的写入器
            sink = new VideoFrameWriter(appContext, width, height, inputSurface, eglContext);

            encoder.start();
            // Set only after the writer exists and the encoder runs, so earlier notifyFrame calls
            // are dropped.
            running = true;

        });


        aacEncoder = new PcmEncodeAacCtrl();

        // Audio capture reports its format through AudioCallback.start, and that is what starts
        // the AAC encoder.
        audioRecorder = new AudioRecordPcm(new AudioCallback());

        audioRecorder.startRecording();
    }

    /**
     * Flags change at once on the caller's thread. Teardown is queued behind any pending frame
     * tasks.
     */
    public void stopRecording() {


        // 停止接收新帧
        running = false;

        // 后续不再写入
        muxerStarted = false;

        stopping = false;

        if (handler != null) {
            handler.post(() -> {
                try {

                    // Signals end of input and drains to EOS. Because muxerStarted is already
                    // false, the remaining output is released unwritten.
                    drainEncoder(true);


                    audioRecorder.stopRecording();
                    aacEncoder.stop();

                    // Reset so that the next recording waits again for both tracks before starting
                    // the muxer.
                    audioTrack = -1;
                    videoTrack = -1;

                    encoder.stop();
                    encoder.release();
                    encoder = null;

                    muxer.stop();
                    muxer.release();
                    muxer = null;

                    sink.release();
                    sink = null;

                    inputSurface = null;

                    // 重置
                    ptsOffsetUs = 0;

                    // 关闭编码线程
                    handler.getLooper().quitSafely();
                    handler = null;
                } catch (Exception e) {

                    e.printStackTrace();

                    // A failure is reported as a "fail" event with action "stop", carrying the
                    // exception text.
                    ServiceLocator.getInstance()
                            .sendEvent(new WlbEvent.Builder("fail")
                                    .setAction("stop")
                                    .setModule("videorecorder")
                                    .setMessage(e.toString())
                                    .build());

                } finally {
                    // Releases whatever the try block did not reach before it failed.
                    if (muxer != null) {
                        muxer.release();
                        muxer = null;
                    }
                    if (sink != null) {
                        sink.release();
                        sink = null;
                    }
                    if (handler != null) {
                        handler.getLooper().quitSafely();
                        handler = null;
                    }
                }

                // Runs on the encoder thread after teardown, even when stopping failed.
                if (captureCallback != null) {
                    captureCallback.onCaptured(outputPath);
                }
            });
        }
    }


    /**
     * Bridges raw PCM capture to the AAC encoder: the format starts the encoder, and each PCM
     * chunk is queued to it.
     */
    public class AudioCallback implements AudioRecordPcm.Callback {

        @Override
        public void start(int sampleRateInHz, int channelConfig, int audioFormat, int minBufferSize) {

            // channelConfig is not forwarded; the encoder gets the rate, sample format and buffer
            // size.
            aacEncoder.start2(sampleRateInHz, audioFormat, minBufferSize, null, new AacCallback());


        }

        @Override
        public void offerPcm(@NonNull byte[] pcm) {

            aacEncoder.enqueuePcm(pcm);

        }

        @Override
        public void finished() {

        }
    }

    /**
     * Receives the AAC output format and the encoded samples, and writes them into the shared
     * muxer.
     */
    public class AacCallback implements PcmEncodeAacCtrl.Callback {

        @Override
        public void initSuccess(@NonNull MediaFormat outputFormat) {
            // Mirrors the video format-change branch: the second track to arrive starts the muxer.
            audioTrack = muxer.addTrack(outputFormat);
            if (videoTrack >= 0 && !muxerStarted) {
                muxer.start();
                startRealtimeUs = SystemClock.elapsedRealtimeNanos() / 1000;
                muxerStarted = true;
            }
        }

        @Override
        public void offerAac(@NonNull ByteBuffer data, @NonNull MediaCodec.BufferInfo bi) {

            // 已停止或尚未写入视频关键帧时不写
            if (muxerStarted && !stopping && !waitingKeyFrame) {

                // 与视频使用同一时间基准
                bi.presentationTimeUs = ptsOffsetUs +
                        (SystemClock.elapsedRealtimeNanos() / 1000 - startRealtimeUs);
                try {
                    muxer.writeSampleData(audioTrack, data, bi);
                } catch (Exception e) {
                    // A failed write loses only that sample; capture continues.
                    e.printStackTrace();
                }


            }


        }

        @Override
        public void finished() {

        }
    }
}
