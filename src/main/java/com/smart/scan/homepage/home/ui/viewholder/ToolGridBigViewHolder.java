/*
 * Shows two large feature cards side by side. Each card has a background image, and it can also
 * have a title, description and icon. bind passes the first two features to bindItem, or null for
 * a position with no feature. bindItem chooses between a card that shows only its background and a
 * full card, then sets the tap handler to onFeatureClick. Images use resource ids when the data is
 * loaded; otherwise they are loaded through Glide, with a default background chosen by position.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.text.TextUtils;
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

public class ToolGridBigViewHolder extends IViewHolder {

    /**
     * Index 0 is card tool_one and 1 is tool_two; each array's entry stays null if that card is
     * absent from the layout.
     */
    public View[] itemViews = new View[2];
    public TextView[] titleViews = new TextView[2];
    public TextView[] descViews = new TextView[2];
    public ImageView[] iconViews = new ImageView[2];
    public ImageView[] bgViews = new ImageView[2];

    public ToolGridBigViewHolder(@NonNull View itemView) {
        super(itemView);
        itemViews[0] = itemView.findViewById(R.id.tool_one);
        if (itemViews[0] != null) {
            titleViews[0] = itemViews[0].findViewById(R.id.tv_title);
            descViews[0] = itemViews[0].findViewById(R.id.tv_desc);
            iconViews[0] = itemViews[0].findViewById(R.id.iv_icon);
            bgViews[0] = itemViews[0].findViewById(R.id.iv_bg);
        }
        itemViews[1] = itemView.findViewById(R.id.tool_two);
        if (itemViews[1] != null) {
            titleViews[1] = itemViews[1].findViewById(R.id.tv_title);
            descViews[1] = itemViews[1].findViewById(R.id.tv_desc);
            iconViews[1] = itemViews[1].findViewById(R.id.iv_icon);
            bgViews[1] = itemViews[1].findViewById(R.id.iv_bg);
        }
    }

    @Override
    public void bind(Object data) {
        if (!(data instanceof HomeData)) {
            return;
        }
        HomeData homeData = (HomeData) data;
        List<FeaturesInfoEntity> features = homeData.features;
        if (features == null || features.size() == 0) {
            // Example: an empty list sends null to both positions, and a one-feature list sends it
            // to position 0 and null to position 1.
            bindItem(0, null, false);
            bindItem(1, null, false);
            return;
        }
        bindItem(0, features.get(0), homeData.loaded);
        if (features.size() > 1) {
            bindItem(1, features.get(1), homeData.loaded);
        } else {
            bindItem(1, null, false);
        }

    }

    public final int getBgResId(int pos) {
        // Position 1 gets the second default background; 0 and any other value get the first.
        return pos == 1 ? R.drawable.icon_big_func_bg_2 : R.drawable.icon_big_func_bg_1;
    }

    public final void bindItem(int position, FeaturesInfoEntity itemData, boolean isLoaded) {
        if (itemData == null) {
            bgViews[position].setOnClickListener(null);
            return;
        }
        // Example: no icon but a background image gives a card that shows only its background; an
        // icon, or neither field, gives the full card.
        if (TextUtils.isEmpty(itemData.getIcon()) && !TextUtils.isEmpty(itemData.getBgImage())) {
            bindBgOnly(position, itemData, isLoaded);
        } else {
            bindItemWithBg(position, itemData, isLoaded);
        }
        // The handler captures this item and flag, so a later bind replaces them.
        itemViews[position].setOnClickListener(v -> onItemClick(itemData, isLoaded, v));
    }

    /**
     * Shows only the background image and hides the title, description and icon.
     */
    public final void bindBgOnly(int index, FeaturesInfoEntity itemData, boolean loaded) {
        // Loaded data uses the local background resource id. Otherwise the URL is loaded, or the
        // position's default background is set when the URL is null.
        if (loaded) {
            bgViews[index].setImageResource(itemData.getBgImageResId());
        } else {
            int placeHolder = getBgResId(index);
            if (itemData.getBgImage() != null) {
                Glide.with(AppContextHolder.getContext())
                        .load(itemData.getBgImage())
                        .o00Oo0(placeHolder)
                        .into(bgViews[index]);
            } else {
                bgViews[index].setImageResource(placeHolder);
            }
        }
        titleViews[index].setVisibility(View.GONE);
        descViews[index].setVisibility(View.GONE);
        iconViews[index].setVisibility(View.GONE);
    }

    /**
     * Uses the same background handling as bindBgOnly, then makes the text and icon views visible
     * again, since an earlier background-only bind of this holder may have hidden them.
     */
    public final void bindItemWithBg(int index, FeaturesInfoEntity itemData, boolean loaded) {
        if (loaded) {
            bgViews[index].setImageResource(itemData.getBgImageResId());
        } else {
            int placeHolder = getBgResId(index);
            if (itemData.getBgImage() != null) {
                Glide.with(AppContextHolder.getContext())
                        .load(itemData.getBgImage())
                        .o00Oo0(placeHolder)
                        .into(bgViews[index]);
            } else {
                bgViews[index].setImageResource(placeHolder);
            }
        }
        titleViews[index].setVisibility(View.VISIBLE);
        descViews[index].setVisibility(View.VISIBLE);
        iconViews[index].setVisibility(View.VISIBLE);
        // A null title shows as -- and a null description as empty text.
        titleViews[index].setText(itemData.getTitle() != null ? itemData.getTitle() : "--");
        descViews[index].setText(itemData.getDesc() != null ? itemData.getDesc() : "");
        if (loaded) {
            // Without loaded data the icon comes from its URL, or from home_tools_default when no
            // URL is given.
            iconViews[index].setImageResource(itemData.getResId());
        } else {
            if (itemData.getIcon() != null) {
                Glide.with(AppContextHolder.getContext())
                        .load(itemData.getIcon())
                        .o00Oo0(R.drawable.home_tools_default)
                        .into(iconViews[index]);
            } else {
                iconViews[index].setImageResource(R.drawable.home_tools_default);
            }
        }
    }

    private void onItemClick(FeaturesInfoEntity toolItem, boolean loaded, View v) {
        onFeatureClick(toolItem, loaded);
    }
}
