package com.lib.bizcommon.api

import com.lib.bizcommon.bean.GetUploadUrlRequestData
import com.lib.bizcommon.bean.UploadUrlData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Upload in two steps: ask for an upload URL, then PUT the file there.
 */
interface UploadApi {

    @POST("/app/upload/url")
    fun getUploadUrl(@Body data: GetUploadUrlRequestData): Observable<UploadUrlData>

    @PUT
    fun upload(@Url url: String, @Body body: RequestBody): Observable<Any>
}
