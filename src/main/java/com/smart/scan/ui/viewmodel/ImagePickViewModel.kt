/*
 * Backs an image-picking screen. Once storage permission is granted, it pages through device
 * images in chunks of PAGE_SIZE for the chosen folder and publishes them and the folder list
 * through LiveData. It also tracks a selection capped at pickLimit. initialize must run first so
 * the feature entry, limit, result mode and any earlier selection parsed from JSON are set.
 * importImages hands the selection to deliverResult, which either returns it as JSON to the
 * calling activity or starts a follow-up screen chosen by the feature entry's type.
 */
package com.smart.scan.ui.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base.util.ktx.safeFinish
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.filepicker.data.FolderData
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.utils.startClearBrush
import com.smart.scan.utils.startCropFromUri
import app.filepicker.media.FolderScanner
import app.filepicker.media.ImagePicker
import app.validate.ImageValidator
import app.bootstrap.AppContextHolder
import toast.ToastUtil
import util.BitmapCodec
import util.JsonUtils
import util.ListUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import permission.callback.PermissionListener

/**
 * 图片选择 ViewModel。
 * 职责：管理文件夹列表、分页列表、选中结果、最大选择数限制、单图尺寸校验；
 * 校验不通过时在 ViewModel 中自行 Toast。
 */
class ImagePickViewModel : BaseViewModel() {
    companion object {
        /**
         * Number of images asked for per query, and the divisor when totalPages is derived from a
         * folder's file count.
         */
        const val PAGE_SIZE = 100
    }

    private val folders = MutableLiveData<List<FolderData>>()
    private val pagedImages = MutableLiveData<List<ImagePickData>>()
    private val selectedImages = MutableLiveData<List<ImagePickData>>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Set in loadImages from the first scanned folder's fileNum; findImages reads it to decide
     * whether to skip past an empty page.
     */
    private var totalPages = 0
    /**
     * Zero-based page index; the query offset is currentPage * PAGE_SIZE, so page 2 starts at
     * image 200.
     */
    private var currentPage = 0
    private var currentFolder: FolderData? = null
    /**
     * addSelection refuses new items once the selected list reaches this size.
     */
    private var pickLimit: Int = 1
    private var featureEntry: FeatureEntryData? = null
    /**
     * When true, deliverResult returns the selection to the caller instead of opening another
     * screen.
     */
    private var returnResult: Boolean = false

    /**
      * 校验图片宽高是否在允许范围（含宽高补全）。
      * @return true=通过，false=不通过已自行 Toast
     */
    fun validateImage(image: ImagePickData): Boolean {
        // Missing dimensions are read from the file and written back into the item, so later
        // checks on the same object skip the decode.
        if (image.width <= 0 || image.height <= 0) {
            val size = BitmapCodec.getImageDimenSize(image.filePath)
            if (size.width > 0 && size.height > 0) {
                image.width = size.width
                image.height = size.height
            }
        }
        // If the dimensions still can't be found, the image passes; only known sizes are checked
        // against the rules for the feature entry's type.
        if (image.width > 0 && image.height > 0) {
            val checkResult=ImageValidator.checkImageSize(image.width, image.height, featureEntry?.type)
            if (!checkResult.isOk){
                    ToastUtil.showMessage(checkResult.msg)
                    return false
                }
        }
        return true
    }

    fun selectFolder(activity: androidx.fragment.app.FragmentActivity, folder: FolderData) {
        // A folder equal to the one already shown does nothing, which avoids a permission prompt
        // and a reload.
        if (folder == currentFolder) return
        loadImages(activity, folder)
    }

