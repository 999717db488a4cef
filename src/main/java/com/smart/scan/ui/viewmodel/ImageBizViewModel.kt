/*
 * Holds the picked images for an image feature screen. A JSON string of pick data is parsed off
 * the main thread into a list, and the list's first entry becomes the current image. Observers
 * read both through LiveData, while subclasses react to a new current image through
 * onImageChanged. initWithType sets the feature and source type together with the images, and
 * setup calls it with a fixed type.
 */
package com.smart.scan.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.filepicker.data.ImagePickData
import util.ListUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import util.BitmapCodec
import util.JsonUtils

open class ImageBizViewModel : BaseViewModel() {
    var feature: FeatureEntryData? = null
    var sourceType: Int = 1
        private set
    private val imageList = MutableLiveData<List<ImagePickData>?>()
    private val currentImage = MutableLiveData<ImagePickData?>()

    val currentImageLiveData: LiveData<ImagePickData?>
        get() = currentImage
    /**
     * Exposes the same MutableLiveData as currentImageLiveData, so callers can also set the
     * current image directly.
     */
    val currentImageData: MutableLiveData<ImagePickData?>
        get() = currentImage

    val imageListLiveData: LiveData<List<ImagePickData>?>
        get() = imageList
    val featureName: String
        get() = feature?.featureName ?: ""

    // Decodes the file to find the size when the picked data has none
    val imageSize: Pair<Int?, Int?>
        get() {
            // With no current image, the size is reported as 0 by 0.
            val imagePickData = currentImage.value ?: return Pair<Int?, Int?>(0, 0)
            if (imagePickData.width == 0 || imagePickData.height == 0) {
                val bm = BitmapCodec.decodeFile(imagePickData.filePath)
                if (bm != null) {
                    // Stores the decoded size on the pick data so later reads skip decoding; the
                    // bitmap is recycled because only its dimensions are used.
                    imagePickData.setSize(bm.width, bm.height)
                    bm.recycle()
                }
            }
            return Pair<Int?, Int?>(imagePickData.width, imagePickData.height)
        }

    val imageCount: Int
        get() = ListUtils.sizeOf(imageList.value)

    fun setup(feature: FeatureEntryData?, imageList: String?) {
        initWithType(feature, 1, imageList)
    }

    fun initWithType(feature: FeatureEntryData?, type: Int, imageList: String?) {
        this.feature = feature
        this.sourceType = type
        updateImages(imageList)
    }

    open fun onImageChanged(imagePickData: ImagePickData?) {
    }

    open fun setImageList(list: List<ImagePickData>?) {
        val imagePickData = ListUtils.getOrNull(list, 0)
        currentImage.postValue(imagePickData)
        onImageChanged(imagePickData)
    }

    fun removeImage(item: ImagePickData) {
        val list = imageList.value?.toMutableList()
        list?.remove(item)
        // Assigns value directly, so this must run on the main thread; the current image is left
        // unchanged.
        this.imageList.value = list
    }

    fun updateImages(imagesJson: String?) {
        if (imagesJson.isNullOrEmpty()) {
            imageList.value = null
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val pickDatas = JsonUtils.fromJsonList(
                imagesJson, ImagePickData::class.java, true
            )
            this@ImageBizViewModel.imageList.postValue(pickDatas)
            // Runs on the IO thread, so when images come from JSON, onImageChanged is called off
            // the main thread.
            setImageList(pickDatas)
        }
    }
}
