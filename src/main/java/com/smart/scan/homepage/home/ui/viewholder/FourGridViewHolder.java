/*
 * Shows up to four feature tools in fixed slots of a grid row. The constructor finds each slot's
 * container and its title and icon views. bind takes the first four features from HomeData, fills
 * each slot through bindTool, and makes any unused slot invisible. An icon comes from its resource
 * id when the data is loaded; otherwise it is loaded by URL through Glide, or set to a default
 * drawable. A tap on a slot passes that slot's feature and loaded flag to onFeatureClick in the
 * base class.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;

import java.util.List;

import feature.category.HomeData;

import app.bootstrap.AppContextHolder;

public class FourGridViewHolder extends IViewHolder {

    /**
     * Index i holds slot tool_(i+1), and the three arrays share that index.
     */
    public View[] toolViews = new View[4];
    public TextView[] titleViews = new TextView[4];
    public ImageView[] iconViews = new ImageView[4];


    /**
     * If a slot container is missing from the layout, its title and icon entries stay null.
     */
    public FourGridViewHolder(@NonNull View itemView) {
        super(itemView);
        toolViews[0] = itemView.findViewById(R.id.tool_1);
        if (toolViews[0] != null) {
            titleViews[0] = toolViews[0].findViewById(R.id.tv_title);
            iconViews[0] = toolViews[0].findViewById(R.id.iv_icon);
        }
        toolViews[1] = itemView.findViewById(R.id.tool_2);
        if (toolViews[1] != null) {
            titleViews[1] = toolViews[1].findViewById(R.id.tv_title);
            iconViews[1] = toolViews[1].findViewById(R.id.iv_icon);
        }
        toolViews[2] = itemView.findViewById(R.id.tool_3);
        if (toolViews[2] != null) {
            titleViews[2] = toolViews[2].findViewById(R.id.tv_title);
            iconViews[2] = toolViews[2].findViewById(R.id.iv_icon);
        }
        toolViews[3] = itemView.findViewById(R.id.tool_4);
        if (toolViews[3] != null) {
            titleViews[3] = toolViews[3].findViewById(R.id.tv_title);
            iconViews[3] = toolViews[3].findViewById(R.id.iv_icon);
        }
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
        // Example: with 6 tools, slots 0–3 are bound. With 2 tools, slots 0 and 1 are bound, and
        // slots 2 and 3 are hidden.
        for (int i = 0; i < 4; i++) {
            if (i < tools.size()) {
                toolViews[i].setVisibility(View.VISIBLE);
                bindTool(i, tools.get(i), homeData.loaded);
            } else if (toolViews[i] != null) {
                // INVISIBLE keeps an empty slot's space, so the filled slots stay where the layout
                // puts them.
                toolViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void bindTool(int position, FeaturesInfoEntity featureData, boolean loaded) {
        if (featureData == null) {
            return;
        }
        // A null title is shown as --.
        titleViews[position].setText(featureData.getTitle() != null ? featureData.getTitle() : "--");
        if (loaded) {
            iconViews[position].setImageResource(featureData.getResId());
        } else {
            if (featureData.getIcon() != null) {
                // Without loaded data the icon is fetched by URL; a null URL sets
                // home_tools_default directly.
                Glide.with(AppContextHolder.getContext())
                        .load(featureData.getIcon())
                        .o00Oo0(R.drawable.home_tools_default)
                        .into(iconViews[position]);
            } else {
                iconViews[position].setImageResource(R.drawable.home_tools_default);
            }
        }

        // The listener captures this feature and flag, so rebinding a recycled holder replaces
        // them with the new item's values.
        toolViews[position].setOnClickListener(v -> onToolClick(featureData, loaded, v));
    }

    private void onToolClick(FeaturesInfoEntity toolItem, boolean isLoaded, View v) {
        onFeatureClick(toolItem, isLoaded);
    }
}
