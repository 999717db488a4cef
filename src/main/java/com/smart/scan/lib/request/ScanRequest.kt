/*
 * Single entry point for the scan features: each public method checks its input, builds a
 * parameter map, calls the matching scanApi endpoint from ScanApiProvider, and subscribes a
 * per-feature subscriber that reports to a RequestCallback. A null or empty input string ends the
 * call at once with code -1, the fixed message and onCompleted, and no request is sent.
 * Subscribing and delivering results both use SchedulerProvider.io(), so callbacks run there and
 * not on the caller's thread. removeWatermark and verifyInvoice instead suspend on an RxSingle
 * whose emitter is completed by the subscriber.
 */
package com.smart.scan.lib.request

import androidx.collection.ArrayMap
import app.scan.api.EventReporter
import app.scan.api.ScanApiProvider
import com.lib.remote.RequestCallback
import com.smart.scan.lib.data.AnimalPlantRecognizeData
import com.smart.scan.lib.data.AsyncTaskData
import com.smart.scan.lib.data.CurrencyRecognizeData
import com.smart.scan.lib.data.FileData
import com.smart.scan.lib.data.FileTagData
import com.smart.scan.lib.data.FoodRecognizeData
import com.smart.scan.lib.data.FruitsRecognizeData
import com.smart.scan.lib.data.InvoiceVerifyData
import com.smart.scan.lib.data.LandmarkRecognizeData
import com.smart.scan.lib.data.LogoRecognizeData
import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.lib.data.SceneRecognizeData
import com.smart.scan.lib.data.StringResultData
import com.smart.scan.lib.data.TextRecognizeData
import com.smart.scan.lib.data.WineRecognizeData
import com.smart.scan.lib.data.homework.en.CompositionContext
import com.smart.scan.lib.data.homework.math.ItemData
import io.reactivex.SingleEmitter
import kotlinx.coroutines.rx2.await
import paramutils.RequestParamsUtils
import params.RequestParams
import params.StringList
import reactive.RxSingle
import schedulers.SchedulerProvider

object ScanRequest {

