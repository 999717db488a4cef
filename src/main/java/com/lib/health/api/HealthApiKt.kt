/*
 * Wraps the two HealthApi calls made through HealthServiceHolder. getPersonInfo and
 * submitPersonInfo deliver results through callbacks, while requestPersonInfo suspends until a
 * RespWrapper arrives. Every chain subscribes and observes on the io scheduler. Every error path
 * substitutes fixed text when the server message is null or blank.
 */
package com.lib.health.api

import com.lib.bizcommon.bean.RespWrapper
import com.lib.health.bean.PersonData
import com.lib.health.bean.SubmitPersonInfoReqData
import io.reactivex.SingleEmitter
import kotlinx.coroutines.rx2.await
import observer.BaseObserver
import reactive.TileStateFinish
import schedulers.SchedulerProvider
import text.StringUtils
import remote.HealthServiceHolder

suspend fun requestPersonInfo(): RespWrapper<PersonData> {
    // PersonInfoObserver reports failures through onSuccess with code -1, so await returns a
    // wrapper instead of throwing for a failed request, and callers must inspect its code.
    return TileStateFinish.create<RespWrapper<PersonData>> {
        it.emitPersonInfo()
    }.subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.io()).await()
}

/**
 * observeOn uses io, so succeed and failed run off the main thread, and UI updates inside them
 * need their own thread switch.
 */
fun getPersonInfo(succeed: (PersonData) -> Unit, failed: ((String) -> Unit)? = null) {
    HealthServiceHolder.instance.getPersonInfo()
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(object : BaseObserver<PersonData>() {

            override fun onError(code: Int, message: String?) {
                // A null or blank message falls back to the fixed text.
                failed?.invoke(message?.run {
                    if (StringUtils.isBlank(this)) {
                        "获取健康信息失败"
                    } else {
                        this
                    }
                } ?: "获取健康信息失败")
            }

            override fun onNext(t: PersonData) {
                succeed.invoke(t)
            }
        })
}

fun submitPersonInfo(params: SubmitPersonInfoReqData, succeed: (PersonData) -> Unit, failed: ((String) -> Unit)? = null) {
    HealthServiceHolder.instance.submitPersonInfo(params)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(object : BaseObserver<PersonData>() {

            override fun onError(code: Int, message: String?) {
                failed?.invoke(message?.run {
                    if (StringUtils.isBlank(this)) {
                        "更新健康信息失败"
                    } else {
                        this
                    }
                } ?: "更新健康信息失败")
            }

            override fun onNext(t: PersonData) {
                succeed.invoke(t)
            }
        })
}

private fun SingleEmitter<RespWrapper<PersonData>>.emitPersonInfo() {
    HealthServiceHolder.instance.getPersonInfo()
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(PersonInfoObserver(this))
}
