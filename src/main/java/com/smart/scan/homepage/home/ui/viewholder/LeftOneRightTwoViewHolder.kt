/*
 * Binds a home-page row of three feature tiles: the first tile has its own built-in background and
 * the other two share a second set. The init block collects each tile's background, icon, title
 * and description views into parallel lists, so index n in every list belongs to tile n. bind
 * hands each feature to bindTool. bindTool chooses between a full tile and a background-only tile,
 * then sets the tile's click handler.
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AppContextHolder
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import feature.category.HomeData
import imageloader.ImageLoader2

class LeftOneRightTwoViewHolder(mItemView: View) : IViewHolder(mItemView) {
    val itemRoot = mItemView
    /**
     * Parallel lists filled in the order tool_1, tool_2, tool_3. A tile id not found in the layout
     * is skipped, so later tiles take its index.
     */
    val toolViews = ArrayList<View>()
    val bgImageViews = ArrayList<ImageView>()
    val iconViews = ArrayList<ImageView>()
    val titleViews = ArrayList<TextView>()
    val descViews = ArrayList<TextView>()

    init {
        itemView.findViewById<View>(R.id.tool_1)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
            iconViews.add(it.findViewById(R.id.iv_icon))
            titleViews.add(it.findViewById(R.id.tv_title))
            descViews.add(it.findViewById(R.id.tv_desc))
        }

        itemView.findViewById<View>(R.id.tool_2)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
            iconViews.add(it.findViewById(R.id.iv_icon))
            titleViews.add(it.findViewById(R.id.tv_title))
            descViews.add(it.findViewById(R.id.tv_desc))
        }

        itemView.findViewById<View>(R.id.tool_3)?.let {
            toolViews.add(it)
            bgImageViews.add(it.findViewById(R.id.iv_bg))
            iconViews.add(it.findViewById(R.id.iv_icon))
            titleViews.add(it.findViewById(R.id.tv_title))
            descViews.add(it.findViewById(R.id.tv_desc))
        }
    }

    /**
     * Maps a tile position to its built-in background. Position 0 gets the large-tile image,
     * positions 1 and 2 get the second-row images, and any other position yields 0.
     */
    fun getDefaultBgRes(pos: Int): Int {
        return when (pos) {
            0 -> R.drawable.icon_big_func_bg_1
            1 -> R.drawable.icon_second_big_func_bg_1
            2 -> R.drawable.icon_second_big_func_bg_2
           else -> 0
        }
    }

    override fun bind(o: Any?) {
        if (o !is HomeData) {
            return
        }

        val tools = o.features
        // Only a list of exactly three features is bound. Any other size, including empty, leaves
        // the views as they were.
        if (tools.size != 3) {
            return
        }

        tools.forEachIndexed { index, featuresInfoEntity ->
            bindTool(index, featuresInfoEntity, o.loaded)
        }
    }

    fun bindTool(pos: Int, item: FeaturesInfoEntity, loaded: Boolean) {
        // A tool with only a background image shows no title, description or icon
        if (item.icon.isNullOrEmpty() && !item.bgImage.isNullOrEmpty()) {
            bindEmptyTool(pos, item, loaded)
        } else {
            bindToolContent(pos, item, loaded)
        }

        // The listener is replaced on every bind, so a click reports the item and loaded flag from
        // the latest bind.
        toolViews.get(pos).setOnClickListener {
            onItemClick(item, loaded)
        }
    }

    /**
     * When loaded is true, the background and icon come from the entity's resource ids. Otherwise
     * they come from the bgImage and icon URLs, with the position's default background or
     * home_tools_default used when a URL is null or empty. Example: pos 1, loaded false and an
     * empty bgImage give icon_second_big_func_bg_1.
     */
    fun bindToolContent(pos: Int, item: FeaturesInfoEntity, loaded: Boolean) {
        val defaultBgImage = getDefaultBgRes(pos)
        if (loaded) {
            bgImageViews.get(pos)?.setImageResource(item.bgImageResId)
        } else {
            if (item.bgImage.isNullOrEmpty()) {
                bgImageViews.get(pos)?.setImageResource(defaultBgImage)
            } else {
                ImageLoader2.load(
                    AppContextHolder.getContext(),
                    bgImageViews.get(pos),
                    item.bgImage,
                    defaultBgImage,
                    defaultBgImage,
                    false
                )
            }
        }

        // A null title or description shows as empty text.
        titleViews.get(pos)?.text = item.title ?: ""
        descViews.get(pos)?.text = item.desc ?: ""
        // These views are made visible again because an earlier bind through bindEmptyTool may
        // have set them to GONE.
        titleViews.get(pos)?.visibility = View.VISIBLE
        descViews.get(pos)?.visibility = View.VISIBLE
        iconViews.get(pos)?.visibility = View.VISIBLE

        if (loaded) {
            iconViews.get(pos)?.setImageResource(item.resId)
        } else {
            if (item.icon.isNullOrEmpty()) {
                iconViews.get(pos)?.setImageResource(R.drawable.home_tools_default)
            } else {
                ImageLoader2.load(
                    AppContextHolder.getContext(),
                    iconViews.get(pos),
                    item.icon,
                    R.drawable.home_tools_default,
                    R.drawable.home_tools_default,
                    false
                )
            }
        }
    }

    /**
     * Sets the background by the same rules as bindToolContent, then hides the title, description
     * and icon.
     */
    fun bindEmptyTool(
        pos: Int,
        item: FeaturesInfoEntity,
        loaded: Boolean
    ) {
        val defaultBgImage = getDefaultBgRes(pos)
        if (loaded) {
            bgImageViews.get(pos)?.setImageResource(item.bgImageResId)
        } else {
            if (item.bgImage.isNullOrEmpty()) {
                bgImageViews.get(pos)?.setImageResource(defaultBgImage)
            } else {
                ImageLoader2.load(
                    AppContextHolder.getContext(),
                    bgImageViews.get(pos),
                    item.bgImage,
                    defaultBgImage,
                    defaultBgImage,
                    false
                )
            }
        }

        titleViews.get(pos)?.visibility = View.GONE
        descViews.get(pos)?.visibility = View.GONE
        iconViews.get(pos)?.visibility = View.GONE
    }
}
