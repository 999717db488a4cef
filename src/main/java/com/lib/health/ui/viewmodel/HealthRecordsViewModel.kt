/*
 * Loads a feature's health measurement records page by page on the IO dispatcher and exposes them
 * through two LiveData streams. loadFeature must run first: it stores the feature entry that
 * drives contentType and featureType, and builds a pagination controller that reads both. The
 * first page is collected into records and posted to both streams; later pages and deletions run
 * their callbacks on the scope's own dispatcher, then repost records to the paged stream.
 */
package com.lib.health.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.health.HealthNavigator
import com.lib.base.util.ktx.finishPage
import com.lib.bizcommon.api.apiDelOneResult
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ParsedResultData
import com.lib.bizcommon.func.ResultContentData
import com.lib.bizcommon.func.ResultPaginationController
import com.lib.health.bean.BeatsData
import com.lib.health.bean.BloodOxygenData
import com.lib.health.bean.BloodPressureData
import com.lib.health.bean.VisionData
import toast.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthRecordsViewModel : BaseViewModel() {

    /**
     * Set only by loadFeature; while null, contentType and featureType throw and
     * handleFeatureAction does nothing.
     */
    private var feature: FeatureEntryData? = null

    /**
     * Replaced on every loadFeature call; while null, loadNextPage launches but does nothing.
     */
    private var paginationController: ResultPaginationController<ResultContentData>? = null
    /**
     * The same list instance, not a copy, is posted to both LiveData streams.
     */
    private val records = arrayListOf<ParsedResultData>()
    private val recordsLiveData = MutableLiveData<List<ParsedResultData>>()
    private val pagedLiveData = MutableLiveData<List<ParsedResultData>>()

    fun loadFeature(featureEntryData: FeatureEntryData?) {
        feature = featureEntryData
        paginationController = object : ResultPaginationController<ResultContentData>() {
            override fun getContentClass(): Class<out ResultContentData> = contentType

            override fun getFeatureType(): String = this@HealthRecordsViewModel.featureType
        }
        records.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // If loadFirstPage returns null, nothing is posted and both streams keep their
            // previous values.
            paginationController?.loadFirstPage()?.let {
                records.addAll(it)
                recordsLiveData.postValue(records)
                pagedLiveData.postValue(it)
            }
        }
    }

    fun deleteItem(id: String, success: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiDelOneResult(id)
            // Success needs an OK status and data equal to true; anything else, including null
            // data, toasts the server message.
            if (result.isOk && result.data == true) {
                // Back on the scope's own dispatcher
                viewModelScope.launch {
                    success()
                    pagedLiveData.postValue(records)
                }
            } else {
                result.msg.toast()
            }
        }
    }

    fun loadNextPage(callback: (List<ParsedResultData>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            paginationController?.loadNextPage()?.let {
                // Back on the scope's own dispatcher
                viewModelScope.launch {
                    callback.invoke(it)
                    pagedLiveData.postValue(records)
                }
            }
        }
    }

    fun observeRecords(): LiveData<List<ParsedResultData>> = recordsLiveData

    fun observePagedRecords(): LiveData<List<ParsedResultData>> = pagedLiveData

    /**
     * Maps the feature type to the bean class the controller parses into, e.g. HEALTH_HR gives
     * BeatsData; a null feature reaches the else branch and throws.
     */
    val contentType: Class<out ResultContentData>
        get() = when (feature?.type) {
            "HEALTH_BP" -> BloodPressureData::class.java
            "HEALTH_BO" -> BloodOxygenData::class.java
            "HEALTH_HR" -> BeatsData::class.java
            "HEALTH_VISION" -> VisionData::class.java
            else -> throw IllegalArgumentException("not support this feature: $feature")
        }

    /**
     * Unlike contentType, this accepts any non-null type string.
     */
    val featureType: String
        get() = feature?.type ?: throw IllegalArgumentException("not support this feature: $feature")

    fun handleFeatureAction(activity: FragmentActivity?) {
        val data = feature ?: return
        // The three measurement types close the activity if one is given, while HEALTH_VISION
        // opens the vision measurement screen with the entry.
        when (data.type) {
            "HEALTH_BP",
            "HEALTH_HR",
            "HEALTH_BO",
            -> activity?.finishPage()
            "HEALTH_VISION" -> HealthNavigator.openVisionMeasurement(data)
            else -> Unit
        }
    }
}
