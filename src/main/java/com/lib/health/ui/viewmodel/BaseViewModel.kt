/*
 * Base ViewModel that shares a loading flag and a save-then-show-result flow for feature records.
 * addInputRecordAndGoList hands addRecordAndGoList to navigateToFeature, which passes it to
 * IMainService.openFeature as the callback. The save calls apiAddOneResult on the IO dispatcher
 * and clears loading. It then either opens the result screen and runs the optional hook, or shows
 * the returned message.
 */
package com.lib.health.ui.viewmodel

import android.app.Dialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lib.base.util.ktx.dismissSafely
import com.lib.bizcommon.api.apiAddOneResult
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ResultContentData
import com.lib.main_service.IMainService
import kotlinx.coroutines.launch
import app.health.HealthNavigator
import kotlinx.coroutines.Dispatchers
import toast.ToastUtil

open class BaseViewModel : ViewModel() {
    /**
     * Set with postValue so the IO coroutine can toggle it; if several values are posted before
     * the main thread runs, only the last is delivered.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    fun getLoading(): LiveData<Boolean> = loading

    fun hideLoading() {
        loading.postValue(false)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun dismissDialog(dialog: Dialog) {
        viewModelScope.launch {
            dialog.dismissSafely()
        }
    }

    fun addInputRecordAndGoList(data: FeatureEntryData?, result: ResultContentData?, time: Long) {
        navigateToFeature(data) { addRecordAndGoList(data, result, time) }
    }

    fun addRecordAndGoList(
        data: FeatureEntryData?, result: ResultContentData?, time: Long, doAfterAdd: (() -> Unit)? = null
    ) {
        // Returns before showLoading, so this path never leaves the loading state on.
        if (result == null) {
            ToastUtil.show("未知错误，请稍后重试")
            return
        }
        showLoading()
        // 使用协程(ViewModelScope 组件) 进行异步操作
        viewModelScope.launch(Dispatchers.IO) {
            val type = data?.type ?: ""

            val addResult = apiAddOneResult(
                featureType = type,
                time = time,
                data = result
            )
            // Cleared before the outcome check so both branches end loading.
            hideLoading()
            if (addResult.isOk()) {
                HealthNavigator.openResultByType(data, result)
                // Runs only after a successful save, once the result screen has been opened.
                doAfterAdd?.invoke()
            } else {
                ToastUtil.show(addResult.msg)
            }
        }

    }

    fun navigateToFeature(data: FeatureEntryData?, doAfterLogin: () -> Unit) {
        val type = data?.type ?: ""

        val statisticsType = data?.statisticsType

        val tabType = data?.tabType
        // The third argument is left to its default value
        IMainService.instance().openFeature(type, statisticsType, tabType = tabType, callback = doAfterLogin)
    }
}
