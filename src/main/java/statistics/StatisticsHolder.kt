package statistics

import com.lib.service.data.WlbEvent
import service.ServiceLocator

/** The processors' name for the same tracker. */
typealias StatisticsTracker = StatisticsHolder

/**
 * Reports how a feature's job ended: a "success" or "fail" event keyed by the feature's
 * statisticsType, the fail event with its reason; and navigation keys as "click" events.
 */
object StatisticsHolder {

    @JvmStatic
    val instance: StatisticsHolder
        get() = this

    @JvmStatic
    fun trackSuccess(statisticsType: String?) {
        ServiceLocator.getEventService().sendEvent(WlbEvent.Builder("success").setStatisticsType(statisticsType))
    }

    @JvmStatic
    fun trackEvent(statisticsType: String?) = trackSuccess(statisticsType)

    @JvmStatic
    fun track(statisticsType: String?) = trackSuccess(statisticsType)

    /** Callers name the reason reason, message or errorMsg; the first one given is sent. */
    @JvmStatic
    fun trackFailure(statisticsType: String?, reason: String? = null, message: String? = null, errorMsg: String? = null) {
        ServiceLocator.getEventService().sendEvent(
            WlbEvent.Builder("fail").setStatisticsType(statisticsType).setMessage(reason ?: message ?: errorMsg)
        )
    }

    /** A navigation statistics key, sent as a click on it. */
    fun record(navStatistics: String?) {
        ServiceLocator.getEventService().sendEvent(WlbEvent.Builder("click").setName(navStatistics))
    }

    /** The same tracking, called with the holder as first argument. */
    object StatisticsTracker {
        fun trackEvent(holder: StatisticsHolder, statisticsType: String?) = holder.trackSuccess(statisticsType)

        fun trackError(holder: StatisticsHolder, statisticsType: String?, message: String? = null) =
            holder.trackFailure(statisticsType, message = message)
    }
}
