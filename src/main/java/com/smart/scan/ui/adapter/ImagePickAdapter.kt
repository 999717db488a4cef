/*
 * Binds each image to a grid cell with a thumbnail, a selection toggle and a hidden format label.
 * Selection state lives in the view model and is read on every bind. A tap on the thumbnail goes
 * to imageClickListener with the item and its position, and a tap on the check mark asks the view
 * model to toggle selection. Both taps pass a fast-click guard first.
 */
package com.smart.scan.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import com.smart.scan.ui.viewmodel.ImagePickViewModel
import app.bootstrap.AppContextHolder
import util.ClickGuard

/**
 * Passed as a function, not an instance, so every bind and click calls it and uses whatever view
 * model it returns at that moment.
 */
class ImagePickAdapter(
    private val imageClickListener: (ImagePickData, Int) -> Unit,
    private val viewModelInvoke: () -> ImagePickViewModel
) : BaseQuickAdapter<ImagePickData, BaseViewHolder>(R.layout.item_image_pick) {

    override fun convert(helper: BaseViewHolder, data: ImagePickData?) {
        if (data == null) {
            return
        }
        helper.getView<ImageView>(R.id.iv_image)?.let { imageView ->
            data.show(AppContextHolder.context, imageView, R.drawable.shape_fdfdfe_bg)
            imageView.setOnClickListener {
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                imageClickListener(data, helper.adapterPosition)
            }
        }
        helper.getView<ImageView>(R.id.iv_select)?.let { selectView ->
            val isSelected = viewModelInvoke().isSelected(data)
            // Since state comes from the view model, a recycled cell cannot keep the check mark of
            // the item it showed before.
            selectView.isSelected = isSelected
            selectView.setOnClickListener {
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                // Nothing here rebinds the cell, so the check mark shows the change only after
                // this row is bound again.
                viewModelInvoke().toggleSelection(data)
            }
        }
        // Hidden for every item on each bind.
        helper.getView<TextView>(R.id.tv_image_format)?.visibility = View.GONE
    }
}
