package service

import com.alibaba.android.arouter.launcher.ARouter
import com.lib.service.services.IBaseService
import com.lib.service.services.IDownloadService
import com.lib.service.services.IH5Service

/**
 * Static registry of the app's services: the signed-in user (under several names), event reporting (under
 * several names), downloads, and the module services found by route path.
 */
object ServiceLocator {

    @JvmField
    val userService: AccountService = AccountService()

    @JvmField
    val eventBus: EventService = EventService()

    // --- the user ---

    @JvmStatic
    fun getAccountService(): AccountService = userService

    @JvmStatic
    fun getUserManager(): UserService = userService

    @JvmStatic
    fun getUserService(): UserService = userService

    @JvmStatic
    fun userService(): UserService = userService

    @JvmStatic
    fun getLoginService(): UserService = userService

    @JvmStatic
    fun liveService(): UserService = userService

    /** The user service, which also reports events. */
    @JvmStatic
    fun getInstance(): AccountService = userService

    // --- event reporting ---

    @JvmStatic
    fun getWlbService(): EventService = eventBus

    @JvmStatic
    fun getStatisticsService(): EventService = eventBus

    @JvmStatic
    fun statisticsService(): EventService = eventBus

    @JvmStatic
    fun getEventService(): EventService = eventBus

    @JvmStatic
    fun getEventBus(): EventService = eventBus

    @JvmStatic
    fun eventBus(): EventService = eventBus

    @JvmStatic
    fun getEventTracker(): EventService = eventBus

    @JvmStatic
    fun getAnalytics(): EventService = eventBus

    @JvmStatic
    fun getCommonService(): EventService = eventBus

    @JvmStatic
    fun get(): EventService = eventBus

    // --- module services ---

    /** The download service module (null when no module registers it). */
    @JvmStatic
    fun getDownloadService() = ARouter.getInstance().navigation(IDownloadService::class.java)

    /** The web page service (null when no module registers it). */
    @JvmStatic
    fun getH5Service(): IH5Service? = ARouter.getInstance().navigation(IH5Service::class.java)

    /** The image service module (null when no module registers it). */
    @JvmStatic
    fun getImageService() = find("/image/service") as? IBaseService

    @JvmStatic
    val viewDataService
        get() = getDownloadService()

    /** The service registered under the route path, null when there is none. */
    @JvmStatic
    fun find(path: String): Any? = ARouter.getInstance().build(path).navigation()
}
