/*
 * Provides one shared client for the home screen's server calls. getHomeApi reads a field of a
 * nested holder class, and that class is only initialized on first access, so the HttpClient is
 * built and bound to HomeApi once, when it is first needed. HomeApi declares each endpoint as an
 * annotated method whose Call wraps a typed Response.
 */
package com.smart.scan.homepage.home.api;

import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;
import com.smart.scan.homepage.tutorial.data.TutorialInfoData;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.GET;
import com.smart.scan.library.http.HEADER;
import com.smart.scan.library.http.HttpClient;
import com.smart.scan.library.http.JsonBody;
import com.smart.scan.library.http.POST;
import com.smart.scan.library.http.POSTJSON;
import com.smart.scan.library.http.RequestParamsNoEncrypt;
import com.smart.scan.library.http.bean.Response;

import java.util.Map;

/**
 * Http请求初始化
 */
public class HomeApiHolder {

    public static HomeApi getHomeApi(){
        return ApiInstanceHolder.api;
    }

    private static class ApiInstanceHolder {
        /**
         * Initialized the first time getHomeApi reads it, and reused for every later call.
         */
        public static final HomeApi api = new HttpClient.Builder().build().create(HomeApi.class);
    }

    public interface HomeApi {

        /**
         * 获取页面配置
         */
        @GET("/app/config/index")
        Call<Response<HomeInfoEntity>> getHomeConfigInfo();


        /**
         * 获取二级-工具页面配置
         */
        @GET("/app/config/tools")
        Call<Response<ToolInfoEntity>> getToolsInfo();

        /**
         * Fetches the tutorial page configuration.
         */
        @GET("/app/config/tutorials")
        Call<Response<TutorialInfoData>> getTutorialInfo();

        /**
         * 获取权限信息
         */
        @POST("/app/feature/auth")
        @POSTJSON
        @RequestParamsNoEncrypt
        Call<Response<Object>> featureAuth(@HEADER Map<String, String> Header, @JsonBody String data);
    }
}
