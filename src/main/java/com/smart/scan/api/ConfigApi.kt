/*
 * Declares the Retrofit endpoints for app configuration: four GET calls for the mine, tools,
 * tutorials and home index data, plus POST calls for feature authorization and invitation cash
 * progress that send their request object as the body. Instances come from ApiClient.configApi, so
 * every call carries its common headers and query parameters.
 */
package com.smart.scan.api

import com.smart.scan.api.bean.BeInvitedTaskProgressData
import com.smart.scan.api.bean.BeInvitedTaskProgressRequestData
import com.smart.scan.api.bean.FeatureAuthRequestData
import com.smart.scan.api.bean.MineInfoData
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.tool.bean.ToolInfoEntity
import com.smart.scan.homepage.tutorial.data.TutorialInfoData

import reactive.ObservableHelper

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ConfigApi {

    @GET("/app/config/mine")
    fun getMineInfo(): ObservableHelper<MineInfoData>

    @GET("/app/config/tools")
    fun getToolsInfo(): ObservableHelper<ToolInfoEntity>

    @GET("/app/config/tutorials")
    fun getTutorialInfo(): ObservableHelper<TutorialInfoData>

    @GET("/app/config/index")
    fun getHomeConfig(): ObservableHelper<HomeInfoEntity>

    @POST("/app/feature/auth")
    fun featureAuth(@Body requestData: FeatureAuthRequestData): ObservableHelper<Any>

    @POST("/app/invite/cash/mine")
    fun getBeInvitedTaskProgressData(@Body requestData: BeInvitedTaskProgressRequestData): ObservableHelper<BeInvitedTaskProgressData>

}
