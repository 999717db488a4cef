/*
 * Forwards an audio transcription result to a text callback: non-empty text goes to onSuccess,
 * while engine failures and missing or empty text go to onFail and are tracked as failures under
 * the key "audio_trans".
 */
package com.smart.scan.processor

import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import statistics.StatisticsHolder

class AudioTransCallback(
  private val callback: IProcessorCallback2<String?>?,
) : IScanObjectCallback<OutputItemData> {

    override fun onCompressSuccess(path: String?) {
    }

    override fun onFail(type: String, code: Int, msg: String?) {
        callback?.onFail(msg)
        StatisticsHolder.trackFailure("AUDIO_TRANS".lowercase(), message = msg)
    }

    override fun onSuccess(type: String, obj: OutputData<OutputItemData?>?) {
        val audioTrans = obj?.optResult()
        // Null and empty both count as no result, so the callback's onSuccess never receives empty
        // text.
        if (audioTrans.isNullOrEmpty()) {
            callback?.onFail("无识别结果")
            StatisticsHolder.trackFailure(
              "AUDIO_TRANS".lowercase(), message = "no result"
            )
        } else {
            callback?.onSuccess(audioTrans)
        }
    }
}
