/*
 * Wraps the two ReportApi endpoints so callers get results through a RequestCallback instead of a
 * stream. Each request is both subscribed and observed on the io scheduler, so the callbacks run
 * off the main thread and UI work must be switched over by the caller. Each outcome calls
 * onCompleted after either onFail or onSuccess.
 */
package com.smart.scan.api

import com.lib.remote.RequestCallback
import com.smart.scan.report.NeedReportData

import params.RequestParams

import subscriber.ApiSubscriber

import schedulers.SchedulerProvider

object ReportRequests {


    /**
     * Sends the order number as the single "orderNo" field; whatever value the server returns is
     * passed to onSuccess unchanged.
     */
    fun finishReport(orderNo: String, callback: RequestCallback<Any?>) {
        ApiClient.reportApi.finishReport(
            RequestParams().apply { put("orderNo", orderNo) }
        )
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(object : ApiSubscriber<Any>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(data: Any) {
                    callback.onSuccess(data)
                    callback.onCompleted()
                }

            })
    }

    /**
     * Takes no parameters; the parsed NeedReportData goes straight to onSuccess.
     */
    fun queryNeedReport(callback: RequestCallback<NeedReportData?>) {
        ApiClient.reportApi.needReport()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(object : ApiSubscriber<NeedReportData>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(data: NeedReportData) {
                    callback.onSuccess(data)
                    callback.onCompleted()
                }

            })
    }

}
