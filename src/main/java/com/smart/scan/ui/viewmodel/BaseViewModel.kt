package com.smart.scan.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the result screens' view models: a loading state the screen shows while work runs. */
open class BaseViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()

    fun getLoadingData(): LiveData<Boolean> = loading

    /** postValue, so work on any thread may call it. */
    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }
}
