/*
 * Holds the microphone recording and the two server steps that follow it, recognition and then
 * translation. Progress is published through a Status LiveData and a loading flag. startRecording
 * builds or reuses a MediaRecorder that writes AAC audio in an MPEG-4 container to a new cache
 * path, and pause, resume and stop move the status along. recognizeAudio ends the recording,
 * checks the file and sends its path through ScanProcessor. translateText sends text with its
 * language codes. The answers land in resultText and translateResult, and reset releases the
 * recorder, clears the answers and deletes the last file.
 */
package com.smart.scan.audio

import android.media.MediaRecorder
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import com.smart.scan.homepage.home.bean.InputLanguage
import com.smart.scan.homepage.home.bean.Language
import com.smart.scan.processor.IProcessorCallback2
import com.smart.scan.processor.ScanProcessor
import java.io.File
import app.scanresult.deletePathFiles
import statistics.StatisticsHolder
import toast.ToastUtil

class AudioTransViewModel : ViewModel() {

    companion object {
        // 录音最大时长 5分钟
        const val MAX_DURATION_MS = 5 * 60 * 1000L

        // 录音识别
        const val ACTION_RECOGNIZE = 1
        // 录音翻译
        const val ACTION_TRANSLATE = 2

        /**
         * These values go into the request params as mediaType and srcExt, and EXT_MP3 is also the
         * extension of every new record file.
         */
        const val MEDIA_TYPE_MP3 = "audio/mp3"
        const val EXT_MP3 = ".mp3"
    }

