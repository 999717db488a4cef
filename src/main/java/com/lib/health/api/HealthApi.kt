/*
 * Retrofit interface with a GET that reads person data and a POST that sends a
 * SubmitPersonInfoReqData body; both answer with an ObservableHelper of PersonData.
 */
package com.lib.health.api

import com.lib.health.bean.PersonData
import com.lib.health.bean.SubmitPersonInfoReqData
import reactive.ObservableHelper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HealthApi {

    @GET("/app/health/info")
    fun getPersonInfo(): reactive.ObservableHelper<PersonData>

    /**
     * 提交个人数据
     */
    @POST("/app/health/save")
    fun submitPersonInfo(@Body req: SubmitPersonInfoReqData): reactive.ObservableHelper<PersonData>
}
