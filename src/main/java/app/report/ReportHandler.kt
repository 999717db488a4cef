/*
 * Main-looper Handler singleton that asks the server which paid orders still need reporting, sends
 * WLB payment events for each one, then reports each order as finished. fetchReportData issues the
 * query. ReportCallback either passes the result to reportOrders or schedules MSG_REPORT_RETRY,
 * and handleMessage turns that message back into fetchReportData. Each order gets a finishReport
 * call, and a failure posts MSG_EVENT_RETRY carrying that order number. Two counters, capped by
 * MAX_RETRIES, limit the query calls and the finish calls, and one success of either kind resets
 * them.
 */
package app.report

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lib.remote.RequestCallback
import com.lib.service.data.WlbEvent
import com.smart.scan.api.ReportRequests
import com.smart.scan.platform.MPlatform
import com.smart.scan.report.NeedReportData
import service.ServiceLocator

/** 待上报订单处理。 */
object ReportHandler : Handler(Looper.getMainLooper()) {
    /**
     * The message codes tell handleMessage which of the two retry paths to run.
     */
    private const val MSG_REPORT_RETRY = 10001
    private const val MSG_EVENT_RETRY = 10002
    private const val RETRY_DELAY_MS = 500L
    private const val MAX_RETRIES = 10
    /**
     * reportAttempts counts query calls. eventAttempts counts finishReport calls across all orders
     * together, not per order.
     */
    private var reportAttempts = 0
    private var eventAttempts = 0

    private class ReportCallback : RequestCallback<NeedReportData?> {
        override fun onSuccess(data: NeedReportData?) {
            // A successful query clears its counter before reporting, so the next fetchReportData
            // starts with the full allowance.
            reportAttempts = 0
            reportOrders(data)
        }

        override fun onFail(code: Int, msg: String?) {
            // A failure leaves the counter alone; the increment happens when handleMessage calls
            // fetchReportData again after 500 ms.
            sendEmptyMessageDelayed(MSG_REPORT_RETRY, RETRY_DELAY_MS)
        }
    }

    private class RetryCallback(private val orderNo: String) : RequestCallback<Any?> {
        override fun onSuccess(data: Any?) {
            // One success clears pending query retries and both counters; other orders' finish
            // retries stay queued.
            reset()
        }

        override fun onFail(code: Int, msg: String?) {
            // The order number travels in obj, so handleMessage retries the same order.
            val msg = Message.obtain()
            msg.what = MSG_EVENT_RETRY
            msg.obj = orderNo
            sendMessageDelayed(msg, RETRY_DELAY_MS)
        }
    }

    @Synchronized
    fun fetchReportData() {
        // The check uses > rather than >=, so up to 11 queries run before a successful one or
        // reset clears the counter.
        if (reportAttempts > MAX_RETRIES) {
            return
        }
        reportAttempts++
        ReportRequests.queryNeedReport(ReportCallback())
    }

    private fun reset() {
        removeMessages(MSG_REPORT_RETRY)
        reportAttempts = 0
        eventAttempts = 0
    }

    private fun reportOrders(data: NeedReportData?) {
        // Null data or a null order list does nothing, and null entries inside the list are
        // skipped.
        if (data == null) return
        val orders = data.getOrderList()
        if (orders != null) {
            for (order in orders) {
                if (order == null) continue
                // Every non-null order produces this base "tab" success event, with the amount
                // converted by toString.
                val eventBuilder = WlbEvent.Builder("success")
                    .setExt("tab")
                    .setId(id = "pay")
                    .setAmount(order.getAmount().toString())
                    .setVipType(order.getVipType())
                    .setOrderNo(order.getOrderNo())
                    .addCommonParams()

                // On tablet layouts the order source and tab type go into the extra value and
                // extra type fields; on other layouts they go into the dedicated source and
                // tab-type fields.
                if (MPlatform.isAnyTabletLayout) {
                    eventBuilder.setExtraValue(order.getSource())
                        .setExtraType(order.getTabType())
                } else {
                    eventBuilder.setSource(order.getSource())
                        .setTabType(order.getTabType())
                }
                ServiceLocator.getWlbService().sendEvent(eventBuilder.build())

                // The flag is compared with the string "1". Any other value, null included, skips
                // the first-payment event; the limited-time flag below works the same way.
                if (order.isFirst() == "1") {
                    val first = WlbEvent.Builder("success")
                        .setExt("first")
                        .setId(id = "pay")
                        .setAmount(order.getAmount().toString())
                        .setVipType(order.getVipType())
                        .setOrderNo(order.getOrderNo())
                        .addCommonParams()
                    if (MPlatform.isAnyTabletLayout) {
                        first.setExtraValue(order.getSource())
                            .setExtraType(order.getTabType())
                    } else {
                        first.setSource(order.getSource())
                            .setTabType(order.getTabType())
                    }
                    ServiceLocator.getWlbService().sendEvent(first.build())
                }

                if (order.isLimitedTime() == "1") {
                    // The limited-time event carries only the getLimitedTimeS value as extra, with
                    // no amount, VIP type or order number.
                    val event = WlbEvent.Builder("success")
                        .setExt(ext = "limitedtime")
                        .setId(id = "pay")
                        .setExtraValue(order.getLimitedTimeS())
                        .addCommonParams()
                    ServiceLocator.getWlbService().sendEvent(event.build())
                }

                // Each order gets its finish call after its events, whichever of them were sent.
                requestOrderStatus(order.getOrderNo())
            }
        }
    }

    @Synchronized
    private fun requestOrderStatus(orderNo: String?) {
        if (eventAttempts > MAX_RETRIES) {
            return
        }
        // The counter is raised before the order number is checked, so a null or empty number uses
        // one attempt without sending a request.
        eventAttempts++
        if (!orderNo.isNullOrEmpty()) {
            ReportRequests.finishReport(orderNo, RetryCallback(orderNo))
        }
    }

    override fun handleMessage(msg: Message) {
        // Retry messages go back through fetchReportData and requestOrderStatus, so retries face
        // the same attempt caps as first calls.
        super.handleMessage(msg)
        when (msg.what) {
            MSG_REPORT_RETRY -> fetchReportData()
            MSG_EVENT_RETRY -> requestOrderStatus(msg.obj as String?)
        }
    }
}
