/*
 * Sends each scan request to a handler chosen by its scan type string. dispatch first checks the
 * input, then the matching handler builds a fresh ScanBox, gives it a local file path or a URL
 * plus the request parameters, and submits it with a callback object that handles the server
 * result. The certificate and area types skip the ScanBox and open their screens directly. Audio
 * transcription has its own entry point with a separate callback type. Before any upload can run,
 * the companion's initializer registers the uploader with UploadClient, which happens when the
 * class is first initialized.
 */
package com.smart.scan.processor

import android.util.Log
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import app.scanresult.ScanDataManager
import com.lib.base.util.FileUtils
import com.lib.bizcommon.api.uploadFile
import com.lib.bizcommon.bean.UploadFileRequestData
import com.smart.scan.area.AreaCalcActivity
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.FileUploader
import com.smart.scan.lib.ScanBox
import com.smart.scan.recognition.FileResultActivity
import statistics.StatisticsHolder
import upload.UploadClient
import java.io.File

/**
 * 扫描业务分发 Processor。
 *
 * 根据 scanType 分发到对应的 handle 方法，
 * 再由模块化 Callback 处理具体回调。
 */
class ScanProcessor {

    /**
     * Every handler takes a new box from here, so no box state is carried from one request to the
     * next.
     */
    fun createScanBox(scanType: String): ScanBox {
        return ScanBox(scanType)
    }

    fun dispatch(
        activity: FragmentActivity,
        scanType: String?,
        data: ScanResultBean?,
        params: Map<String, String>? = null,
        cb: IProcessorCallback? = null,
    ) {
        // Rejects a missing type, a missing bean or an empty path. A path must also be either a
        // valid URL or an existing local file: a deleted "/sdcard/a.jpg" fails here, while a URL
        // passes without any check that it exists.
        if (scanType.isNullOrEmpty() || data == null || data.filePath.isNullOrEmpty()
            || (!URLUtil.isValidUrl(data.filePath) && !File(data.filePath).exists())
        ) {
            cb?.onFail("数据异常，请重新操作")
            return
        }
        Log.d("ScanProcessor", "dispatch: params = $params")
        // Types not listed fall through to else and fail with an empty message. Handlers are
        // called with a non-null bean because of the check above.
        when (scanType) {
            "RECOG_FRUIT",
            "RECOG_WINE",
            "RECOG_LOGO",
            "RECOG_LANDMARK",
            "RECOG_PLANT_REAL",
            "RECOG_FOOD",
            "RECOG_CURRENCY",
            "RECOG_SCENE",
            "RECOG_ANIMAL_REAL" -> processRecognition(activity, scanType, data, params, cb)

            "HOMEWORK_EN_1" -> {
                // The default grade goes in first and the caller's params are copied over it, so a
                // caller value wins: params {grade=5} on HOMEWORK_EN_1 sends grade 5, not 1.
                val paramsEn = HashMap<String, String>().apply {
                    put("grade", "1")
                    if (!params.isNullOrEmpty()) {
                        putAll(params)
                    }
                }
                processHomework(activity, scanType, data, paramsEn, cb)
            }

            "HOMEWORK_EN_2" -> {
                val paramsEn = HashMap<String, String>().apply {
                    put("grade", "2")
                    if (!params.isNullOrEmpty()) {
                        putAll(params)
                    }
                }
                processHomework(activity, scanType, data, paramsEn, cb)
            }

            "HOMEWORK_EN_3" -> {
                val paramsEn = HashMap<String, String>().apply {
                    put("grade", "3")
                    if (!params.isNullOrEmpty()) {
                        putAll(params)
                    }
                }
                processHomework(activity, scanType, data, paramsEn, cb)
            }

            "HOMEWORK_MATH" -> {
                processHomeworkMath(activity, scanType, data, params, cb)
            }

            "WORD",
            "QUESTION_SEARCH" -> {
                // These two types ignore params entirely.
                processWordQuestion(activity, scanType, data, cb)
            }

            "FILE", "WRONG_QUESTION" -> {
                processFileScan(activity, scanType, data, params, cb)
            }

            "TRANS" -> {
                processTranslate(activity, data, params, cb)
            }

            "COUNT",
            "COUNT_BY_YOLO4",
            "COUNT_BY_YOLO5_REBAR" -> {
                processYoloCount(activity, scanType, data, params, cb)
            }

            "IMAGE_WATERMARK_SMART" -> {
                processWatermark(activity, data, cb)
            }

            "DOC_PDF_IMG",
            "DOC_PDF_PPT",
            "DOC_PDF_WORD",
            "DOC_PDF_EXCEL",
            "DOC_WORD_PDF",
            "DOC_WORD_IMG",
            "DOC_EXCEL_PDF" -> {
                processDocConvert(activity, scanType, data, params, cb)
            }

            "CERT_VEHICLE",
            "CERT_HOUSEHOLD",
            "CERT_BANK",
            "CERT_BUSINESS",
            "CERT_ID",
            "CERT_ID2",
            "CERT_DRIVER",
            "CERT" -> {
                // Certificate types do no upload here; the bean is shown as it is.
                processCert(data, params, cb)
            }

            "INVOICE_VERIFY" -> {
                processInvoiceVerify(activity, data, cb)
            }
            "HANDWRITE" -> {
                processHandwrite(activity, data, params, cb)
            }
            "AREA" -> {
                processArea(data, params, cb)
            }
            "PDF" -> {
                processPicToPdf(activity, data, params, cb)
            }

            else -> {
                cb?.onFail("")
            }
        }
    }

