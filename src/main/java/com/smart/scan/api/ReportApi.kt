/*
 * Declares the two report endpoints as Retrofit calls: one posts parameters for a finished report,
 * the other asks whether a report is needed.
 */
package com.smart.scan.api

import com.smart.scan.report.NeedReportData

import params.RequestParams

import reactive.ObservableHelper

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ReportApi {

    @POST("/app/vip/finishReport")
    fun finishReport(@Body body: RequestParams): ObservableHelper<Any>

    @GET("/app/vip/needReport")
    fun needReport(): ObservableHelper<NeedReportData>

}