    suspend fun deliverResult(activity:  androidx.fragment.app.FragmentActivity?, images:  List<ImagePickData>?) {
        // In result mode the list is serialized under the "images" extra, and the activity
        // finishes with RESULT_OK.
        if (returnResult) {
            if (activity != null) {
                val intent = Intent()
                intent.putExtra(
                    "images", JsonUtils.toJson(images, true))
                activity.setResult(FragmentActivity.RESULT_OK, intent)
            }
            activity?.safeFinish()
        } else {
            val featureEntry = featureEntry
            val activityObj = activity
            // Launch mode needs both a feature entry and an activity; without them a data-error
            // toast is shown and nothing is launched.
            if (featureEntry == null || activityObj == null) {
                ToastUtil.showMessageRes(R.string.tip_data_exception)
                return
            }
            // Only the first selected image is passed on, and it is null when the list is empty.
            val selectedImage = ListUtils.getItem(images, 0)
            // Types other than these two match no branch, so nothing is launched and the activity
            // stays open.
            when (featureEntry.type) {
                "IMAGE_WATERMARK_SMART" -> {
                    startCropFromUri(selectedImage?.uri, featureEntry, false)
                    activityObj.safeFinish()
                }

                "IMAGE_WATERMARK" -> {
                    startClearBrush(featureEntry, selectedImage)
                    activityObj.safeFinish()
                }
            }
        }
    }

    suspend fun saveImages(images: List<ImagePickData>?) {
    }

    suspend fun findImages(): List<ImagePickData>? {
        // Offset-based query: currentPage 3 with PAGE_SIZE 100 asks for images 300–399 of the
        // current folder's path.
        val start = currentPage * PAGE_SIZE
        val images = ImagePicker.find(
            AppContextHolder.getContext(),
            getImageSuffixes(),
            currentFolder?.getDisplayFolderPath(),
            start,
            PAGE_SIZE
        )
        // An empty page moves on recursively while pages remain, so the caller gets the first
        // non-empty page, and currentPage is left on the page that was returned.
        if (images == null || images.isEmpty()) {
            if (currentPage < totalPages - 1) {
                currentPage++
                return findImages()
            }
        }
        return images
    }

    fun getFolders(): LiveData<List<FolderData>> = folders

    fun getFoldersValue(): List<FolderData>? = folders.value

    fun getImageSuffixes(): Array<String> =
        arrayOf(".png", ".jpg", ".jpeg", ".webp", ".bmp", ".gif")

    fun getImages(): LiveData<List<ImagePickData>> = pagedImages

    fun loadNextPage(
        activity: androidx.fragment.app.FragmentActivity,
        callback: (List<ImagePickData>?) -> Unit
    ) {
        val permListener = object : PermissionListener {
            // A denied permission does nothing; loading only starts from onPermissionDenied (all granted).
            override fun onPermissionResult(g: List<String>?, d: List<String>?) {}
            override fun onPermissionDenied(granted: List<String>?) {
                // The page index advances before the query, so each call fetches the page after
                // the last one loaded.
                viewModelScope.launch(Dispatchers.IO) {
                    currentPage++
                    val list = findImages()
                    // viewModelScope's default dispatcher is the main thread, so the callback runs
                    // where it can touch UI.
                    viewModelScope.launch {
                        callback(list)
                    }
                }
            }
        }
        PermissionUtil.requestStoragePermissionWithDialog(activity, permListener)
    }

    fun getSelectedCount(): Int = ListUtils.sizeOf(selectedImages.value)

    fun getPickLimit(): Int = pickLimit

    fun getSelectedImages(): LiveData<List<ImagePickData>> = selectedImages

    fun getSelectedImagesValue(): List<ImagePickData>? = selectedImages.value

    fun getLoading(): LiveData<Boolean> = loading

