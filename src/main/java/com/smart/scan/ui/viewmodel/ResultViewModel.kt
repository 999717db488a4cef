/*
 * Base for result screens: it looks up a stored scan by string id on the IO dispatcher, publishes
 * the scan's file path, then lets subclasses load extra data through loadData.
 */
package com.smart.scan.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.smart.scan.dao.ScanResultBean
import app.scanresult.ScanDataManager
import util.IntParseUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

open class ResultViewModel : BaseViewModel() {
    var scanResult: ScanResultBean? = null
        private set
    private val filePathLiveData = MutableLiveData<String?>()

    val filePath: LiveData<String?>
        get() = filePathLiveData

    fun loadById(resultId: String?) {
        // A null or empty id returns at once and keeps any earlier result.
        if (resultId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            scanResult = ScanDataManager.getScanById(IntParseUtil.parseLong(resultId, -1L))
            filePathLiveData.postValue(scanResult?.filePath)
            // Subclass loadData runs on the IO thread after scanResult is set.
            loadData()
        }
    }

    open fun loadData() {}
}
