/*
 * Supplies a ScanApi client through RemoteServiceFactory, using the app context and the main
 * service's remote config.
 */
package app.scan.api

import com.lib.main_service.IMainService
import com.lib.remote.RemoteConfig
import com.lib.remote.RemoteServiceFactory
import com.smart.scan.lib.request.ScanApi
import util.AppContext

object ScanApiProvider {
    val scanApi: ScanApi
        /**
         * Runs the factory on every read; the cast throws if the config is not a RemoteConfig.
         */
        @JvmStatic get() {
        return RemoteServiceFactory.create(
            AppContext.ctx(), ScanApi::class.java,
            IMainService.get().optRemoteConfig() as RemoteConfig
        )
    }
}
