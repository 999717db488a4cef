/*
 * Completes the emitter from apiQueryTasks, passing the whole TasksData through as RespWrapper
 * data, or the failure code and message when onFail is called.
 */
package com.smart.scan.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.api.bean.TasksData

import io.reactivex.SingleEmitter

import observer.BaseObserver

class TasksSubscriber(
    private val emitter: SingleEmitter<RespWrapper<TasksData>>,
) : BaseObserver<TasksData>() {
    override fun onFail(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: TasksData) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
