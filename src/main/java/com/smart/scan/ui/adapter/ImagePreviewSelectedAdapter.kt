/*
 * Shows the chosen images as a strip with one highlighted item, selectedData. Matching rows get
 * the selected state and a visible mask, and every other row is cleared. The remove button passes
 * its item to removeListener after a fast-click guard, then redraws the whole strip.
 */
package com.smart.scan.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import app.bootstrap.AppContextHolder
import util.ClickGuard

class ImagePreviewSelectedAdapter(
    private val removeListener: (ImagePickData) -> Unit
) : BaseQuickAdapter<ImagePickData, BaseViewHolder>(R.layout.item_image_preview_selected) {

    /**
     * The setter rebinds all rows, so both the row that was highlighted and the new one redraw.
     * Null highlights none. Matching uses ImagePickData equality.
     */
    var selectedData: ImagePickData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, data: ImagePickData?) {
        if (data == null) {
            return
        }
        helper.getView<ImageView>(R.id.iv_image)?.let { imageView ->
            data.show(AppContextHolder.context, imageView, R.drawable.shape_fdfdfe_bg)
            imageView.isSelected = data == selectedData
        }
        helper.getView<ImageView>(R.id.iv_select_mask)?.visibility =
            if (data == selectedData) View.VISIBLE else View.GONE
        helper.getView<ImageView>(R.id.iv_remove)?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            removeListener(data)
            // A full refresh follows the callback. If the callback removed the item from this
            // adapter's data, the strip redraws without it.
            notifyDataSetChanged()
        }
    }
}