    /**
     * Any type other than "AUDIO_TRANS" returns without calling cb, so the caller gets no success
     * or failure.
     */
    fun dispatchAudioTrans(
        activity: FragmentActivity,
        scanType: String?,
        params: Map<String, String>? = null,
        cb: IProcessorCallback2<String>? = null
    ) {
        if (scanType == "AUDIO_TRANS") {
            runAudioTrans(activity, params, cb)
        }
    }

    /**
     * Success is reported as soon as the screen is started; no upload is done.
     */
    private fun processArea(data: ScanResultBean, params: Map<String, String>?, cb: IProcessorCallback? = null) {
        AreaCalcActivity.start(data, params)
        cb?.onSuccess()
    }

    private fun processPicToPdf(
        activity: FragmentActivity,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        createScanBox("PDF")
            .setFilePath(data.filePath)
            .addParam("mediaType", FileUtils.guessMimeType(data.filePath))
            .submit(activity, PicToPdfCallback(data, cb, params))
    }

    private fun runAudioTrans(
        activity: FragmentActivity,
        params: Map<String, String>?,
        cb: IProcessorCallback2<String>? = null
    ) {
        // A missing action becomes "" below. Action "1" with a non-empty audio path sets up file
        // transcription, and action "2" sets up text translation. Any other value submits a box
        // that carries only the action param.
        val action = params?.get("action")
        val audioFilePath = params?.get("audioFilePath") ?: ""
        val scanBox = createScanBox("AUDIO_TRANS")
        // Each optional param falls back to "" rather than being left out, so the server always
        // receives every key for the chosen action.
        if ( action == "1" && audioFilePath.isNotEmpty()) {
            //文件转译
            scanBox.setFilePath(audioFilePath)
                .addParam("type", params?.get("type") ?: "")
                .addParam("statisticsType", params?.get("statisticsType") ?: "")
                .addParam("mediaType", params?.get("mediaType") ?: "")
        } else if (action == "2") {
            scanBox.setTranslate()
                .addParam("text", params?.get("text") ?: "")
                .addParam("sourceLanguage", params?.get("srcLang") ?: "")
                .addParam("targetLanguage", params?.get("tarLang") ?: "")
        }

        scanBox.clearPaths()
            .addParam("action", action ?: "")
            .submit(activity, AudioTransCallback(cb))

    }

    /**
     * The file path itself becomes the scan title before the result screen opens; then success and
     * the statistics event follow.
     */
    private fun processCert(data: ScanResultBean, params: Map<String, String>?, cb: IProcessorCallback? = null) {
        ScanDataManager.setScanTitle(data, data.filePath)
        FileResultActivity.start(data, params)
        cb?.onSuccess()

        StatisticsHolder.StatisticsTracker.trackEvent(
            StatisticsHolder.instance,
            data.statisticsType
        )

    }

    private fun processYoloCount(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>? = null,
        cb: IProcessorCallback? = null
    ) {
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .submit(activity, CountResultCallback(data, params, cb))
    }

    private fun processDocConvert(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        val scanBox = createScanBox(scanType)
        // Any paths are cleared first, so only the source chosen below is sent.
        scanBox.clearPaths()

        val srcUri = params?.get("srcUri")
        // A caller-given srcUri wins over the local file. The if expression yields whichever
        // source was set, so the MIME type is guessed from the same value: srcUri ".../a.docx"
        // gives the docx type even when the local path is an image.
        if (srcUri.isNullOrEmpty()) {
            scanBox.setFilePath(data.filePath)
            data.filePath
        } else {
            scanBox.setUrl(srcUri)
            srcUri
        }.run {
            scanBox.addParam("mediaType", FileUtils.guessMimeType(this))
        }
        // srcExt is sent as "" when the caller gave none.
        scanBox.addParam("srcExt", params?.get("srcExt") ?: "")
            .submit(activity, DocConvertScanCallback(data, cb, params))
    }

