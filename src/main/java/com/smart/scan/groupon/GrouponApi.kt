/*
 * Declares two groupon HTTP endpoints: a POST with a JSON body that returns payment data, and a
 * GET that returns the groupon configuration.
 */
package com.smart.scan.groupon

import com.smart.scan.library.http.Call
import com.smart.scan.library.http.GET
import com.smart.scan.library.http.JsonBody
import com.smart.scan.library.http.POST
import com.smart.scan.library.http.POSTJSON
import com.smart.scan.library.http.bean.Response

internal interface GrouponApi {
    @POST("/app/vip/buy")
    @POSTJSON
    fun toPay(@JsonBody paramsJson: String?): Call<Response<PayData?>?>?

    @GET("/app/config/groupon")
    fun getGrouponConfig(): Call<Response<GrouponConfigData?>?>?
}
