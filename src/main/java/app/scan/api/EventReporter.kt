/*
 * Reports request outcomes: the report methods first notify the caller's RequestCallback (result,
 * then onCompleted) and afterwards send a statistics event, while the send methods only emit
 * events. Every event carries the lowercased type and the page name; failure events add a code and
 * a message.
 */
package app.scan.api

import app.constant.EventTypes
import com.lib.remote.RequestCallback
import com.lib.service.data.WlbEvent
import service.ServiceLocator

object EventReporter {

    /**
     * The callback runs before the event is sent, so if the statistics service throws, the caller
     * has already received onFail and onCompleted; a null msg is sent as "unknown".
     */
    fun <T> reportFailure(type: String, pageName: String, code: Int, msg: String?, callback: RequestCallback<T>) {
        callback.onFail(code,msg)
        callback.onCompleted()
        sendFailEvent(type, pageName, code, msg ?: "unknown")
    }

    fun <T> reportSuccess(type: String, pageName: String, t: T, callback: RequestCallback<T>) {
        callback.onSuccess(t)
        callback.onCompleted()
        sendSuccessEvent(type, pageName)
    }

    fun reportRequest(type: String, pageName: String) {
        sendRequestEvent(type, pageName)
    }

    /**
     * The default "unknown" applies only when msg is omitted; an explicit null reaches the builder
     * as null. The code goes out as text, e.g. 404 becomes "404", and type is lowercased, e.g.
     * "OCR" becomes "ocr".
     */
    fun sendFailEvent(type: String, pageName: String, code: Int, msg: String? = "unknown") {
        ServiceLocator.getStatisticsService().sendEvent(
            WlbEvent.Builder(EventTypes.FAIL)
                .type(type.lowercase())
                .pageName(pageName)
                .code("$code")
                .message(msg)
                .build()
        )
    }

    fun sendRequestEvent(type: String, pageName: String) {
        ServiceLocator.getStatisticsService().sendEvent(
            WlbEvent.Builder(EventTypes.REQUEST)
                .type(type.lowercase())
                .pageName(pageName)
                .build()
        )
    }

    fun sendSuccessEvent(type: String, pageName: String) {
        ServiceLocator.getStatisticsService().sendEvent(
            WlbEvent.Builder(EventTypes.SUCCESS)
                .type(type.lowercase())
                .pageName(pageName)
                .build()
        )
    }
}
