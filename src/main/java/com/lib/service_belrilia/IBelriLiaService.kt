/*
 * Declares an AR-related service contract that callers obtain at runtime from ServiceLocator under
 * "/belrilia/service", with two companion lookups that differ in how a missing registration is
 * handled.
 */
package com.lib.service_belrilia

import android.content.Context

import com.lib.service.services.IBaseService

import kotlin.jvm.JvmStatic

import json.JsonParams

import service.ServiceLocator

interface IBelriLiaService : IBaseService {

    fun supportAr(context: Context): Boolean

    fun isHuaweiProduct(context: Context): Boolean

    fun supportHwAr(context: Context): Boolean

    fun initHwAr(context: Context)

    fun startArCoreActivity(context: Context, params: JsonParams?)

    fun startHwArActivity(context: Context, @IBelriLiaType type: String, params: JsonParams?)


    companion object {

        // Casts with as, so a null or non-matching lookup result throws instead of returning.
        @JvmStatic
        fun opt(): IBelriLiaService {
            return ServiceLocator.find("/belrilia/service") as IBelriLiaService
        }

        /** Like opt(), but null when no module registers the service. */
        @JvmStatic
        fun getInstance() = ServiceLocator.find("/belrilia/service") as? IBelriLiaService
    }
}
