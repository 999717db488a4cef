/*
 * Bridges the Rx-based CoreApi calls into suspend functions that return a RespWrapper. Each public
 * function builds a source with TileStateFinish.create and hands its emitter to a private emit
 * helper. That helper subscribes to the CoreApi call with a subscriber that completes the emitter,
 * and await suspends the caller until then. Because the subscribers also report failures through
 * onSuccess, a failure routed to onFail comes back as a RespWrapper with its code and message
 * instead of an exception.
 */
@file:JvmName("CoreRequestKt")

package com.smart.scan.api

import com.lib.bizcommon.bean.RespWrapper
import com.smart.scan.api.bean.ImageRemoveWatermarkRequestData
import com.smart.scan.api.bean.RecordTasksRequestData
import com.smart.scan.api.bean.TaskItem
import com.smart.scan.api.bean.TaskResult
import com.smart.scan.api.bean.TasksData

import io.reactivex.SingleEmitter

import kotlinx.coroutines.rx2.await

import reactive.TileStateFinish

import schedulers.SchedulerProvider

suspend fun apiImageWatermark(requestData: ImageRemoveWatermarkRequestData): RespWrapper<TaskResult> {
    return TileStateFinish.create<RespWrapper<TaskResult>> { emitter ->
        emitImageWatermark(requestData, emitter)
    }.subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .await()
}

suspend fun apiQueryTasks(taskIds: List<String>?): RespWrapper<TasksData> {
    // A null or empty list returns code -1 at once, with no network request.
    if (taskIds.isNullOrEmpty()) {
        return RespWrapper(-1, "")
    }
    val requestData = RecordTasksRequestData(taskIds)
    return TileStateFinish.create<RespWrapper<TasksData>> { emitter ->
        emitQueryRecords(requestData, emitter)
    }.subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .await()
}

suspend fun apiQuerySingleTask(taskId: String?): RespWrapper<TaskItem> {
    if (taskId.isNullOrEmpty()) {
        return RespWrapper(-1, "")
    }
    // The single id goes into a one-element list because the record endpoint takes a list;
    // SingleTaskSubscriber then keeps only the first result.
    val req = RecordTasksRequestData(ArrayList<String>().apply { add(taskId) })
    return TileStateFinish.create<RespWrapper<TaskItem>> { emitter ->
        emitQueryRecord(req, emitter)
    }.subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .await()
}

private fun emitImageWatermark(
    requestData: ImageRemoveWatermarkRequestData,
    emitter: SingleEmitter<RespWrapper<TaskResult>>,
) {
    ApiClient.coreApi.imageWatermark(requestData)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(ImageWatermarkSubscriber(emitter))
}

private fun emitQueryRecord(
    requestData: RecordTasksRequestData,
    emitter: SingleEmitter<RespWrapper<TaskItem>>,
) {
    ApiClient.coreApi.queryRecord(requestData)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(SingleTaskSubscriber(emitter))
}

private fun emitQueryRecords(
    requestData: RecordTasksRequestData,
    emitter: SingleEmitter<RespWrapper<TasksData>>,
) {
    ApiClient.coreApi.queryRecord(requestData)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.io())
        .subscribe(TasksSubscriber(emitter))
}
