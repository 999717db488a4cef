/*
 * Binds a row of up to two tool tiles from a HomeItemData's features list. The constructor caches
 * each tile's title, icon and badge views in two-slot arrays indexed by position. bind fills
 * positions 0 and 1 and blanks any position without a tool. Tapping a tile reports a click, tags
 * the tool with the "tool" tab, then opens a sub-feature page if the tool has children, or jumps
 * straight to the feature otherwise.
 */
package com.smart.scan.homepage.tool.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.ui.activity.SubFeaturesActivity;
import com.smart.scan.homepage.home.ui.viewholder.IViewHolder;
import com.smart.scan.homepage.home.utils.FeatureJumpUtils;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticReporter;
import util.ClickGuard;
import app.bootstrap.AppContextHolder;

import itemdata.HomeItemData;

import java.util.List;

/**
 * 2列工具宫格类型.
 */
public class TwoToolGridViewHolder extends IViewHolder {

    /**
     * Index 0 holds the tool_one tile's views and index 1 holds tool_two's, shared across all four
     * arrays.
     */
    private TextView[] titles = new TextView[2];
    private ImageView[] icons = new ImageView[2];
    private ImageView[] upcomingBadges = new ImageView[2];
    private View[] toolViews = new View[2];

    public TwoToolGridViewHolder(@NonNull View itemView) {
        super(itemView);
        toolViews[0] = itemView.findViewById(R.id.tool_one);
        // When a tile container is absent from the layout, its child lookups are skipped and those
        // slots stay null.
        if (toolViews[0] != null) {
            titles[0] = toolViews[0].findViewById(R.id.tv_title);
            icons[0] = toolViews[0].findViewById(R.id.iv_icon);
            upcomingBadges[0] = toolViews[0].findViewById(R.id.iv_upcoming);
        }
        toolViews[1] = itemView.findViewById(R.id.tool_two);
        if (toolViews[1] != null) {
            titles[1] = toolViews[1].findViewById(R.id.tv_title);
            icons[1] = toolViews[1].findViewById(R.id.iv_icon);
            upcomingBadges[1] = toolViews[1].findViewById(R.id.iv_upcoming);
        }
    }

    private void onToolClick(FeaturesInfoEntity toolItem, boolean localIcon, View v) {
        if (!ClickGuard.isFastClick()) {
            List<FeaturesInfoEntity> subFeatures = toolItem.getSubFeatures();
            StatisticEvent event = new StatisticEvent.Builder().setAction("click")
                    .setType(TextUtils.isEmpty(toolItem.getStatisticsType()) ? "" : toolItem.getStatisticsType()).setTabType("tool").build();
            if (event != null)
                StatisticReporter.report(event);
            // The entity itself is tagged before navigation, so the page it opens sees "tool" as
            // its tab type.
            toolItem.setTabType("tool");
            if (subFeatures != null && subFeatures.size() > 0) {
                // The localIcon flag is passed on as the string "1" or "0".
                SubFeaturesActivity.openSubFeatures(toolItem, localIcon ? "1" : "0", "0");
            } else {
                FeatureJumpUtils.jump(toolItem, context);
            }
        }
    }

    private void bindTool(int position, FeaturesInfoEntity toolItem, boolean localIcon) {
        // INVISIBLE keeps the empty tile's space in the row. Clearing the listener stops a
        // recycled tile from still launching its previous tool.
        if (toolItem == null) {
            toolViews[position].findViewById(R.id.shadow_layout).setVisibility(View.INVISIBLE);
            toolViews[position].findViewById(R.id.ctl_tools).setOnClickListener(null);
            return;
        }
        toolViews[position].findViewById(R.id.shadow_layout).setVisibility(View.VISIBLE);
        // A null title is shown as "--".
        titles[position].setText(toolItem.getTitle() != null ? toolItem.getTitle() : "--");
        // Local items use a drawable resource id; remote ones load the icon URL and fall back to
        // home_tools_default when the URL is null.
        if (localIcon) {
            icons[position].setImageResource(toolItem.getResId());
        } else {
            if (toolItem.getIcon() != null) {
                Glide.with(AppContextHolder.getContext())
                        .load(toolItem.getIcon())
                        .n0(R.drawable.home_tools_default)
                        .into(icons[position]);
            } else {
                icons[position].setImageResource(R.drawable.home_tools_default);
            }
        }
        // Unavailable tools show the upcoming badge but still get a click listener below.
        if (!toolItem.isAvailable()) {
            upcomingBadges[position].setImageResource(R.drawable.home_upcoming);
            upcomingBadges[position].setVisibility(View.VISIBLE);
        } else {
            upcomingBadges[position].setVisibility(View.GONE);
        }
        toolViews[position].findViewById(R.id.ctl_tools).setOnClickListener(v -> onToolClick(toolItem, localIcon, v));
    }

    @Override
    public void bind(Object item) {
        // Other item types leave the tiles showing whatever was last bound.
        if (!(item instanceof HomeItemData)) {
            return;
        }
        HomeItemData toolItemData = (HomeItemData) item;
        List<FeaturesInfoEntity> list = toolItemData.features;
        // A null or empty list blanks both tiles.
        if (list == null || list.size() == 0) {// 列表中没有工具
            bindTool(0, null, false);
            bindTool(1, null, false);
            return;
        }
        // 第1个工具
        bindTool(0, list.get(0), toolItemData.localIcon);
        // 第2个工具
        if (list.size() > 1) {
            // With only one tool, the second tile is blanked instead.
            bindTool(1, list.get(1), toolItemData.localIcon);
        } else {
            bindTool(1, null, false);
        }
    }
}
