/*
 * Provides suspend entry points for the results API, and all six follow one pattern. Each builds
 * the request body and wraps a Single.create whose emitter is handed to an emit function. That
 * function subscribes the ApiProvider.resultsApi call with the matching subscriber, and the result
 * is then awaited. The subscriber turns the observer callbacks into a single RespWrapper, so both
 * success and server error reach the caller as a return value. The outer and inner chains both
 * subscribe and observe on the io scheduler, which keeps network work off the caller's thread.
 */
package com.lib.bizcommon.api

import com.lib.bizcommon.bean.AddOneResultData
import com.lib.bizcommon.bean.AddOneResultReqData
import com.lib.bizcommon.bean.DelOneResultReqData
import com.lib.bizcommon.bean.FetchResultListReqData
import com.lib.bizcommon.bean.OneResultReqData
import com.lib.bizcommon.bean.RespWrapper
import com.lib.bizcommon.bean.ResultListData
import com.lib.bizcommon.bean.UpdateOneResultReqData

import app.service.ApiProvider

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.coroutines.rx2.await

import json.convert2Json

/**
 * 增量抓取结果记录。
 */
suspend fun apiFetchChangeResultList(reqData: FetchResultListReqData): RespWrapper<ResultListData> {
    // The lambda runs on an io thread when await subscribes. The coroutine stays suspended until
    // the subscriber calls onSuccess on this emitter.
    return Single.create<RespWrapper<ResultListData>> {
        emitFetchChangeResult(reqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitFetchChangeResult(
    reqData: FetchResultListReqData,
    emitter: SingleEmitter<RespWrapper<ResultListData>>
) {
    // This is the incremental fetch, and its subscriber hands the ResultListData back unchanged.
    ApiProvider.resultsApi.fetchChangeResult(reqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(FetchChangeResultListSubscriber(emitter))
}

/**
 * 获取结果记录。
 */
suspend fun apiFetchResultList(reqData: FetchResultListReqData): RespWrapper<ResultListData> {
    return Single.create<RespWrapper<ResultListData>> {
        emitFetchResultList(reqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitFetchResultList(
    reqData: FetchResultListReqData,
    emitter: SingleEmitter<RespWrapper<ResultListData>>
) {
    ApiProvider.resultsApi.fetchResultList(reqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(ResultListSubscriber(emitter))
}

/**
 * 添加结果记录列表。
 */
suspend fun apiAddListResult(
    list: ArrayList<OneResultReqData>
): RespWrapper<AddOneResultData> {
    // Both add paths hit the same addOneResult endpoint. Here the batch travels in the list field,
    // while the feature type, time and data fields are left empty or zero.
    val reqData = AddOneResultReqData("", 0L, "", list)
    return Single.create<RespWrapper<AddOneResultData>> {
        emitAddListResult(reqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitAddListResult(
    reqData: AddOneResultReqData,
    emitter: SingleEmitter<RespWrapper<AddOneResultData>>
) {
    // AddListResultSubscriber reports -1 when the reply carries neither an id nor any list
    // entries.
    ApiProvider.resultsApi.addOneResult(reqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(AddListResultSubscriber(emitter))
}

/**
 * 更新单个结果记录。
 */
suspend fun apiUpdateOneResult(updateOneResultReqData: UpdateOneResultReqData): RespWrapper<Boolean> {
    return Single.create<RespWrapper<Boolean>> {
        emitUpdateOneResult(updateOneResultReqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitUpdateOneResult(
    updateOneResultReqData: UpdateOneResultReqData,
    emitter: SingleEmitter<RespWrapper<Boolean>>
) {
    // The response body is discarded, and any onNext becomes data true.
    ApiProvider.resultsApi.updateOneResult(updateOneResultReqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(UpdateOneResultSubscriber(emitter))
}

/**
 * 删除单个结果记录
 */
suspend fun apiDelOneResult(id: String): RespWrapper<Boolean> {
    val reqData = DelOneResultReqData(id)
    return Single.create<RespWrapper<Boolean>> {
        emitDeleteOneResult(reqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitDeleteOneResult(
    reqData: DelOneResultReqData,
    emitter: SingleEmitter<RespWrapper<Boolean>>
) {
    ApiProvider.resultsApi.deleteOneResult(reqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(DeleteOneResultSubscriber(emitter))
}

/**
 * 添加单个结果记录。
 */
suspend fun apiAddOneResult(featureType: String, time: Long, data: Any): RespWrapper<AddOneResultData> {
    // data is serialized to JSON text before it goes into the request body, so any object
    // convert2Json accepts can be stored.
    val dataJson = convert2Json(data)
    val reqData = AddOneResultReqData(featureType, time, dataJson)
    return Single.create<RespWrapper<AddOneResultData>> {
        emitAddOneResult(reqData, it)
    }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .await()
}

fun emitAddOneResult(
    reqData: AddOneResultReqData,
    emitter: SingleEmitter<RespWrapper<AddOneResultData>>
) {
    ApiProvider.resultsApi.addOneResult(reqData)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(AddOneResultSubscriber(emitter))
}
