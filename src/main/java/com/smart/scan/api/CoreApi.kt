/*
 * Declares the Retrofit POST endpoints for watermark removal, task record queries and invite
 * binding, each sending its request object as the body. CoreRequestKt reaches these through
 * ApiClient.coreApi and wraps the watermark and record calls for coroutines.
 */
package com.smart.scan.api

import com.smart.scan.api.bean.ImageRemoveWatermarkRequestData
import com.smart.scan.api.bean.RecordTasksRequestData
import com.smart.scan.api.bean.TaskResult
import com.smart.scan.api.bean.TasksData

import invite.BindInviteRequestData

import reactive.ObservableHelper

import retrofit2.http.Body
import retrofit2.http.POST

interface CoreApi {

    @POST("/app/feature/watermark")
    fun imageWatermark(@Body requestData: ImageRemoveWatermarkRequestData): ObservableHelper<TaskResult>

    @POST("/app/task/queryRecord")
    fun queryRecord(@Body requestData: RecordTasksRequestData): ObservableHelper<TasksData>

    @POST("/app/invite/bind")
    fun bindInviteCode(@Body requestData: BindInviteRequestData): ObservableHelper<Any>

}
