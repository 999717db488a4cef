package com.lib.bizcommon.api

import com.lib.bizcommon.bean.FeedbackConfigData

import io.reactivex.Observable

import retrofit2.http.GET

interface FeedbackApi {

    @GET("/app/feedback/config")
    fun fetchConfig(): Observable<FeedbackConfigData>
}
