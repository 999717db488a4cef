/*
 * Binds each folder to a list row showing its cover image with a placeholder drawable, the last
 * segment of its path as the name, and its file count. A tap on the row root passes the folder and
 * its position to the constructor callback, after a fast-click guard.
 */
package com.smart.scan.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.filepicker.data.FolderData
import com.smart.scan.R
import app.bootstrap.AppContextHolder
import imageloader.ImageLoader
import util.ClickGuard

class ImageFolderAdapter(
    private val itemClickListener: (FolderData, Int) -> Unit
) : BaseQuickAdapter<FolderData, BaseViewHolder>(R.layout.item_image_folder) {

    override fun convert(helper: BaseViewHolder, data: FolderData?) {
        if (data == null) {
            return
        }
        helper.getView<ImageView>(R.id.iv_cover)?.let { coverView ->
            ImageLoader.loadImage(AppContextHolder.context, coverView, data.coverPath, R.drawable.shape_fdfdfe_bg, false)
        }
        helper.setText(R.id.tv_folder_name, FolderData.getLastPathSegment(data.folderPath))
        helper.setText(R.id.tv_num_in_folder, data.fileNum.toString())
        helper.getView<View>(R.id.vg_item_root)?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The position is read when the click happens, so it follows any moves since binding;
            // it is -1 (NO_POSITION) if the holder is no longer bound.
            itemClickListener(data, helper.adapterPosition)
        }
    }
}
