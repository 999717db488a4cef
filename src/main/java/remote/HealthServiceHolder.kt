package remote

import app.bootstrap.AppContextHolder
import com.lib.health.api.HealthApi
import com.lib.main_service.IMainService
import com.lib.remote.RemoteConfig
import com.lib.remote.RemoteServiceFactory

object HealthServiceHolder {

    /**
     * Evaluated once when the object first loads; a non-RemoteConfig value throws
     * ClassCastException there.
     */
    val remoteConfig: RemoteConfig = IMainService.get().optRemoteConfig() as RemoteConfig


    /** The API that the health calls use, made on first use. */
    val instance: HealthApi by lazy { createHealthApi() }

    /**
     * Calls the factory anew on every call.
     */
    fun createHealthApi(): HealthApi {
        return RemoteServiceFactory.create(AppContextHolder.context, HealthApi::class.java, remoteConfig)
    }

}
