/*
 * Runs a brush-driven erase on an image. The picked image seeds the history. The painted mask
 * bitmap and the shown image are uploaded, a removal task is started and polled, and the
 * downloaded result becomes a new step. The screen observes currentImagePath, and every change of
 * currentIndex goes through showStep, which also posts the step's path. Each ImageItem caches the
 * uploaded copy of its image in resultPath, so erasing the same step again skips re-uploading the
 * source. Step files are deleted on save, on confirmed back, and when a new result cuts off later
 * steps.
 */
package com.smart.scan.ui.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base.util.FileUtils
import com.lib.base.util.ktx.hideKeyboard
import com.lib.bizcommon.api.uploadFile
import com.lib.bizcommon.bean.UploadFileRequestData
import com.lib.bizcommon.storage.ScanStorage
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import com.smart.scan.api.apiImageWatermark
import com.smart.scan.api.bean.ImageRemoveWatermarkRequestData
import com.smart.scan.func.TaskLooper
import com.smart.scan.route.Router
import com.smart.scan.utils.startImageResult
import bitmap.toBytes
import lists.getItem
import lists.removeItem
import toast.ToastUtil
import image.ImageItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps an edit history: imageList holds one step per image path, and currentIndex points at the
 * step being shown. Undo and redo only move the index; a new result discards any steps after it.
 */
class ClearBrushViewModel : ImageBizViewModel() {

    /**
     * Holds one entry per distinct path, because addImage ignores a path that is already present.
     */
    private val imageList = ArrayList<ImageItem>()
    /**
     * A value of -1 means nothing has been added yet, and the first addImage moves it to 0.
     */
    private var currentIndex = -1
    private val _currentImagePath = MutableLiveData<String>()
    val currentImagePath: LiveData<String> get() = _currentImagePath

    /**
     * Posts the picked path even when it is null. A path that is already in the history is posted
     * but does not move currentIndex.
     */
    override fun onImageChanged(data: ImagePickData?) {
        super.onImageChanged(data)
        _currentImagePath.postValue(data?.filePath)
        val path = data?.filePath
        if (!path.isNullOrEmpty()) {
            addImage(path)
        }
    }

    /**
     * Deletes the file of every step except the one named by path and the originally picked image.
     * Save and back call this on the IO dispatcher.
     */
    private fun deleteUnusedFiles(path: String?) {
        if (path.isNullOrEmpty()) return
        if (imageList.isEmpty()) return

        imageList.forEach {
            if (it.path != path && it.path != currentImageData.value?.filePath) {
                FileUtils.deleteFile(it.path)
            }
        }
    }

    /**
     * An empty history counts as both the first and the last step, so undo and redo checks see
     * nothing to move to.
     */
    fun isAtFirstStep(): Boolean {
        if (imageList.isEmpty()) return true
        return currentIndex == 0
    }

    /**
     * Appends the path and jumps to it. A duplicate path leaves both the list and the index
     * unchanged.
     */
    fun addImage(path: String) {
        if (!containsImage(path)) {
            imageList.add(ImageItem(path))
            showStep(imageList.size - 1)
        }
    }

    fun startClearBrush(activity: FragmentActivity, coverBitmap: Bitmap) {
        val item = feature
        if (item == null) {
            ToastUtil.showToast(R.string.tip_data_exception)
            return
        }

        // Erases the shown step rather than the picked image, so repeated erases build on earlier
        // results.
        val path = currentImagePath.value
        if (path.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.tip_data_exception)
            return
        }

