package com.smart.scan.homepage.tool.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.ui.viewholder.IViewHolder;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;
import com.smart.scan.homepage.tool.viewholder.TwoToolGridViewHolder;

import java.util.ArrayList;
import java.util.List;

import itemdata.HomeItemData;

/**
 * The tools tab: the banner, then the tools grouped by category, each group under its title
 * (none for the empty category) in rows of two.
 */
public class ToolAdapter extends CommonToolAdapter {

    public ToolAdapter(FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public IViewHolder createCustomViewHolder(@NonNull ViewGroup parent) {
        return new TwoToolGridViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_tool_two_grid, parent, false));
    }

    @Override
    public void onDataLoaded(HomeInfoEntity homeInfo, ToolInfoEntity toolInfoEntity) {
        addBanner(homeInfo);
        if (toolInfoEntity == null || !toolInfoEntity.valid()) {
            return;
        }
        List<FeaturesInfoEntity> features = new ArrayList<>(toolInfoEntity.getFeatures());
        sortByCategory(features);
        String category = null;
        HomeItemData row = null;
        for (FeaturesInfoEntity feature : features) {
            String current = feature.getCategory() == null ? "" : feature.getCategory();
            if (!current.equals(category)) {
                category = current;
                row = null;
                if (!current.isEmpty()) {
                    items.add(current);
                }
            }
            if (row == null || row.features.size() == 2) {
                row = new HomeItemData();
                row.code = TYPE_CUSTOM;
                row.features = new ArrayList<>();
                row.localIcon = toolInfoEntity.isUseLocal();
                items.add(row);
            }
            row.features.add(feature);
        }
    }
}
