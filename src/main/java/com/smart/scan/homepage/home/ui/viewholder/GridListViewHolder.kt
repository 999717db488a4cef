/*
 * Shows a HomeData row as a grid of feature tiles with mColumnNum columns. bind ignores anything
 * that is not HomeData. bindData builds a new grid layout manager and a BaseQuickAdapter over the
 * feature list. The row's loaded flag decides where each tile's icon comes from: the entity's
 * resId drawable when true, or the remote icon through ImageLoader when false. The same flag is
 * passed to onItemClick when a tile is tapped.
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import feature.category.HomeData
import imageloader.ImageLoader

class GridListViewHolder(mItemView: View, private val mColumnNum : Int) : IViewHolder(mItemView) {

    private val rootView = mItemView
    private var recyclerView: RecyclerView = mItemView.findViewById(R.id.rv_items)

    override fun bind(data: Any?) {
        if (data !is HomeData) {
            return
        }
        bindData(data.features, data.loaded)
    }

    private fun bindData(list: List<FeaturesInfoEntity>, loaded: Boolean) {

        // Both the layout manager and the adapter are replaced on every bind, so a recycled holder
        // shows only the newly bound list.
        recyclerView.layoutManager = GridLayoutManager(context, mColumnNum)

        recyclerView.adapter =
            object : BaseQuickAdapter<FeaturesInfoEntity, BaseViewHolder>(R.layout.item_feature_for_three_grid, list) {

                // Null entries return early and get no text, icon or click listener.
                override fun convert(helper: BaseViewHolder, entity: FeaturesInfoEntity?) {
                    if (entity == null) {
                        return
                    }
                    val iconView = helper.getView<ImageView>(R.id.iv_icon)

                    // When loaded is true, the drawable id already stored on the entity is used.
                    // When it is false, entity.icon is fetched with home_tools_default as both
                    // placeholder and error image.
                    if (loaded) {
                        iconView.setImageResource(entity.resId)
                    } else {
                        ImageLoader.loadImage(
                            AppContextHolder.getContext(),
                            iconView,
                            entity.icon,
                            R.drawable.home_tools_default,
                            R.drawable.home_tools_default,
                            false
                        )
                    }

                    helper.setText(R.id.tv_title, entity.title)
                    helper.setText(R.id.tv_desc, entity.desc)

                    val cornerView = helper.getView<ImageView>(R.id.iv_corner)
                    val cornerResId = getCornerResId(entity.corner)

                    // An ID_NULL result from getCornerResId hides the badge with GONE, so it takes
                    // no space. Any other id is set on the badge before it is shown.
                    cornerView.visibility = if (cornerResId == Resources.ID_NULL) {
                        View.GONE
                    } else {
                        cornerView.setImageResource(cornerResId)
                        View.VISIBLE
                    }

                    helper.getView<View>(R.id.item_root).setOnClickListener {
                        onItemClick(entity, loaded)
                    }
                }
            }
    }
}
