/*
 * Binds each picked file to a preview page. It clears a fallback view, then loads the image with a
 * listener that shows the fallback again only if the load fails.
 */
package com.smart.scan.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.base.imageloader.ImageLoadListener
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import app.bootstrap.AppContextHolder

class ImagePageAdapter(images: List<FilePickData>?) : BaseQuickAdapter<FilePickData, BaseViewHolder>(R.layout.item_image_page, images) {

    override fun convert(helper: BaseViewHolder, data: FilePickData?) {
        if (data == null) {
            return
        }
        val unableView = helper.getView<View>(R.id.vg_unable_preview)
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        // Reset on every bind because a recycled holder may still show the fallback from an
        // earlier item whose load failed.
        unableView.visibility = View.GONE
        data.show(AppContextHolder.context, imageView, R.drawable.shape_fdfdfe_bg, PlaceholderLoadListener(unableView))
    }

    /**
     * Only failure has an effect: success leaves the fallback hidden as convert set it.
     */
    private class PlaceholderLoadListener(private val view: View) : ImageLoadListener {

        override fun onLoadSuccess(drawable: Drawable?) {
        }

        override fun onLoadFail() {
            view.visibility = View.VISIBLE
        }
    }
}
