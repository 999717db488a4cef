package com.lib.bizcommon.api

import com.lib.bizcommon.bean.AddOneResultData
import com.lib.bizcommon.bean.AddOneResultReqData
import com.lib.bizcommon.bean.DelOneResultReqData
import com.lib.bizcommon.bean.FetchResultListReqData
import com.lib.bizcommon.bean.ResultListData
import com.lib.bizcommon.bean.UpdateOneResultReqData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Result records kept on the server for the signed-in user (cloud sync, health records).
 */
interface ResultsApi {

    @POST("/app/result/change")
    fun fetchChangeResult(@Body reqData: FetchResultListReqData): Observable<ResultListData>

    @POST("/app/result/list")
    fun fetchResultList(@Body reqData: FetchResultListReqData): Observable<ResultListData>

    @POST("/app/result/add")
    fun addOneResult(@Body reqData: AddOneResultReqData): Observable<AddOneResultData>

    @POST("/app/result/update")
    fun updateOneResult(@Body reqData: UpdateOneResultReqData): Observable<Boolean>

    @POST("/app/result/delete")
    fun deleteOneResult(@Body reqData: DelOneResultReqData): Observable<Boolean>
}
