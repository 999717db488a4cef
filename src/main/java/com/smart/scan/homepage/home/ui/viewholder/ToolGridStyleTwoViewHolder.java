/*
 * Binds a row of two tool cards on the home page from a HomeData item. bind takes the first two
 * entries of features and hands each to bindTool with its slot index. bindTool fills that slot's
 * title, description, icon and corner badge, and sends taps on the card or its shadow layer to the
 * inherited onToolClick. The per-slot views are found once in the constructor and kept in parallel
 * arrays indexed by slot: 0 is tool_one and 1 is tool_two.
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

import app.bootstrap.AppContextHolder;
import feature.category.HomeData;

import org.jetbrains.annotations.NotNull;

public class ToolGridStyleTwoViewHolder extends IViewHolder {
    public TextView[] titleViews = new TextView[2];
    public TextView[] descViews = new TextView[2];
    public ImageView[] iconViews = new ImageView[2];
    public ImageView[] cornerViews = new ImageView[2];
    public View[] toolViews = new View[2];

    public ToolGridStyleTwoViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        toolViews[0] = itemView.findViewById(R.id.tool_one);
        // If the layout has no tool_one, this slot's child views stay null. bindTool reads
        // toolViews[index] without a check, so both slots must exist before bind is called.
        if (toolViews[0] != null) {
            titleViews[0] = toolViews[0].findViewById(R.id.tv_title);
            descViews[0] = toolViews[0].findViewById(R.id.tv_desc);
            iconViews[0] = toolViews[0].findViewById(R.id.iv_icon);
            cornerViews[0] = toolViews[0].findViewById(R.id.iv_corner);
        }
        toolViews[1] = itemView.findViewById(R.id.tool_two);
        if (toolViews[1] != null) {
            titleViews[1] = toolViews[1].findViewById(R.id.tv_title);
            descViews[1] = toolViews[1].findViewById(R.id.tv_desc);
            iconViews[1] = toolViews[1].findViewById(R.id.iv_icon);
            cornerViews[1] = toolViews[1].findViewById(R.id.iv_corner);
        }
    }

    @Override
    public void bind(Object data) {
        // Anything other than HomeData is ignored, and both slots keep what they last showed.
        if (!(data instanceof HomeData)) return ;

        HomeData oneData = (HomeData) data;
        List<FeaturesInfoEntity> items = oneData.features;
        // A null or empty list passes null for both slots, which only clears their click
        // listeners.
        if (items == null || items.size() == 0) {
            bindTool(0, null, false);
            bindTool(1, null, false);
            return;
        }

        bindTool(0, items.get(0), oneData.loaded);
        // Only two features are shown. With three entries the third is ignored; with one entry
        // slot 1 gets null and false.
        if (items.size() > 1) {
            bindTool(1, items.get(1), oneData.loaded);
        } else {
            bindTool(1, null, false);
        }
    }

    /**
     * For a null entity only the click listeners of the card and its shadow layer are removed;
     * text, icon and badge are left as they were.
     */
    public final void bindTool(int index, FeaturesInfoEntity entity, boolean sysRes) {
        if (entity == null) {
            toolViews[index].findViewById(R.id.shadow_layout).setOnClickListener(null);
            toolViews[index].setOnClickListener(null);
            return;
        }

        // A missing title or description shows "--" instead of the text from a previously bound
        // item.
        titleViews[index].setText(entity.getTitle() != null ? entity.getTitle() : "--");
        descViews[index].setText(entity.getDesc() != null ? entity.getDesc() : "--");
        // sysRes is HomeData.loaded. When it is true, getResId is used as a local drawable;
        // otherwise the icon URL goes through Glide with home_tools_default passed to o00Oo0, and
        // that drawable is set directly when there is no icon.
        if (sysRes) {
            iconViews[index].setImageResource(entity.getResId());
        } else {
            if (entity.getIcon() != null) {
                Glide.with(AppContextHolder.getContext())
                        .load(entity.getIcon())
                        .o00Oo0(R.drawable.home_tools_default)
                        .into(iconViews[index]);
            } else {
                iconViews[index].setImageResource(R.drawable.home_tools_default);
            }
        }

        if (entity.getCorner() != null) {
            // The inherited getCornerResId returning 0 means there is no drawable for this corner
            // value, so the badge is hidden, just as for a null corner.
            if (getCornerResId(entity.getCorner()) != 0) {
                cornerViews[index].setImageResource(getCornerResId(entity.getCorner()));
                cornerViews[index].setVisibility(View.VISIBLE);
            } else {
                cornerViews[index].setVisibility(View.GONE);
            }
        } else {
            cornerViews[index].setVisibility(View.GONE);
        }

        // The shadow layer and the card both end in onToolClick with the same entity and sysRes,
        // so a tap on either acts the same way.
        toolViews[index].findViewById(R.id.shadow_layout)
                .setOnClickListener((v) -> {
                    onShadowClick(entity, sysRes, v);
                });
        toolViews[index].setOnClickListener((v) -> {
            onItemClick(entity, sysRes, v);
        });
    }

    private void onItemClick(FeaturesInfoEntity entity, boolean sysRes, View v) {
        onToolClick(entity, sysRes);
    }

    private void onShadowClick(FeaturesInfoEntity entity, boolean sysRes, View v) {
        onToolClick(entity, sysRes);
    }
}