    private fun processFileScan(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .addParam("mediaType", FileUtils.guessMimeType(data.filePath))
            .addParam("srcExt", params?.get("srcExt") ?: "")
            .submit(activity, FileScanCallback(data, cb, params))
    }

    private fun processHandwrite(
        activity: FragmentActivity,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback?
    ) {
        // The processed image goes to SaveImageCallback, which takes the activity as well as the
        // bean.
        createScanBox("HANDWRITE")
            .setFilePath(data.filePath)
            .submit(activity, SaveImageCallback(activity, data, params, cb))
    }

    private fun processHomework(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>,
        cb: IProcessorCallback?
    ) {
        // Only grade is sent with the request; the whole merged map goes to the callback.
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .addParam("grade", params["grade"] ?: "")
            .submit(activity, HomeworkEnCallback(data, params, cb))
    }

    private fun processRecognition(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        // Recognition types use submitRecognize rather than submit.
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .submitRecognize(activity, ObjectsRecognizeCallback(data, params, cb))
    }

    private fun processHomeworkMath(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .submit(activity, HomeworkMathCallback(data, params, cb))
    }

    private fun processInvoiceVerify(
        activity: FragmentActivity,
        data: ScanResultBean,
        cb: IProcessorCallback? = null
    ) {
        val scanBox = createScanBox("INVOICE_VERIFY")
        // A URL is sent as a URL and anything else as a local file. dispatch has already made sure
        // that a non-URL path exists.
        if (URLUtil.isValidUrl(data.filePath)) {
            scanBox.setUrl(data.filePath)
        } else {
            scanBox.setFilePath(data.filePath)
        }
        // The MIME type and extension always come from filePath, whether it was sent as a URL or a
        // file.
        scanBox.addParam("mediaType", FileUtils.guessMimeType(data.filePath))
            .addParam("srcExt", FileUtils.getFileExt(data.filePath))
            .submit(activity, SaveJsonCallback(cb, data, activity))
    }

    private fun processWatermark(
        activity: FragmentActivity,
        data: ScanResultBean,
        cb: IProcessorCallback? = null
    ) {
        // The source is chosen as in processInvoiceVerify, but the result goes to
        // ImageScanCallback.
        val scanBox = createScanBox("IMAGE_WATERMARK_SMART")
        if (URLUtil.isValidUrl(data.filePath)) {
            scanBox.setUrl(data.filePath)
        } else {
            scanBox.setFilePath(data.filePath)
        }
        scanBox.addParam("mediaType", FileUtils.guessMimeType(data.filePath))
            .addParam("srcExt", FileUtils.getFileExt(data.filePath))
            .submit(activity, ImageScanCallback(cb, data))
    }

    private fun processWordQuestion(
        activity: FragmentActivity,
        scanType: String,
        data: ScanResultBean,
        cb: IProcessorCallback? = null
    ) {
        createScanBox(scanType)
            .setFilePath(data.filePath)
            .submit(activity, TextRecognizeFallbackCallback(data, cb))
    }

    private fun processTranslate(
        activity: FragmentActivity,
        data: ScanResultBean,
        params: Map<String, String>?,
        cb: IProcessorCallback? = null
    ) {
        // Missing srcLang or tarLang is sent as "" instead of being left out.
        createScanBox("TRANS")
            .setFilePath(data.filePath)
            .addParam("sourceLanguage", params?.get("srcLang") ?: "")
            .addParam("targetLanguage", params?.get("tarLang") ?: "")
            .submit(activity, TextRecognizeCallback(data, cb))
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, so every ScanProcessor shares the one
         * uploader set on UploadClient.instance.
         */
        init {
            UploadClient.instance.setFileUploader(object : FileUploader {
                // Wraps the arguments in one request object for uploadFile and returns its result
                // unchanged, which may be null.
                override suspend fun upload(type: String, statisticsType: String?, file: File, mimeType: String): String? {
                    return uploadFile(
                        UploadFileRequestData(
                            type = type,
                            statisticsType = statisticsType,
                            file = file,
                            mimeType = mimeType
                        )
                    )
                }
            })
        }
    }
}
