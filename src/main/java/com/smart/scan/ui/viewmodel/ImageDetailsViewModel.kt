/*
 * Loads a stored scan result by id on the IO dispatcher and turns its result file path into a list
 * of image pick data for display and sharing. The result, the image list and the first image path
 * each go to their own LiveData through postValue. loadResult fills scanResult, which rename reads
 * later, while share uses whatever image list is loaded at that moment.
 */
package com.smart.scan.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base.util.FileUtils
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.share.ui.ShareDialogHelper
import app.scanresult.ScanDataManager
import util.IntParseUtil
import util.ListUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ImageDetailsViewModel : BaseViewModel() {

    private var resultLiveData = MutableLiveData<ScanResultBean?>()
    private var imagesLiveData = MutableLiveData<List<ImagePickData>?>()
    private var fileNameLiveData = MutableLiveData<String?>()

    var scanResult: ScanResultBean? = null
        private set

    val firstImagePath: LiveData<String?>
        get() = fileNameLiveData
    val images: LiveData<List<ImagePickData>?>
        get() = imagesLiveData
    val result: LiveData<ScanResultBean?>
        get() = resultLiveData

    fun loadResult(resultId: Long?) {
        if (resultId == null) {
            resultLiveData.value = null
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The image list is built in the same coroutine right after the result is posted, so
            // loadImages sees the new scanResult.
            scanResult = ScanDataManager.getScanById(resultId)
            resultLiveData.postValue(scanResult)
            loadImages()
        }
    }

    private fun loadImages() {
        val res: ScanResultBean = scanResult ?: return
        val imageList = ArrayList<ImagePickData>()
        // splitGroupTypes yields the file paths held in resFilePath, and each path becomes one
        // pick data carrying its file size.
        val types = ScanDataManager.splitGroupTypes(res.resFilePath)
        types.forEach { type ->
            val imagePickData = ImagePickData()
            imagePickData.filePath = type
            imagePickData.fileSize = FileUtils.getFileSize(type)
            imageList.add(imagePickData)
        }
        imagesLiveData.postValue(imageList)
        val imagePickData = ListUtils.getOrNull(imageList, 0)
        // Publishes only the first path, or null when the result has no images.
        fileNameLiveData.postValue(imagePickData?.filePath)
    }

    fun loadResultById(resultId: String?) {
        // Parses the id with -1 as the fallback value before loading.
        val id: Long? = IntParseUtil.parseLong(resultId, -1L)
        this.loadResult(id)
    }

    fun rename(newName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // scanResult is passed as it stands, so a rename made before loading finishes passes
            // null.
            ScanDataManager.setGroupName(this@ImageDetailsViewModel.scanResult, newName)
        }
    }

    fun share(
        activity: FragmentActivity,
        activeImg: String? = null,
        startIndex: Int = 0
    ) {
        val list = imagesLiveData.value
        var imageUrls: ArrayList<String>? = null
        if (list != null) {
            imageUrls = ArrayList<String>()
            for (item in list) {
                val itemVal = item.filePath
                if (itemVal != null) imageUrls.add(itemVal)
            }
        }
        val shareList =  imageUrls?.toMutableList() ?: mutableListOf()
        // Adds activeImg only when it is not already in the list: images [a, b] with activeImg c
        // share [a, b, c], while activeImg a shares [a, b].
        if (!activeImg.isNullOrEmpty() && imageUrls?.contains(activeImg) != true) {
            shareList.add(activeImg)
        }
        ShareDialogHelper.showFileListDialog(activity, shareList, false)
    }


}