        Router.checkAndRun(item) {
            doClearBrush(path, coverBitmap)
        }
    }

    fun isAtLastStep(): Boolean {
        if (imageList.isEmpty()) return true
        return currentIndex == imageList.size - 1
    }

    /**
     * Runs the pipeline on IO: source upload, mask upload, task start, task poll, then download.
     * Each failure ends in onClearBrushResult(path, false), which hides the loading and shows the
     * error toast.
     */
    private fun doClearBrush(path: String, coverBitmap: Bitmap) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // A resultPath cached by an earlier erase of this step lets the source upload be
            // skipped.
            var imagePath = findResultPath(path)
            if (imagePath.isNullOrEmpty()) {
                val uploadData = UploadFileRequestData(
                    type = feature?.type,
                    statisticsType = feature?.statisticsType,
                    fileName = path,
                    file = File(path),
                    mimeType = "image/*"
                )
                imagePath = uploadFile(uploadData)
            }

            if (imagePath.isNullOrEmpty()) {
                onClearBrushResult(path, false)
                return@launch
            }

            // Caches the uploaded source path on the matching step for later erases.
            updateResultPath(path, imagePath)

            val maskData = UploadFileRequestData(
                type = feature?.type,
                statisticsType = feature?.statisticsType,
                fileName = "mask.png",
                fileData = coverBitmap.toBytes(),
                mimeType = "image/png"
            )

            val maskPath = uploadFile(maskData)
            if (maskPath.isNullOrEmpty()) {
                onClearBrushResult(path, false)
                return@launch
            }

            // Only "IMAGE_WATERMARK" builds a request. Any other type leaves both paramData and
            // task null, and that ends as a failure.
            val paramData = when (feature?.type) {
                "IMAGE_WATERMARK" -> ImageRemoveWatermarkRequestData(
                    maskPath = maskPath,
                    type = feature?.type,
                    sourcePath = imagePath
                )
                else -> null
            }

            val task = when (feature?.type) {
                "IMAGE_WATERMARK" -> apiImageWatermark(paramData as ImageRemoveWatermarkRequestData).data
                else -> null
            }

            if (task == null) {
                onClearBrushResult(path, false)
                return@launch
            }

            val taskItem = TaskLooper.querySingleTask(task.taskId, Int.MAX_VALUE)
            // A missing task item or an empty okResult both count as failure.
            val result = taskItem?.okResult
            if (!result.isNullOrEmpty()) {
                // An empty string from the download callback means failure. Otherwise that local
                // path is added as a new step.
                ScanStorage.downloadFeatureFile(result, feature) {
                    if (it.isEmpty()) {
                        onClearBrushResult(path, false)
                    } else {
                        onClearBrushResult(it, true)
                    }
                }
            } else {
                onClearBrushResult(path, false)
            }
        }
    }

    private fun findResultPath(image: String): String? {
        for (element in imageList) {
            if (element.path == image) {
                return element.resultPath
            }
        }
        return null
    }

    private fun containsImage(path: String): Boolean {
        return imageList.any { element -> element.path == path }
    }

    /**
     * Removes from the end down to index + 1, so the indices still to be removed stay valid. With
     * a size of 5 and an index of 1, items 4, 3 and 2 are removed, and then their files are
     * deleted.
     */
    private fun removeStepsAfter(index: Int) {
        val unused = ArrayList<ImageItem?>()
        for (i in imageList.size - 1 downTo index + 1) {
            unused.add(imageList.getItem(i))
            imageList.removeItem(i)
        }
        unused.forEach {
            FileUtils.deleteFile(it?.path)
        }
    }

    fun undo() {
        if (currentIndex > 0) {
            showStep(currentIndex - 1)
        }
    }

    /**
     * Sets the index before the lookup without any bounds check. Callers keep the value within the
     * history.
     */
    fun showStep(value: Int) {
        currentIndex = value
        val item = imageList.getItem(value)
        _currentImagePath.postValue(item?.path)
    }

    /**
     * Passes the shown step to startImageResult, then deletes every other step file except the
     * picked image in the background.
     */
    fun save(activity: FragmentActivity) {
        val path = currentImagePath.value
        startImageResult(feature, path)
        activity.hideKeyboard()

        viewModelScope.launch(Dispatchers.IO) {
            deleteUnusedFiles(path)
        }
    }

    /**
     * With no edit made, back leaves at once. Otherwise it asks first, and leaving deletes the
     * step files (the picked image is kept).
     */
    fun handleBack(activity: Activity, featureName: String) {
        // A size of 0 or 1 means that no erase result exists yet.
        if (imageList.size <= 1) {
            activity.finish()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.clear_brush_exit_title, featureName))
            .setMessage(R.string.clear_brush_exit_tip)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sure) { _, _ ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Keeping only the picked file means that all erase results are deleted.
                    deleteUnusedFiles(currentImageData.value?.filePath)
                }
                activity.finish()
            }
            .show()
    }

    fun goToFirstStep() {
        showStep(0)
    }

    fun redo() {
        if (currentIndex < imageList.size - 1) {
            showStep(currentIndex + 1)
        }
    }

    /**
     * On success after an undo, the later steps are dropped first. For example, with 4 steps and
     * the index at 1, steps 2 and 3 are removed and their files deleted, and the new result
     * becomes index 2.
     */
    private fun onClearBrushResult(path: String, success: Boolean) {
        hideLoading()
        if (success) {
            if (!isAtLastStep()) {
                removeStepsAfter(currentIndex)
            }
            addImage(path)
        } else {
            ToastUtil.showErrorToast(
                if (feature?.type == "IMAGE_WATERMARK")
                    R.string.remove_watermark_failed
                else
                    R.string.tip_task_failed
            )
        }
    }

    /**
     * Sets resultPath on the last item whose path matches. A path with no match changes nothing.
     */
    private fun updateResultPath(path: String, text: String?) {
        for (i in imageList.size - 1 downTo 0) {
            val item = imageList[i]
            if (item.path == path) {
                item.resultPath = text
                return
            }
        }
    }
}
