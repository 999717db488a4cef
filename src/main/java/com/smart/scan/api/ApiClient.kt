/*
 * Configures the shared networking layer and hands out service interfaces built from it. The
 * single remoteConfig object gives RemoteServiceFactory the base host, per-request headers and
 * query parameters, response decryption, error hooks and special endpoint lists. coreApi,
 * configApi and reportApi each pass that same config, along with the application context, to
 * createService. Headers and query values are read from user, statistics and trial state at the
 * moment each provider method runs, so changes in that state take effect without rebuilding
 * anything.
 */
package com.smart.scan.api

import android.os.Build

import com.lib.remote.RemoteConfig
import com.lib.remote.RemoteServiceFactory
import com.lib.service_aitutor.IAiTutorService

import app.bootstrap.AppContextHolder
import app.trial.TrialDialogs
import app.validate.DebugConfig

import util.AppContext
import logging.Logger2

import service.ServiceLocator

import okhttp3.HttpUrl

class ApiClient {

    companion object ApiServices {

        /**
         * Anonymous implementation shared by all three services; trust-all is switched off and the
         * base host comes from ApiHost.
         */
        val remoteConfig: RemoteConfig = object : RemoteConfig {

            override fun providerDomain(): String {
                return ApiHost.getBaseHost()
            }

            override fun trustAll(): Boolean {
                return false
            }

            override fun provideCommonHeaders(): Map<String, String> {
                // A new map is built on each call, so the ticket header is dropped as soon as the
                // user manager reports a null or empty ticket.
                val headerMap = HashMap<String, String>()
                val ticket = ServiceLocator.getUserManager().ticket
                if (!ticket.isNullOrEmpty()) {
                    headerMap["Scan-Ticket"] = ticket
                }
                if (!DebugConfig.responseEncrypt) {
                    headerMap["Not"] = "1"
                }
                if (TrialDialogs.isTrialActive()) {
                    headerMap["Trialmode"] = "true"
                }
                return headerMap
            }

            override fun provideCommonQueryParams(): Map<String, String> {
                val queryParams = HashMap<String, String>()
                queryParams["os"] = "1"
                queryParams["osVerCode"] = Build.VERSION.SDK_INT.toString()
                queryParams["osVerName"] = Build.VERSION.RELEASE
                queryParams["appVerCode"] = AppContext.getVersionCode().toString()
                queryParams["appVerName"] = AppContext.getVersionName()
                queryParams["channel"] = AppContext.getChannel()
                queryParams["packageName"] = AppContext.getPackageName()
                // 添加动态query参数
                val statisticsService = ServiceLocator.getStatisticsService()
                // Prefers the statistics uid and falls back to the user manager's deviceUid only
                // when that uid is empty; for example, an empty statistics uid with deviceUid abc
                // sends uid=abc.
                queryParams["uid"] = statisticsService.get50Uid()
                    .ifEmpty {
                        ServiceLocator.getUserManager().deviceUid
                    }
                // Sent as the text true or false.
                queryParams["nouid"] = statisticsService.getFirstGetUidIsEmpty().toString()
                queryParams["timestamp"] = System.currentTimeMillis().toString()
                return queryParams
            }

            override fun transformDecryption(encryption: String?): String {
                return Logger2.decrypt(encryption)
            }

            override fun apiFail(url: String, code: Int, message: String) {
                super.apiFail(url, code, message)
            }

            override fun httpFail(url: String, code: Int, message: String) {
                super.httpFail(url, code, message)
            }

            override fun isPureRequest(url: HttpUrl): Boolean {
                return super.isPureRequest(url)
            }

            override fun getSuccessResponseCode(): Int {
                return super.getSuccessResponseCode()
            }

            override fun getUserCookieExpiredCode(): Int {
                return 401
            }

            override fun getRequireSignInApis(): List<String> {
                return mutableListOf()
            }

            override fun getStreamingApis(): List<String> {
                val newApis = mutableListOf<String>()
                // getInstance may return null, in which case an empty list is returned; otherwise
                // the tutor service's streaming API list is copied into a fresh list.
                val serviceAiTutor = IAiTutorService.getInstance()
                serviceAiTutor?.getStreamingApis()?.let {
                    if (it.isNotEmpty()) {
                        newApis.addAll(it)
                    }
                }
                return newApis
            }
        }

        /**
         * Custom getter: createService runs on every read, each time with the shared remoteConfig
         * and the application context.
         */
        val coreApi: CoreApi
            get() = RemoteServiceFactory.createService(
                AppContextHolder.getContext(),
                CoreApi::class.java,
                remoteConfig
            )

        val configApi: ConfigApi
            get() = RemoteServiceFactory.createService(
                AppContextHolder.getContext(),
                ConfigApi::class.java, remoteConfig
            )

        val reportApi: ReportApi
            get() = RemoteServiceFactory.createService(
                AppContextHolder.getContext(),
                ReportApi::class.java,
                remoteConfig
            )

    }
}
