/*
 * Binds a row of two tool cards from a HomeData item: bind gives the first two features to
 * bindTool by slot index. bindTool fills the title, description, icon, corner badge and an
 * upcoming overlay, and wires the ctl_tools container to the inherited onToolClick. Child views
 * are found once in the constructor and held in parallel arrays indexed by slot (0 is tool_one, 1
 * is tool_two). An empty slot is hidden by making its shadow layer invisible.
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

public class ToolGridViewHolder extends IViewHolder {
    public TextView[] titleViews = new TextView[2];
    public TextView[] descViews = new TextView[2];
    public ImageView[] iconViews = new ImageView[2];
    public ImageView[] cornerViews = new ImageView[2];
    public ImageView[] upcomingViews = new ImageView[2];
    public View[] toolViews = new View[2];

    public ToolGridViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        toolViews[0] = itemView.findViewById(R.id.tool_one);
        // A slot missing from the layout leaves its entries null. bindTool reads toolViews[index]
        // without a check, so both slots must be present.
        if (toolViews[0] != null) {
            titleViews[0] = toolViews[0].findViewById(R.id.tv_title);
            descViews[0] = toolViews[0].findViewById(R.id.tv_desc);
            iconViews[0] = toolViews[0].findViewById(R.id.iv_icon);
            cornerViews[0] = toolViews[0].findViewById(R.id.iv_corner);
            upcomingViews[0] = toolViews[0].findViewById(R.id.iv_upcoming);
        }
        toolViews[1] = itemView.findViewById(R.id.tool_two);
        if (toolViews[1] != null) {
            titleViews[1] = toolViews[1].findViewById(R.id.tv_title);
            descViews[1] = toolViews[1].findViewById(R.id.tv_desc);
            iconViews[1] = toolViews[1].findViewById(R.id.iv_icon);
            cornerViews[1] = toolViews[1].findViewById(R.id.iv_corner);
            upcomingViews[1] = toolViews[1].findViewById(R.id.iv_upcoming);
        }
    }

    @Override
    public void bind(Object data) {
        if (!(data instanceof HomeData))  return ;

        HomeData oneData = (HomeData) data;
        List<FeaturesInfoEntity> items = oneData.features;
        // With no features, both slots are hidden and their click targets cleared.
        if (items == null || items.size() == 0) {
            bindTool(0, null, false);
            bindTool(1, null, false);
            return ;
        }

        bindTool(0, items.get(0), oneData.loaded);
        // Features after the second are not shown. A single feature leaves slot 1 hidden.
        if (items.size() > 1) {
            bindTool(1, items.get(1), oneData.loaded);
        } else {
            bindTool(1, null, false);
        }
    }

    public final void bindTool(int index, FeaturesInfoEntity entity, boolean sysRes) {
        if (entity == null ) {
            // INVISIBLE keeps the empty slot's layout space. The slot's text and images are left
            // as they were.
            toolViews[index].findViewById(R.id.shadow_layout).setVisibility(View.INVISIBLE);
            toolViews[index].findViewById(R.id.ctl_tools).setOnClickListener(null);
            return ;
        }

        // Visibility is restored because a recycled holder may have had this slot hidden by an
        // earlier bind.
        toolViews[index].findViewById(R.id.shadow_layout).setVisibility(View.VISIBLE);
        titleViews[index].setText(entity.getTitle() != null ? entity.getTitle() : "--");
        descViews[index].setText(entity.getDesc() != null ? entity.getDesc() : "--");
        // When sysRes is true, getResId is used as a local drawable. Otherwise Glide loads the
        // icon with home_tools_default passed to o00Oo0, and that drawable is used directly when
        // there is no icon.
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

        // getCornerResId returning 0 means there is no drawable for the corner value, so the badge
        // is hidden.
        if (entity.getCorner() != null) {
            if (getCornerResId(entity.getCorner()) != 0) {
                cornerViews[index].setImageResource(getCornerResId(entity.getCorner()));
                cornerViews[index].setVisibility(View.VISIBLE);
            } else {
                cornerViews[index].setVisibility(View.GONE);
            }
        } else {
            cornerViews[index].setVisibility(View.GONE);
        }

        // Unavailable entities get the home_upcoming overlay. Available ones hide it, which also
        // clears an overlay left over from a recycled bind.
        if (!entity.isAvailable()) {
            upcomingViews[index].setImageResource(R.drawable.home_upcoming);
            upcomingViews[index].setVisibility(View.VISIBLE);
        } else {
            upcomingViews[index].setVisibility(View.GONE);
        }

        // Only ctl_tools takes clicks here; the shadow layer gets no listener in this holder.
        toolViews[index].findViewById(R.id.ctl_tools)
                .setOnClickListener((v) -> {
                    onItemClick(entity, sysRes, v);
                });
    }

    private void onItemClick(FeaturesInfoEntity entity, boolean sysRes, View v) {
        onToolClick(entity, sysRes);
    }
}
