/*
 * Completes the emitter from apiQuerySingleTask, turning a failure into a RespWrapper with code
 * and message, and a response into one holding ListUtils.getItem's result for index 0.
 */
package com.smart.scan.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.api.bean.TaskItem
import com.smart.scan.api.bean.TasksData

import io.reactivex.SingleEmitter

import util.ListUtils

import observer.BaseObserver

class SingleTaskSubscriber(
    private val emitter: SingleEmitter<RespWrapper<TaskItem>>,
) : BaseObserver<TasksData>() {
    override fun onFail(code: Int, msg: String?) {
        emitter.onSuccess(RespWrapper(code, msg))
    }

    override fun onNext(t: TasksData) {
        emitter.onSuccess(RespWrapper(data = ListUtils.getItem(t.tasks, 0)))
    }
}
