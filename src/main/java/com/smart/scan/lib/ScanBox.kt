/*
 * Collects one scan input (a file, bytes, bitmap or content URI) plus string params, and routes it
 * by scan type to a recognition, counting, upload-and-convert or local handler. Callers configure
 * it through chainable setters, then call submit or submitRecognize. These check network and
 * input, read any URI into bytes, enforce a 20 MB limit on document conversions, may compress, and
 * then call dispatch on an IO coroutine. The input fields act as lazy caches: getBitmap, toFile
 * and toBytes each fill their own form from another one on first request, and later calls reuse
 * it. Results and errors go back through the given callback, with negative codes for checks that
 * fail before or around the request.
 */
package com.smart.scan.lib

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.lib.base.util.FileUtils
import com.lib.service_count.ICountService
import com.smart.scan.lib.data.AreaData
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.lib.request.ScanRequest
import com.smart.scan.lib.utils.ImageProcessor
import com.smart.scan.lib.utils.ScanException

import app.constant.ModelTypes
import app.scan.api.ScanUploader
import app.scan.image.CacheFiles

import util.Base64Utils
import util.BitmapCodec
import util.NetworkUtils

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanBox(mScanType: String) {
    private val scanType: String = mScanType
    /**
     * Read only by loadFromUri, which copies the content into imgBytes; a non-empty value also
     * satisfies hasInput on its own.
     */
    private var uri: String? = null
    private var imgFile: File? = null
    private var imgBytes: ByteArray? = null
    private var imgBitmap: Bitmap? = null
    /**
     * When true, the submit paths report onCompressSuccess without calling processCompress, so no
     * compression runs.
     */
    private var skipCompress: Boolean = false
    /**
     * Set only by setTranslate and read only by hasInput, where it lets a box with no image pass
     * the input check.
     */
    private var alreadyCompressed: Boolean = false

    /**
     * Keeps insertion order, and addParam overwrites an existing key. Dispatch reads srcExt and
     * action from it, and AUDIO_TRANS removes action before the map is forwarded.
     */
    private val params = LinkedHashMap<String, String>()

    val typeName: String
        get() = scanType

    fun addParam(key: String, value: String) = apply { params[key] = value }

    fun hasInput(): Boolean {
        return alreadyCompressed || imgFile != null || imgBytes != null || imgBitmap != null || !uri.isNullOrEmpty()
    }

    /**
     * A null or empty map does nothing; on duplicate keys the incoming value wins.
     */
    fun addParams(map: Map<String, String>?) = apply {
        if (!map.isNullOrEmpty()) {
            params.putAll(map)
        }
    }

    /**
     * Throws ScanException for an empty type on the caller's thread; everything else runs on
     * Dispatchers.IO and reports through callback, and a null callback drops every outcome. Image
     * recognizers send getBase64 of the input, while file-based types upload first and use the
     * returned URL.
     */
    suspend fun <T : OutputItemData?> dispatch(context: Context, callback: IScanObjectCallback<T>?) {

        if (scanType.isEmpty()) throw ScanException("scan type is empty")

        withContext(Dispatchers.IO) {

            when (scanType) {
                "RECOG_PLANT_REAL" -> ScanRequest.detectPlant2(getBase64(), AnimalPlantDispatchCallback(callback, this@ScanBox))
                "RECOG_ANIMAL_REAL" -> ScanRequest.detectAnimal2(getBase64(), AnimalPlantDispatchCallback2(callback, this@ScanBox))

                "RECOG_CURRENCY" -> ScanRequest.detectCurrency2(getBase64(), CurrencyDispatchCallback(callback, this@ScanBox))
                "RECOG_FOOD" -> ScanRequest.detectFood2(getBase64(), FoodDispatchCallback(callback, this@ScanBox))
                "RECOG_FRUIT" -> ScanRequest.detectFruit2(getBase64(), FruitsDispatchCallback(callback, this@ScanBox))
                "RECOG_LANDMARK" -> ScanRequest.detectLandmark2(getBase64(), LandmarkDispatchCallback(callback, this@ScanBox))
                "RECOG_LOGO" -> ScanRequest.detectLogo2(getBase64(), LogoDispatchCallback(callback, this@ScanBox))
                "RECOG_WINE" -> ScanRequest.detectWine2(getBase64(), WineDispatchCallback(callback, this@ScanBox))
                "RECOG_SCENE" -> ScanRequest.detectScene2(getBase64(), SceneDispatchCallback(callback, this@ScanBox))

                "COUNT_BY_YOLO4" -> {
                    // The elvis branch reports -999 whenever the chain yields null, for example
                    // when getInstance returns null; counting works on the decoded bitmap, not on
                    // Base64.
                    ICountService.getInstance()?.count(context, "yolo4", getBitmap(), CountDispatchCallback(callback, this@ScanBox))
                            ?: callback?.onFail(scanType, -999, "不支持该功能")
                }

                "COUNT_BY_YOLO5_REBAR" -> {
                    ICountService.getInstance()?.count(context, "yolo5_rebar", getBitmap(), CountDispatchCallback2(callback, this@ScanBox))
                            ?: callback?.onFail(scanType, -999, "不支持该功能")
                }

                "TRANS" -> ScanRequest.translateWord(getBase64(), params, TextDispatchCallback(callback, this@ScanBox))

                "QUESTION_SEARCH", "WORD" ->
                    ScanRequest.recognizeText(getBase64(), TextDispatchCallback(callback, this@ScanBox))

                "HANDWRITE" -> {
                    ScanRequest.eraseHandWriting(getBase64(), FileDispatchCallback(callback, this@ScanBox))
                }

                "HOMEWORK_MATH" -> {
                    ScanRequest.homeworkMath2(scanType, getBase64(), MathItemDispatchCallback(callback, this@ScanBox))
                }

                "HOMEWORK_EN_1", "HOMEWORK_EN_2", "HOMEWORK_EN_3" -> {
                    // The three English homework types share one request; scanType and params are
                    // forwarded unchanged.
                    ScanRequest.homeworkEnglish(scanType, params, getBase64(), CompositionDispatchCallback(callback, this@ScanBox))
                }

                "INVOICE_VERIFY" -> {
                    val srcExt = params["srcExt"]
                    // If no file exists yet, toFile writes the bytes to cache using srcExt as the
                    // extension; a null result means no usable input and is reported as -2.
                    val file = toFile(context, srcExt)
                    if (file == null) {
                        callback?.onFail(scanType, -2, "input check failed")
                    } else {
                        // A null or empty URL from upload2 is reported as -4.
                        val uploadUrl = ScanUploader.upload2(scanType, params, file)
                        if (uploadUrl.isNullOrEmpty()) {
                            callback?.onFail(scanType, -4, "文件上传失败")
                        } else {
                            val resp = ScanRequest.verifyInvoice(uploadUrl)
                            // Verification returns its response synchronously, and its data is
                            // cast unchecked to OutputData<T>, so a mismatched T shows up only
                            // where the caller uses the result.
                            if (resp.isOk) {
                                callback?.onSuccess(scanType, resp.data as OutputData<T>);
                            } else {
                                callback?.onFail(scanType, resp.code, resp.msg);
                            }
                        }
                    }
                }

                "AUDIO_TRANS" -> {
                    val action = params["action"]
                    // Removing action keeps it out of the params sent to upload2 or translateText.
                    // A second dispatch on the same box therefore finds no action and fails with
                    // -5.
                    params.remove("action")
                    when (action) {
                        "1" -> {
                            val file = toFile(context, params["srcExt"])
                            if (file == null) {
                                callback?.onFail(scanType, -2, "input check failed")
                            } else {
                                val uploadUrl = ScanUploader.upload2(scanType, params, file)
                                if (uploadUrl.isNullOrEmpty()) {
                                    callback?.onFail(scanType, -4, "文件上传失败")
                                } else {
                                    ScanRequest.recognizeAudio(uploadUrl, StringResultDispatchCallback2(callback, this@ScanBox))
                                }
                            }
                        }

                        "2" -> {
                            // Text translation uses only params; no image or file is read.
                            ScanRequest.translateText(params, StringResultDispatchCallback(callback, this@ScanBox))
                        }

                        else -> {
                            callback?.onFail(scanType, -5, "未知行为")
                        }
                    }
                }

                "WRONG_QUESTION", "FILE" -> {
                    // Same upload flow as invoice verification, but the result arrives through
                    // fileScan2's callback, and params are forwarded to it.
                    val file = toFile(context, params["srcExt"])
                    if (file == null) {
                        callback?.onFail(scanType, -2, "input check failed")
                    } else {
                        val uploadUrl = ScanUploader.upload2(scanType, params, file)
                        if (uploadUrl.isNullOrEmpty()) {
                            callback?.onFail(scanType, -4, "文件上传失败")
                        } else {
                            ScanRequest.fileScan2(uploadUrl, params, UploadedFileDispatchCallback(callback, this@ScanBox))
                        }
                    }
                }

                "DOC_PDF_WORD", "PDF", "DOC_WORD_IMG", "DOC_WORD_PDF",
                "DOC_PDF_IMG", "DOC_PDF_PPT", "DOC_EXCEL_PDF", "DOC_PDF_EXCEL" -> {
                    val srcExt = params["srcExt"]
                    val file = toFile(context, srcExt)
                    if (file == null) {
                        callback?.onFail(scanType, -2, "input check failed")
                    } else {
                        val uploadUrl = ScanUploader.upload2(scanType, params, file)
                        if (uploadUrl.isNullOrEmpty()) {
                            callback?.onFail(scanType, -4, "文件上传失败")
                        } else {
                            // Passing scanType lets one branch serve all eight conversion types.
                            ScanRequest.convertDocument(scanType, uploadUrl, UploadedFileDispatchCallback(callback, this@ScanBox))
                        }
                    }
                }

                "IMAGE_WATERMARK_SMART" -> {
                    val srcExt = params["srcExt"]
                    val file = toFile(context, srcExt)
                    if (file == null) {
                        callback?.onFail(scanType, -2, "input check failed")
                    } else {
                        val uploadUrl = ScanUploader.upload2(scanType, params, file)
                        if (uploadUrl.isNullOrEmpty()) {
                            callback?.onFail(scanType, -4, "文件上传失败")
                        } else {
                            val resp = ScanRequest.removeWatermark(uploadUrl)
                            if (resp.isOk) {
                                callback?.onSuccess(scanType, resp.data as OutputData<T>);
                            } else {
                                callback?.onFail(scanType, resp.code, resp.msg);
                            }
                        }
                    }
                }

                "AREA" -> {
                    // Handled locally with no request; AreaData wraps the decoded bitmap, which is
                    // null when no image form is present.
                    callback?.onSuccess(scanType, AreaData(getBitmap()) as OutputData<T>)
                }

                else -> callback?.onFail(scanType, -999, "不支持该功能")
            }

        }
    }

    /**
     * Decodes once and caches the result, with bytes taking priority over the file, so after
     * loadFromUri the URI content wins. An existing bitmap is returned unchanged.
     */
    fun getBitmap(): Bitmap? {
        if (imgBitmap == null && imgBytes != null) {
            imgBitmap = BitmapCodec.decodeBytes(imgBytes!!)
        }
        if (imgBitmap == null && imgFile != null) {
            imgBitmap = BitmapCodec.decodeFile(imgFile!!)
        }
        return imgBitmap
    }

    /**
     * Returns an existing file as is; otherwise it saves the bytes (with ext) or the bitmap to the
     * cache and keeps that file. ext is used only when saving bytes.
     */
    fun toFile(context: Context, ext: String? = ""): File? {
        if (imgFile == null && imgBytes != null) {
            imgFile = File(CacheFiles.saveBytes(context, imgBytes!!, ext))
        }
        if (imgFile == null && imgBitmap != null) {
            imgFile = File(CacheFiles.saveBitmap(context, imgBitmap!!))
        }
        return imgFile
    }

    /**
     * Prefers existing bytes, then reads the file, then encodes the bitmap; the result is cached,
     * so later changes to the file are not seen.
     */
    fun toBytes(): ByteArray? {
        if (imgBytes == null && imgFile != null) {
            imgBytes = FileUtils.fileToBytes(imgFile!!)
        }
        if (imgBytes == null && imgBitmap != null) {
            imgBytes = BitmapCodec.bitmapToBytes(imgBitmap!!)
        }
        return imgBytes
    }

    fun setFilePath(imgPath: String?): ScanBox {
        // A null or empty path leaves the current file untouched.
        if (!imgPath.isNullOrEmpty()) imgFile = File(imgPath)
        return this
    }

    /**
     * Measures the first form present in the order bytes, file, bitmap, and returns 0 when there
     * is no input.
     */
    fun getSize(): Long {
        if (imgBytes != null) return BitmapCodec.bytesSize(imgBytes!!)
        if (imgFile != null) return BitmapCodec.fileSize(imgFile!!)
        if (imgBitmap != null) return BitmapCodec.bitmapSize(imgBitmap!!)
        return 0
    }

    fun getBase64(): String {
        // Encodes whatever toBytes yields, which is null when no image form is set.
        return Base64Utils.encode(toBytes())
    }

    fun setBitmap(imgBmp: Bitmap): ScanBox {
        imgBitmap = imgBmp
        return this
    }

    fun setFile(imgFile: File): ScanBox {
        this.imgFile = imgFile
        return this
    }

    fun setUrl(uri: String): ScanBox {
        this.uri = uri
        return this
    }

    fun setBytes(imgData: ByteArray): ScanBox {
        imgBytes = imgData
        return this
    }

    /**
     * Follows the same flow as submit, but wraps the list callback in CompressCallback so dispatch
     * can use its object-callback interface. The early checks report on the caller's thread; later
     * outcomes arrive on an IO thread.
     */
    fun <T : OutputItemData?> submitRecognize(context: Context, callback: IScanListCallback<T>?) {

        if (!NetworkUtils.isAvailable(context)) {
            callback?.onFail(scanType, -1, "context error")
            return
        }

        if (!hasInput()) {
            callback?.onFail(scanType, -2, "input check failed")
            return
        }

        // A fresh scope not tied to any lifecycle, so the work keeps running after the caller is
        // gone.
        CoroutineScope(Dispatchers.IO).launch {

            // Runs before the size check so URI-only input gets measured; a read failure is
            // printed and leaves imgBytes as it was.
            loadFromUri(context)

            // 文档类型文件大小上限 20MB
            if (ModelTypes.isDocumentConversion(scanType) && getSize() > 20 * 1024 * 1024) {
                // For example, a 25 MB PDF gives 26,214,400 > 20,971,520 and stops here with -3;
                // non-document types skip this limit.
                callback?.onFail(scanType, -3, "文件过大")
                return@launch
            }

            try {
                // processCompress returns false only for document conversions, so those never get
                // onCompressSuccess. With bytes-only input under the size limit, the reported path
                // is null.
                if (skipCompress || processCompress(context)) {
                    callback?.onCompressSuccess(imgFile?.absolutePath)
                }
            } catch (e: Exception) {
                // An exception during compression is only printed; dispatch still runs with
                // whatever input remains.
                e.printStackTrace()
            }

            dispatch(context, CompressCallback(callback, this@ScanBox))

        }

    }

    /**
     * Compresses only when ImageProcessor.exceedsMaxSize accepts the current size, yet returns
     * true for every non-document type whether or not compression happened.
     */
    suspend fun processCompress(context: Context): Boolean {
        if (ModelTypes.isDocumentConversion(scanType)) {
            return false
        }
        if (ImageProcessor.exceedsMaxSize(getSize())) {
            // Writes bytes or bitmap out as a .jpg cache file first, so compressImage can work
            // from a file.
            var file = toFile(context, ".jpg")
            if (file == null) {
                val imgData = toBytes()
                if (imgData != null) {
                    imgFile = ImageProcessor.compressBytes(context, imgData)
                    clearMemoryData()
                }
            } else {
                imgFile = ImageProcessor.compressImage(context, file)
                // From here imgFile holds the compressed image and in-memory data is gone, so
                // getSize, toBytes and getBase64 all read the compressed file.
                clearMemoryData()
            }
        }
        return true
    }

    /**
     * Same flow as submitRecognize, except the object callback is passed to dispatch directly.
     */
    fun <T : OutputItemData?> submit(context: Context, callback: IScanObjectCallback<T>?) {

        if (!NetworkUtils.isAvailable(context)) {
            callback?.onFail(scanType, -1, "context error")
            return
        }

        if (!hasInput()) {
            callback?.onFail(scanType, -2, "input check failed")
            return
        }

        CoroutineScope(Dispatchers.IO).launch {

            loadFromUri(context)

            // 文档类型文件大小上限 20MB
            if (ModelTypes.isDocumentConversion(scanType) && getSize() > 20 * 1024 * 1024) {
                callback?.onFail(scanType, -3, "文件过大")
                return@launch
            }

            try {
                if (skipCompress || processCompress(context)) {
                    callback?.onCompressSuccess(imgFile?.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dispatch(context, callback)

        }

    }

    /**
     * Copies the URI's content into imgBytes and replaces any bytes set before. Because bytes come
     * first in getSize, toBytes and getBitmap, the URI content is what gets measured and sent.
     */
    private fun loadFromUri(context: Context) {
        val uriString = uri
        if (!uriString.isNullOrEmpty()) {
            try {
                val uri = Uri.parse(uriString)
                val parcelFileDescriptor: ParcelFileDescriptor? = context.getContentResolver().openFileDescriptor(uri, "r")
                if (parcelFileDescriptor != null) {
                    imgBytes = FileUtils.streamToBytes(FileInputStream(parcelFileDescriptor.fileDescriptor))
                }
                parcelFileDescriptor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only bytes and bitmap are dropped; imgFile and uri stay.
     */
    fun clearPaths() = apply { clearMemoryData() }

    // 压缩后只保留文件，释放内存中的数据
    fun clearMemoryData() {
        imgBytes = null
        imgBitmap = null
    }

    fun setSkipCompress(): ScanBox {
        skipCompress = true
        return this
    }

    /**
     * Marks input as present for hasInput even when no image is set.
     */
    fun setTranslate(): ScanBox {
        alreadyCompressed = true
        return this
    }

}