    fun importImages(activity: androidx.fragment.app.FragmentActivity?) {
        val images = getSelectedImagesValue()
        if (images == null || images.isEmpty()) {
            ToastUtil.showMessageRes(R.string.please_pick_image)
            return
        }
        // Loading stays visible until both saving and delivery finish on the IO dispatcher.
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            saveImages(images)
            deliverResult(activity, images)
            hideLoading()
        }
    }

    /** 图片项是否已选中。以 filePath 或 uri 判断同一张图。 */
    fun isSelected(item: ImagePickData): Boolean =
        selectedImages.value?.any { isSameImage(it, item) } == true

    // ═══════════════════════════════════════════════════════════════════════════
    // 数据加载
    // ═══════════════════════════════════════════════════════════════════════════

    fun initialize(
        data: FeatureEntryData?,
        limit: Int,
        imagesJson: String?,
        returnResult: Boolean
    ) {
        featureEntry = data
        pickLimit = limit
        this.returnResult = returnResult
        // The selection is parsed off the main thread and published with postValue, so
        // selectedImages can still be empty for a moment after initialize returns.
        viewModelScope.launch(Dispatchers.IO) {
            selectedImages.postValue(
                JsonUtils.fromJsonList(
                    imagesJson,
                    ImagePickData::class.java,
                    true
                )
            )
        }
    }

    /** 加载文件夹列表 + 首屏图片（自带存储权限检查）。 */
    fun loadImages(
        activity: androidx.fragment.app.FragmentActivity,
        folder: FolderData? = null
    ) {
        val permListener = object : PermissionListener {
            override fun onPermissionResult(g: List<String>?, d: List<String>?) {}
            override fun onPermissionDenied(granted: List<String>?) {
                showLoading()
                viewModelScope.launch(Dispatchers.IO) {
                    // The page is reset and the folder recorded before querying, so findImages
                    // reads the new folder from the first page.
                    currentPage = 0
                    currentFolder = folder
                    val imgs = findImages()
                    postImages(imgs)
                    hideLoading()
                    val fds = FolderScanner.scanFolders(
                        AppContextHolder.getContext(),
                        getImageSuffixes()
                    )
                    folders.postValue(fds)
                    // Ceiling division over the first folder's fileNum: 250 files gives 3 pages,
                    // 200 gives 2. It runs after the first page query, so that query's skipping
                    // uses the value from an earlier load.
                    totalPages =
                        if (fds[0].fileNum % PAGE_SIZE == 0) {
                            fds[0].fileNum / PAGE_SIZE
                        } else {
                            fds[0].fileNum / PAGE_SIZE + 1
                        }
                }
            }
        }
        PermissionUtil.requestStoragePermissionWithDialog(activity, permListener)
    }

    fun setLoading(b: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        loading.value = b
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // 单选切换 / 删除
    // ═══════════════════════════════════════════════════════════════════════════

    /** 两个 ImagePickData 是否代表同一张图片。 */
    fun isSameImage(
        a: ImagePickData?,
        b: ImagePickData?
    ): Boolean {
        // Matching order: a null never matches, equal objects match, then a shared non-empty file
        // path, then a shared non-null uri.
        if (a == null || b == null) return false
        if (a == b) return true
        if (!TextUtils.isEmpty(a.filePath) && !TextUtils.isEmpty(a.filePath)
            && a.filePath == b.filePath
        ) return true
        return a.uri != null && b.uri != null && a.uri == b.uri
    }

    /** 切换选中状态。返回 true=已选中，false=已取消。 */
    fun toggleSelection(item: ImagePickData): Boolean {
        // Membership goes through isSameImage, so a different object for the same file counts as
        // selected.
        if (isSelected(item)) {
            removeSelection(item)
            return false
        }
        addSelection(item)
        return true
    }

    fun addSelection(data: ImagePickData) {
        val list =
            selectedImages.value?.toMutableList() ?: mutableListOf()
        // The limit is checked before size validation, so a full selection shows the over-limit
        // toast without decoding the image; with pickLimit 1 and one image selected, any second
        // add is refused.
        if (ListUtils.sizeOf(list) >= pickLimit) {
            ToastUtil.showMessageRes(R.string.image_pick_over_limit)
            return
        }
        if (!validateImage(data)) return
        list.add(data)
        // A new list is assigned, so observers get a fresh instance and earlier snapshots stay
        // unchanged; setValue needs the main thread.
        selectedImages.value = list
    }

    fun removeSelection(item: ImagePickData) {
        selectedImages.value?.let { list ->
            val mutable = list.toMutableList()
            // Only the first matching entry is removed, and the list is reassigned even when
            // nothing matched.
            val found = mutable.firstOrNull { isSameImage(it, item) }
            if (found != null) mutable.remove(found)
            selectedImages.value = mutable
        }
    }

    private fun postImages(images: List<ImagePickData>?) {
        // postValue lets this be called from the IO coroutine in loadImages.
        pagedImages.postValue(images)
    }
}
