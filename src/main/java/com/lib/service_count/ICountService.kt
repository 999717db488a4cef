/*
 * Declares a counting service contract, resolved from ServiceLocator under "/count/service", that
 * takes per-name URLs and MD5 values, preloads by a list of paths, and passes results to an
 * optional ICountCallback.
 */
package com.lib.service_count

import android.content.Context
import android.graphics.Bitmap

import com.lib.service.services.IBaseService

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import service.ServiceLocator

interface ICountService : IBaseService {

    fun setUrl(name: String, url: String)

    fun putModelFileMd5(name: String, md5: String)

    fun putClassFileMd5(name: String, md5: String)

    fun preLoad(context: Context, paths: ArrayList<String>)

    fun count(context: Context, path: String, bitmap: Bitmap?, callback: ICountCallback?)


    companion object {

        // Throws on a missing registration; use getInstance() when the service may be absent.
        @JvmStatic
        fun opt(): ICountService {
            return ServiceLocator.find("/count/service") as ICountService
        }

        /** Like opt(), but null when no module registers the service. */
        @JvmStatic
        fun getInstance() = ServiceLocator.find("/count/service") as? ICountService
    }
}
