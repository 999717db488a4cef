/*
 * Shows one image path per row, loading each into the row's ImageView through ImageLoader with a
 * white shape as the placeholder.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.smart.scan.R

import app.bootstrap.AppContextHolder

import imageloader.ImageLoader

class PaperImageAdapter(list: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_paper_image, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        val iv = helper.getView<ImageView>(R.id.iv_image)
        // A null or empty path skips loading and sets the failed-image drawable directly. This
        // also replaces any image left in a recycled holder.
        if (item.isNullOrEmpty().not()) {
            ImageLoader.load(
                AppContextHolder.getContext(), item, iv, R.drawable.shape_white_bg
            )
        } else {
            iv.setImageResource(R.drawable.ic_image_failed)
        }
    }
}
