package app.service

import app.bootstrap.AppContextHolder
import com.lib.bizcommon.api.FeedbackApi
import com.lib.bizcommon.api.ResultsApi
import com.lib.bizcommon.api.UploadApi
import com.lib.main_service.IMainService
import com.lib.remote.RemoteConfig
import com.lib.remote.RemoteServiceFactory

/**
 * Builds remote API service instances from the shared [RemoteConfig].
 */
object ApiProvider {

    /**
     * Throws ClassCastException on first use of ApiProvider if optRemoteConfig() returns something
     * other than a RemoteConfig.
     */
    val remoteConfig: RemoteConfig =
        IMainService.instance.optRemoteConfig() as RemoteConfig

    /**
     * Returns a [FeedbackApi] created by [RemoteServiceFactory].
     */
    fun getFeedbackApi(): FeedbackApi {
        // Calls the factory on every invocation, so callers needing one shared instance must hold
        // on to it.
        return RemoteServiceFactory.create(AppContextHolder.getContext(), FeedbackApi::class.java, remoteConfig)
    }

    /**
     * Returns a [ResultsApi] created by [RemoteServiceFactory].
     */
    val resultsApi: ResultsApi get() {
        return RemoteServiceFactory.create(AppContextHolder.getContext(), ResultsApi::class.java, remoteConfig)
    }

    /**
     * Returns an [UploadApi] created by [RemoteServiceFactory].
     */
    val uploadApi: UploadApi get() {
        return RemoteServiceFactory.create(AppContextHolder.getContext(), UploadApi::class.java, remoteConfig)
    }
}
