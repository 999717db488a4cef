/*
 * Shows a bottom-anchored dialog that lists image folders in a RecyclerView and reports the folder
 * the user taps. Every constructor ends in initWindow, which inflates the layout and sizes the
 * window, so the views exist before the dialog is shown. showInActivity then builds a fresh
 * adapter and fills it from folders. The folders setter can run before or after that step: before
 * it, the adapter is null and initView pushes the list later; after it, the setter updates the
 * adapter directly.
 */
package com.smart.scan.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lib.base.util.ktx.bindView
import com.lib.filepicker.data.FolderData
import com.smart.scan.R
import com.smart.scan.ui.adapter.ImageFolderAdapter
import ui.loading.LoadingDialog2
import util.DeviceUtil

 class ImageFolderDialog : LoadingDialog2 {

    constructor(context: Activity) : this(context, R.style.Dialog_Common)

    constructor(context: Activity, themeResId: Int) : super(context, themeResId) {
        initWindow()
    }

    constructor(context: Activity, cancelable: Boolean) : this(context, cancelable, null)

    constructor(
        context: Activity,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initWindow()
    }

    private val rvFoldersLazy = bindView<RecyclerView>(R.id.rv_folders)

    private val pbLoadingLazy = bindView<View>(R.id.pb_loading)

    private var adapter: ImageFolderAdapter? = null

     /**
      * Each call builds a new adapter, so showing the dialog again replaces the old adapter with
      * one holding the current folders list.
      */
     fun showInActivity(activity: Activity) {
         initView(activity)
         super.show()
    }

     var folders: List<FolderData>? = null
        set(value) {
            field = value
            // A null or empty list leaves the progress bar visible. It is hidden once a non-empty
            // list arrives and is never made visible again here.
            if (value.isNullOrEmpty().not()) {
                pbLoading.visibility = View.GONE
            }
            adapter?.setNewData(value)
        }

     var onFolderSelected: ((FolderData) -> Unit)? = null

    private val pbLoading by pbLoadingLazy
    private val rvFolders by rvFoldersLazy

    private fun initView(activity: Activity) {
        rvFolders.layoutManager = LinearLayoutManager(activity) 
        // The selection callback runs before dismiss, so it sees the dialog still open, and any
        // onDismiss listener runs after it.
        adapter = ImageFolderAdapter { item, _ ->
            onFolderSelected?.invoke(item)
            dismiss()
        }
        rvFolders.adapter = adapter
        adapter?.setNewData(folders)
    }

    private fun initWindow() {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_anim_bottom)
            setBackgroundDrawableResource(R.drawable.white)
        }
        val width = DeviceUtil.getScreenWidth()
        // The multiplication comes before the division, so integer math keeps precision: a 2400 px
        // screen gives 2400 * 3 / 5 = 1440 px.
        val height = DeviceUtil.getScreenHeight() * 3 / 5
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_image_folder, null, false),
            ViewGroup.LayoutParams(width, height)
        )
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    companion object {
        fun showFolderDialog(
            activity: Activity,
            folders: List<FolderData>?,
            onFolderSelected: (FolderData) -> Unit,
            onDismiss: (() -> Unit)? = null
        ): ImageFolderDialog {
            val dialog = ImageFolderDialog(activity).apply {
                // This is assigned while the adapter is still null, so the list reaches the
                // adapter through initView inside showInActivity.
                this.folders = folders
                this.onFolderSelected = onFolderSelected
                
                setOnDismissListener {
                    onDismiss?.invoke()
                }
            }
            dialog.showInActivity(activity)
            return dialog
        }
    }
}