    /**
     * Sends the image under the "image" key to detectScene; the result reaches the callback
     * through SceneSubscriber, and the method itself returns nothing.
     */
    fun detectScene2(image: String?, callback: RequestCallback<SceneRecognizeData>) {
        // Null-safe emptiness test: for image = null the left side is null, and null != true
        // holds, so the call is rejected; for "" it is false, so the call is also rejected; only a
        // non-empty string such as "abc" gives true and continues.
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        // subscribeOn puts the network call on the io scheduler, and observeOn keeps the
        // subscriber's onNext and onFail on that scheduler too, so callback code does not run on
        // the caller's thread.
        ScanApiProvider.scanApi.detectScene(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(SceneSubscriber(callback))
    }

    /**
     * Same flow as detectScene2, but it calls detectCurrency and reports through
     * CurrencySubscriber.
     */
    fun detectCurrency2(image: String?, callback: RequestCallback<CurrencyRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectCurrency(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(CurrencySubscriber(callback))
    }

    /**
     * Animal and plant requests share AnimalPlantRecognizeData but use separate endpoints and
     * separate subscriber classes.
     */
    fun detectAnimal2(image: String?, callback: RequestCallback<AnimalPlantRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectAnimal(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(AnimalSubscriber(callback))
    }

    fun detectPlant2(image: String?, callback: RequestCallback<AnimalPlantRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectPlant(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(PlantSubscriber(callback))
    }

    /**
     * Posts the image to detectWine; WineSubscriber delivers the WineRecognizeData.
     */
    fun detectWine2(image: String?, callback: RequestCallback<WineRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectWine(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(WineSubscriber(callback))
    }

    fun detectFruit2(image: String?, callback: RequestCallback<FruitsRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectFruit(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(FruitsSubscriber(callback))
    }

    fun detectFood2(image: String?, callback: RequestCallback<FoodRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectFood(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(FoodSubscriber(callback))
    }

    fun detectLandmark2(image: String?, callback: RequestCallback<LandmarkRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectLandmark(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(LandmarkSubscriber(callback))
    }

    fun detectLogo2(image: String?, callback: RequestCallback<LogoRecognizeData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.detectLogo(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(LogoSubscriber(callback))
    }

    /**
     * Starts an asynchronous scan: format=1 and async=true are sent on every call, and the reply
     * type is AsyncTaskData.
     */
    fun fileScan2(file: String?, params: Map<String, String>, callback: RequestCallback<AsyncTaskData>) {
        if (file?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val requestParams = RequestParams().apply {
            put("file", file)
            put("format", 1)
            put("async", true)
            // Caller params are merged into the same RequestParams after the fixed file, format
            // and async entries.
            RequestParamsUtils.putAll(this, params)
        }
        ScanApiProvider.scanApi.fileScan(requestParams)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(FileScanSubscriber(callback))
    }

    /**
     * The type string picks the endpoint, and for "PDF" it also picks the parameter shape. For
     * example, type "DOC_PDF_WORD" with file "f" sends file=f, format=1 and async=true to
     * pdfToWord.
     */
    fun convertDocument(type: String, file: String?, callback: RequestCallback<AsyncTaskData>) {
        if (file?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        // This report runs before the type is matched, so a type outside the when list still
        // produces a request report, even though that call then ends below without any request
        // being sent.
        EventReporter.reportRequest(type, "document")
        val params = RequestParams().apply {
            // Only the image-to-PDF endpoint takes a list: the single file is wrapped in a
            // one-element StringList under "files", while every other type sends the bare string
            // under "file".
            if ("PDF" == type) {
                put("files", StringList().apply {
                    add(file)
                })
            } else {
                put("file", file)
            }
            put("format", 1)
            put("async", true)
        }
        // Maps each supported type to its scanApi call; any other string gives null, which is
        // handled just below.
        val task = when (type) {
            "DOC_WORD_PDF" -> ScanApiProvider.scanApi.wordToPdf(params)  // Word转PDF
            "DOC_PDF_WORD" -> ScanApiProvider.scanApi.pdfToWord(params)  // PDF转Word
            "DOC_PDF_EXCEL" -> ScanApiProvider.scanApi.pdfToExcel(params)  // PDF转Excel
            "DOC_EXCEL_PDF" -> ScanApiProvider.scanApi.excelToPdf(params)  // Excel转PDF
            "DOC_WORD_IMG" -> ScanApiProvider.scanApi.wordToImage(params)  // Word转图片
            "DOC_PDF_IMG" -> ScanApiProvider.scanApi.pdfToImage(params)  // PDF转图片
            "PDF" -> ScanApiProvider.scanApi.imageToPdf(params)  // 图片转PDF
            "DOC_PDF_PPT" -> ScanApiProvider.scanApi.pdfToPpt(params)  // PDF转PPT
            else -> null
        }
        if (task == null) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        // DocumentConvertSubscriber also receives the type, so EventReporter can record the
        // outcome against it.
        task.subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(DocumentConvertSubscriber(type, callback))
    }

    /**
     * Sends the image to handWritingErasure; the reply is FileData, delivered through
     * HandWritingErasureSubscriber.
     */
    fun eraseHandWriting(image: String?, callback: RequestCallback<FileData>) {
        if (image?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", image)
        }
        ScanApiProvider.scanApi.handWritingErasure(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(HandWritingErasureSubscriber(callback))
    }

    /**
     * base64 is sent under the "image" key; type is not sent to the server and only goes to
     * HomeworkMathSubscriber for event reporting.
     */
    fun homeworkMath2(type: String, base64: String?, callback: RequestCallback<ItemData>) {
        if (base64?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", base64)
        }
        ScanApiProvider.scanApi.homeworkMath(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(HomeworkMathSubscriber(type, callback))
    }

    /**
     * Extra caller params go into the same map as the image; type is used only for reporting in
     * HomeworkEnglishSubscriber.
     */
    fun homeworkEnglish(type: String, params: Map<String, String>, base64: String?, callback: RequestCallback<CompositionContext>) {
        if (base64?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val map = ArrayMap<String, String>().apply {
            put("image", base64)
            // putAll runs after the image is set, so a caller entry keyed "image" replaces the
            // base64 value; other keys are added as they are.
            putAll(params)
        }
        ScanApiProvider.scanApi.homeworkEn(map)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(HomeworkEnglishSubscriber(type, callback))
    }

    /**
     * Uses the same map layout as homeworkEnglish, with the image plus caller params and caller
     * keys taking precedence, and sends it to transWord; the reply reaches the callback as
     * TextRecognizeData.
     */
    fun translateWord(base64: String?, params: Map<String, String>, callback: RequestCallback<TextRecognizeData>) {
        if (base64?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val map = ArrayMap<String, String>().apply {
            put("image", base64)
            putAll(params)
        }
        ScanApiProvider.scanApi.transWord(map)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(TransWordSubscriber(callback))
    }

    /**
     * Image-only request to recogWord; its result type matches that of translateWord, but a
     * different subscriber delivers it.
     */
    fun recognizeText(base64: String?, callback: RequestCallback<TextRecognizeData>) {
        if (base64?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("image", base64)
        }
        ScanApiProvider.scanApi.recogWord(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(RecogWordSubscriber(callback))
    }

    /**
     * No input check here: params are sent as given, even when empty, so any rejection can only
     * come back through TextTransSubscriber's onFail.
     */
    fun translateText(params: Map<String, String>, callback: RequestCallback<StringResultData>) {
        ScanApiProvider.scanApi.textTrans(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(TextTransSubscriber(callback))
    }

    /**
     * Unlike the image methods, this one puts the string under the "file" key and sends it to
     * audioRecog; StringResultSubscriber delivers the StringResultData.
     */
    fun recognizeAudio(file: String?, callback: RequestCallback<StringResultData>) {
        if (file?.isNotEmpty() != true) {
            callback.onFail(-1, "数据异常")
            callback.onCompleted()
            return
        }
        val params = ArrayMap<String, String>().apply {
            put("file", file)
        }
        ScanApiProvider.scanApi.audioRecog(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(StringResultSubscriber(callback))
    }

    /**
     * Suspends until the subscriber started in emitRemoveWatermark fires the emitter that
     * RxSingle.create passes in, and await then resumes with that RespWrapper. Failures arrive as
     * values too, so callers inspect the wrapper rather than catch.
     */
    suspend fun removeWatermark(fileTag: String): RespWrapper<StringResultData> {
        return RxSingle.create<RespWrapper<StringResultData>> { emitRemoveWatermark(fileTag, it) }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .await()
    }

    /**
     * Subscribes the API call separately from the outer Single; the only link between the two is
     * the emitter handed to RemoveWatermarkSubscriber. fileTag is wrapped in FileTagData before
     * the call.
     */
    private fun emitRemoveWatermark(fileTag: String, emitter: SingleEmitter<RespWrapper<StringResultData>>) {
        ScanApiProvider.scanApi.removeWatermarkSmart(FileTagData(fileTag))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(RemoveWatermarkSubscriber(emitter))
    }


    /**
     * Follows the same await pattern as removeWatermark, but for invoiceVerify; the RespWrapper
     * holds InvoiceVerifyData on success, or code and message on failure.
     */
    suspend fun verifyInvoice(fileTag: String): RespWrapper<InvoiceVerifyData> {
        return RxSingle.create<RespWrapper<InvoiceVerifyData>> { emitInvoiceVerify(fileTag, it) }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .await()
    }

    private fun emitInvoiceVerify(fileTag: String, emitter: SingleEmitter<RespWrapper<InvoiceVerifyData>>) {
        ScanApiProvider.scanApi.invoiceVerify(FileTagData(fileTag))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(InvoiceVerifySubscriber(emitter))
    }
}
