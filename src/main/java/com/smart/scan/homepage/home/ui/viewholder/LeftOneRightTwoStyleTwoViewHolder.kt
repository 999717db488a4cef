/*
 * Shows a HomeData row of exactly three feature tiles. init collects the tool_1, tool_2 and tool_3
 * views and their iv_bg images into two parallel lists, so index i in both matches feature i. bind
 * gives each tile a click listener that passes the row's loaded flag. A tile gets a background
 * image only when it has no icon but does have a background image URL.
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import app.bootstrap.AppContextHolder
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import feature.category.HomeData
import imageloader.ImageLoader

class LeftOneRightTwoStyleTwoViewHolder(mItemView: View) : IViewHolder(mItemView) {

    private val rootView = mItemView
    private val toolViews = mutableListOf<View>()
    private val bgImageViews = mutableListOf<ImageView>()

    init {
        itemView.findViewById<View>(R.id.tool_1)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
        }
        itemView.findViewById<View>(R.id.tool_2)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
        }
        itemView.findViewById<View>(R.id.tool_3)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
        }
    }

    /**
     * Fallback background for each position, used as placeholder and error image: positions 0, 1
     * and 2 each have a drawable, and any other position gives ID_NULL.
     */
    private fun getBgResId(pos: Int): Int {
        return when (pos) {
            0 -> R.drawable.icon_big_func_bg_3
            1 -> R.drawable.icon_second_big_func_bg_4
            2 -> R.drawable.icon_second_big_func_bg_5
            else -> Resources.ID_NULL
        }
    }

    override fun bind(data: Any?) {
        if (data !is HomeData) {
            return
        }
        // Rows without exactly three features are left unbound, which keeps index i within the
        // three collected tile views.
        if (data.features.size != 3) {
            return
        }

        data.features.forEachIndexed { i, entity ->
            bindItem(i, entity, data.loaded)
        }
    }

    private fun bindItem(i: Int, entity: FeaturesInfoEntity, loaded: Boolean) {
        // Example: icon null and bgImage "x" loads the background; any non-empty icon skips it, so
        // that tile only gets its click listener.
        if (entity.icon.isNullOrEmpty() && !entity.bgImage.isNullOrEmpty()) {
            loadBgImage(i, entity, loaded)
        }
        toolViews[i].setOnClickListener {
            onItemClick(entity, loaded)
        }
    }

    /**
     * When loaded is true, bgImageResId from the local title mapping is shown. Otherwise the
     * remote bgImage is loaded, with the position's fallback drawable as placeholder and error
     * image.
     */
    private fun loadBgImage(i: Int, entity: FeaturesInfoEntity, loaded: Boolean) {
        if (loaded) {
            bgImageViews[i].setImageResource(entity.bgImageResId)
        } else {
            val defaultBgResId = getBgResId(i)
            if (entity.bgImage.isNullOrEmpty()) {
                bgImageViews[i].setImageResource(defaultBgResId)
            } else {
                ImageLoader.loadImage(
                    AppContextHolder.getContext(),
                    bgImageViews[i],
                    entity.bgImage,
                    defaultBgResId,
                    defaultBgResId,
                    false
                )
            }
        }
    }
}