    /**
     * This is null until startRecording and again after releaseRecorder, so every recorder?. call
     * does nothing while no recorder exists.
     */
    private var recorder: MediaRecorder? = null
    /**
     * This is set with value when a request begins, which LiveData allows only on the main thread.
     * The request callbacks use postValue instead.
     */
    private var loading: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loading
    }

    private var resultText: String? = null
    private var translateResult: String? = null

    var recognizedText: String? = null
    var sourceText: String? = null
    var targetText: String? = null

    /**
     * This never returns null; a missing result reads as an empty string.
     */
    fun getResultText(): String {
        return resultText ?: ""
    }

    fun getTranslateResult(): String {
        return translateResult ?: ""
    }

    private var status: MutableLiveData<Status> = MutableLiveData(Status.IDLE)

    fun getStatusLiveData(): LiveData<Status> {
        return status
    }

    enum class Status {
        IDLE,               //空闲
        RECORDING,          //录音中
        RECORD_PAUSED,      //录音暂停
        RECORD_FINISHED,    //录音结束
        RECOGNIZING,        //录音识别中
        RECOGNIZE_FINISHED, //录音识别结束
        TRANSLATING,        //录音翻译中
        TRANSLATE_FINISHED, //录音翻译结束
    }

    // 生成新的录音文件名
    fun newRecordFilePath(): String {
        val cacheDir = AppContextHolder.context.cacheDir.absolutePath
        // For example, the result is <cacheDir>/audio_record/<current millis>.mp3, so two
        // recordings started in the same millisecond would share a path.
        return cacheDir + File.separator + "audio_record" + File.separator + System.currentTimeMillis() + EXT_MP3
    }

    // 语音识别
    fun recognizeAudio(activity: FragmentActivity) {
        // The recorder is stopped and released first, so the file is complete before its path is
        // checked and sent.
        stopRecording() // 停止录音
        // This is the path of the last started recording. Releasing the recorder does not clear
        // it.
        val path = audioFilePath
        if (path.isNullOrEmpty()) {
            ToastUtil.show("未获取到录音文件")
            return
        }
        val file = File(path)
        if (!file.exists() || !file.isFile) {
            ToastUtil.show("获取录音文件失败")
            return
        }
        loading.value = true
        status.value = Status.RECOGNIZING // 修改状态：录音识别中

        val params = hashMapOf<String, String>(
            "action" to ACTION_RECOGNIZE.toString(),
            "type" to "AUDIO_TRANS",
            "statisticsType" to (statisticsType ?: ""),
            "audioFilePath" to path, //录音文件的路径
            "mediaType" to MEDIA_TYPE_MP3,
            "srcExt" to EXT_MP3,
        )

        ScanProcessor().dispatchAudioTrans(activity, "AUDIO_TRANS", params, object :
            IProcessorCallback2<String> {
            override fun onSuccess(result: String?) {
                loading.postValue(false)
                resultText = result
                status.postValue(Status.RECOGNIZE_FINISHED) //修改状态
            }

            override fun onFail(errMsg: String?) {
                loading.postValue(false)
                ToastUtil.show(errMsg ?: "录音识别失败")
                // A failure falls back to RECORD_FINISHED, and the file is kept, so recognition
                // can be retried.
                status.postValue(Status.RECORD_FINISHED) // 修改状态为：录音结束
            }
        })
    }

    var remark: String? = null

    var statisticsType: String? = null

    // 录音翻译
    fun translateText(activity: FragmentActivity, text: String?, srcLang: String, tarLang: String) {
        if (text.isNullOrEmpty()) {
            ToastUtil.show("未获取到要翻译的文本")
            return
        }
        loading.value = true
        status.value = Status.TRANSLATING // 修改状态：录音翻译中
        val params = hashMapOf<String, String>(
            "action" to ACTION_TRANSLATE.toString(),
            "text" to text,
            "srcLang" to srcLang,
            "tarLang" to tarLang,
            "srcExt" to EXT_MP3,
        )
        ScanProcessor().dispatchAudioTrans(activity, "AUDIO_TRANS", params, object : IProcessorCallback2<String> {
            override fun onSuccess(result: String?) {
                loading.postValue(false)
                translateResult = result
                status.postValue(Status.TRANSLATE_FINISHED) // 修改状态：录音翻译结束

                //统计音频翻译次数
                StatisticsHolder.track("AUDIO_TRANS".lowercase())
            }

            override fun onFail(errMsg: String?) {
                loading.postValue(false)
                ToastUtil.show(errMsg ?: "录音翻译失败")
                // A failure returns to RECOGNIZE_FINISHED, so the recognized result stays usable
                // for another translation attempt.
                status.postValue(Status.RECOGNIZE_FINISHED) // 修改状态为：录音识别结束
            }
        })
    }

    var transcript: String? = null

    //录音文件的路径
    private var audioFilePath: String? = null

    // 释放录音资源，清空结果并删除录音文件
    fun reset() {
        releaseRecorder()
        resultText = ""
        translateResult = ""
        loading.value = false
        // The last recording is deleted, but audioFilePath still holds its old path until the next
        // startRecording.
        deletePathFiles(audioFilePath)
    }

    // 创建语言列表
    fun createLanguageList(): List<InputLanguage> {
        val list = mutableListOf<InputLanguage>()
        list.add(InputLanguage().apply {
            name = "中文"
            code = "zh"
            selected = true
            targets = mutableListOf(Language("英语", "en", true))
        })
        list.add(InputLanguage().apply {
            name = "英语"
            code = "en"
            targets = mutableListOf(Language("中文", "zh", true))
        })
        return list
    }

    // 开始录音
    fun startRecording(): Boolean {
        resultText = ""
        translateResult = ""
        if (recorder == null) {
            // The Context constructor is used on Android 12 and later. Older versions only have
            // the no-argument constructor.
            recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(AppContextHolder.context)
            } else {
                MediaRecorder()
            }
        } else {
            // reset returns the reused recorder to its initial state so the full configuration
            // below can run again.
            recorder?.reset()
        }

        recorder?.apply {
            try {
                // MediaRecorder needs this order: audio source, output format, encoder and output
                // file, then prepare, then start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC) // 使用aac编码
                setAudioChannels(2)
                audioFilePath = newRecordFilePath()
                FileUtils.createFile(audioFilePath)
                setOutputFile(audioFilePath)
                prepare()
                // 开始录音
                start()
                status.value = Status.RECORDING //修改状态
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    // 恢复录音
    fun resumeRecording() {
        // MediaRecorder pause and resume exist only from API 24. This method does not check the
        // version.
        recorder?.resume()
        status.value = Status.RECORDING
    }

    // 暂停录音
    fun pauseRecording() {
        recorder?.pause()
        status.value = Status.RECORD_PAUSED
    }

    // 录音完成
    fun stopRecording() {
        // The status moves to RECORD_FINISHED even when no recorder exists. The recorder is
        // released afterwards, so the next start builds a new one.
        recorder?.stop()
        status.value = Status.RECORD_FINISHED // 修改状态：录音结束
        releaseRecorder() // 释放资源
    }

    // 释放资源
    fun releaseRecorder() {
        recorder?.release()
        recorder = null
    }
}
