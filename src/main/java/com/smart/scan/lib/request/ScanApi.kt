/*
 * Declares the Retrofit service for the scan features, where each method maps to one POST endpoint
 * and Retrofit generates the implementation from these annotations. Request bodies take one of
 * three forms: a string map, a FileTagData object, or a prebuilt OkHttp RequestBody. The map and
 * the object are serialized by the converter registered on the Retrofit instance, while a
 * RequestBody is sent unchanged. Each reply is decoded into the data type inside the
 * ObservableHelper return, so that instance's call adapter must produce ObservableHelper. The
 * methods share no state and can be called in any order.
 */
package com.smart.scan.lib.request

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
import com.smart.scan.lib.data.SceneRecognizeData
import com.smart.scan.lib.data.StringResultData
import com.smart.scan.lib.data.TextRecognizeData
import com.smart.scan.lib.data.WineRecognizeData
import com.smart.scan.lib.data.homework.en.CompositionContext
import com.smart.scan.lib.data.homework.math.ItemData

import okhttp3.RequestBody

import reactive.ObservableHelper

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path begins with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path the base URL carries; a base ending in /api/ still sends recogWord to
 * /app/feature/recogWord on that host.
 */
interface ScanApi {
    @POST("/app/feature/recogWord")
    fun recogWord(@Body params: Map<String, String>): ObservableHelper<TextRecognizeData>

    /**
     * Despite its name, this posts to the imageTrans endpoint and decodes the reply into the same
     * TextRecognizeData type as recogWord.
     */
    @POST("/app/feature/imageTrans")
    fun transWord(@Body params: Map<String, String>): ObservableHelper<TextRecognizeData>

    /**
     * Text translation and audio recognition both decode into StringResultData rather than a
     * structured recognition type.
     */
    @POST("/app/feature/textTrans")
    fun textTrans(@Body params: Map<String, String>): ObservableHelper<StringResultData>


    @POST("/app/feature/audioRecog")
    fun audioRecog(@Body params: Map<String, String>): ObservableHelper<StringResultData>

    /**
     * Takes a FileTagData object instead of a map, so the converter serializes that object's
     * fields as the body.
     */
    @POST("/app/feature/watermarkSmart")
    fun removeWatermarkSmart(@Body params: FileTagData): ObservableHelper<StringResultData>

    /**
     * From here through fileScan, the caller builds the RequestBody and sets its content type,
     * because Retrofit adds no encoding of its own. Each of these replies decodes into
     * AsyncTaskData, not into converted file content.
     */
    @JvmSuppressWildcards
    @POST("/app/feature/pdfWord")
    fun pdfToWord(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/wordPdf")
    fun wordToPdf(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/wordImg")
    fun wordToImage(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/imagePdf")
    fun imageToPdf(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/pdfPpt")
    fun pdfToPpt(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/pdfExcel")
    fun pdfToExcel(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/excelPdf")
    fun excelToPdf(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/pdfImg")
    fun pdfToImage(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    @JvmSuppressWildcards
    @POST("/app/feature/fileScan")
    fun fileScan(@Body params: RequestBody): ObservableHelper<AsyncTaskData>

    //识图
    @POST("/app/feature/detectScene")
    fun detectScene(@Body params: Map<String, String>): ObservableHelper<SceneRecognizeData>

    //识图
    @POST("/app/feature/detectPlant")
    fun detectPlant(@Body params: Map<String, String>): ObservableHelper<AnimalPlantRecognizeData>

    @POST("/app/feature/detectFood")
    //识图，食物
    fun detectFood(@Body params: Map<String, String>): ObservableHelper<FoodRecognizeData>

    @POST("/app/feature/detectAnimal")
    //识图，动物
    fun detectAnimal(@Body params: Map<String, String>): ObservableHelper<AnimalPlantRecognizeData>

    @POST("/app/feature/detectCurrency")
    //识图，货币
    fun detectCurrency(@Body params: Map<String, String>): ObservableHelper<CurrencyRecognizeData>

    @POST("/app/feature/detectFruit")
    //识图，水果
    fun detectFruit(@Body params: Map<String, String>): ObservableHelper<FruitsRecognizeData>

    @POST("/app/feature/detectLandmark")
    //识图，地标
    fun detectLandmark(@Body params: Map<String, String>): ObservableHelper<LandmarkRecognizeData>

    @POST("/app/feature/detectLogo")
    //识图，logo
    fun detectLogo(@Body params: Map<String, String>): ObservableHelper<LogoRecognizeData>

    @POST("/app/feature/detectWine")
    //识图，酒
    fun detectWine(@Body params: Map<String, String>): ObservableHelper<WineRecognizeData>

    @POST("/app/feature/handwrite")
    //手写擦除
    fun handWritingErasure(@Body params: Map<String, String>): ObservableHelper<FileData>

    /**
     * The math and English homework calls use the same map body but decode into homework types
     * from their own packages.
     */
    @POST("/app/feature/math")
    fun homeworkMath(@Body params: Map<String, String>): ObservableHelper<ItemData>

    @POST("/app/feature/english")
    fun homeworkEn(@Body params: Map<String, String>): ObservableHelper<CompositionContext>

    /**
     * Like removeWatermarkSmart, this sends a FileTagData body rather than a map.
     */
    @POST("/app/feature/invoiceVerify")
    fun invoiceVerify(@Body body: FileTagData): ObservableHelper<InvoiceVerifyData>
}
