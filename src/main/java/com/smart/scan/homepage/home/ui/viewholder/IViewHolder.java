package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.service.data.WlbEvent;
import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;

import home.sections.AdEntityHelper;
import util.ClickGuard;

/**
 * A row of the home and tool lists: binds its item, and opens a tapped feature through
 * AdEntityHelper with a click event for the tab it shows in.
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public FragmentActivity context;
    /** The tab the row shows in ("home", "tool"): the tab type of its events and links. */
    public String tabType;

    public IViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data);

    public void setActivity(FragmentActivity activity) {
        this.context = activity;
    }

    public FragmentActivity getActivity() {
        return context;
    }

    public void setSource(String source) {
        this.tabType = source;
    }

    public String getTabType() {
        return tabType;
    }

    public void onFeatureClick(FeaturesInfoEntity entity, boolean loaded) {
        openFeature(entity, "feature");
    }

    public void onToolClick(FeaturesInfoEntity entity, boolean loaded) {
        openFeature(entity, "tool");
    }

    public void onItemClick(FeaturesInfoEntity entity, boolean loaded) {
        openFeature(entity, "item");
    }

    /** The badge of a corner tag, as on the sub-features screen: "HOT", "NEW"; 0 for any other. */
    public int getCornerResId(String corner) {
        if ("HOT".equals(corner)) {
            return R.drawable.home_corner_hot;
        } else if ("NEW".equals(corner)) {
            return R.drawable.home_corner_new;
        }
        return 0;
    }

    private void openFeature(FeaturesInfoEntity entity, String position) {
        if (entity == null || ClickGuard.isFastClick()) {
            return;
        }
        entity.setTabType(tabType);
        AdEntityHelper.handleClickWithEvent(entity, context,
                new WlbEvent.Builder("click")
                        .setPosition(position)
                        .setTab(tabType)
                        .setType(entity.getClickEvent())
                        .setLink(entity.getLink())
                        .build());
    }
}
