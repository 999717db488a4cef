/*
 * Declares a video service contract, fetched from ServiceLocator under "/video/service", whose one
 * factory method builds an IVideoController for a given ViewGroup container.
 */
package com.lib.service_video

import android.content.Context
import android.view.ViewGroup

import com.lib.service.services.IBaseService

import kotlin.jvm.JvmStatic

import service.ServiceLocator

interface IVideoService : IBaseService {

    fun createVideo(context: Context, container: ViewGroup): IVideoController




    companion object {

        /**
         * Throws when the lookup fails; getService() returns null instead.
         */
        @JvmStatic
        fun opt(): IVideoService {
            return ServiceLocator.find("/video/service") as IVideoService
        }

        /** Like opt(), but null when no module registers the service. */
        @JvmStatic
        fun getService() = ServiceLocator.find("/video/service") as? IVideoService
    }
}
