/*
 * Declares a service contract, looked up through ServiceLocator under "/hwar/service", for device
 * checks, initialization and launching an activity by path with optional JsonParams.
 */
package com.lib.service_hwar

import android.content.Context

import com.lib.service.services.IBaseService

import kotlin.jvm.JvmStatic

import json.JsonParams

import service.ServiceLocator

interface IHwArService : IBaseService {

    fun isHuaweiProduct(context: Context): Boolean

    fun supportHwAr(context: Context): Boolean

    fun initHwAr(context: Context)

    fun startHwArActivity(context: Context, path: String, params: JsonParams?)


    companion object {

        // Hard cast: a null or mismatched lookup throws, while instance() returns null instead.
        @JvmStatic
        fun opt(): IHwArService {
            return ServiceLocator.find("/hwar/service") as IHwArService
        }

        /** Like opt(), but null when no module registers the service. */
        @JvmStatic
        fun instance() = ServiceLocator.find("/hwar/service") as? IHwArService
    }
}
