/*
 * Shows a category heading and a grid of feature tools inside a home list row. bind takes the
 * heading from the first feature's category and passes the whole list to bindTools. On every call,
 * bindTools installs a new GridLayoutManager with spanCount columns and a new BaseQuickAdapter.
 * The adapter fills each item's title, icon and optional description, and sends taps to this
 * holder's onFeatureClick. The icon is a resource id when the data is loaded; otherwise it is
 * loaded by URL through Glide.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;

import java.util.List;

import feature.category.HomeData;

import app.bootstrap.AppContextHolder;

public class FourGridWithTitleViewHolder extends IViewHolder {

    public TextView categoryView;
    public RecyclerView toolsView;
    /**
     * Number of grid columns. It stays 4 unless the constructor gets a positive value: 0 or -1
     * keep 4, and 3 gives three columns.
     */
    public int spanCount = 4;

    public FourGridWithTitleViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
        categoryView = itemView.findViewById(R.id.tv_category);
        toolsView = itemView.findViewById(R.id.rv_tools);
    }

    @Override
    public void bind(Object data) {
        if (!(data instanceof HomeData)) {
            return;
        }
        HomeData homeData = (HomeData) data;
        List<FeaturesInfoEntity> tools = homeData.features;
        if (tools == null || tools.size() == 0) {
            return;
        }
        boolean loaded = homeData.loaded;
        // The heading takes the category of the first feature only; the categories of later
        // features are never shown.
        categoryView.setText(tools.get(0).getCategory());
        bindTools(tools, loaded);
    }

    public final void bindTools(List<FeaturesInfoEntity> tools, boolean loaded) {
        // The layout manager and adapter are rebuilt on every bind, so a recycled holder never
        // keeps its old list.
        toolsView.setLayoutManager(new GridLayoutManager(context, spanCount));
        BaseQuickAdapter<FeaturesInfoEntity, BaseViewHolder> toolsAdapter = new BaseQuickAdapter<FeaturesInfoEntity, BaseViewHolder>(R.layout.item_feature_top_icon_bottom_text, tools) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, FeaturesInfoEntity item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageView iconView = helper.getView(R.id.iv_icon);
                // loaded is captured from bind, so every item in this adapter uses the same icon
                // source.
                if (loaded) {
                    iconView.setImageResource(item.getResId());
                } else {
                    if (item.getIcon() != null) {
                        Glide.with(AppContextHolder.getContext())
                                .load(item.getIcon())
                                .o00Oo0(R.drawable.home_tools_default)
                                .into(iconView);
                    } else {
                        iconView.setImageResource(R.drawable.home_tools_default);
                    }
                }
                // getView gives null when the item layout has no tv_desc, and the check then skips
                // the text.
                TextView descView = helper.getView(R.id.tv_desc);
                if (descView != null) {
                    descView.setText(item.getDesc());
                }

                helper.getView(R.id.item_root).setOnClickListener(v -> onItemClick(item, loaded, v));
            }

            private void onItemClick(FeaturesInfoEntity toolItem, boolean isLoaded, View v) {
                // Qualified with the outer class so the call reaches the holder's onFeatureClick
                // and not a member of the adapter.
                FourGridWithTitleViewHolder.this.onFeatureClick(toolItem, isLoaded);
            }
        };
        toolsView.setAdapter(toolsAdapter);
    }
}
