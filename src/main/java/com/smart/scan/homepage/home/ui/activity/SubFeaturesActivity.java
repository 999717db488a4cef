/*
 * Shows a parent feature's sub-features as a vertical list. A caller serializes a
 * FeaturesInfoEntity to JSON and routes here. onCreate injects the routed extras, parses that JSON
 * back into entity, and hands its sub-feature list to setFeatures, which builds the adapter. Each
 * row draws its icon, text and badges from its item. A click copies the parent's tab type onto the
 * item before passing it to the click-and-tracking helper.
 */
package com.smart.scan.homepage.home.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.service.data.WlbEvent;
import com.smart.scan.R;
import com.smart.scan.databinding.ActivitySubfeaturesBinding;
import com.smart.scan.homepage.home.bean.Feature;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.route.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ClickGuard;
import util.JsonUtils;
import util.StatusBarUtil;

import home.sections.AdEntityHelper;

import router.ARouterHolder;

import app.bootstrap.AppContextHolder;

@Route(name = "二级功能页面", path = "/ar/activity/subFeatures")
public class SubFeaturesActivity extends ImmersiveActivity {

    /**
     * Route key for the icon-source flag. "1" makes rows use each item's local resource id; any
     * other value loads the item's icon URL.
     */
    public static final String KEY_USE_RES = "key_use_res";//使用res资源

    @Autowired(name = "deeplink_object_key")
    public String deeplinkObject;
    @Autowired(name = KEY_USE_RES)
    public String useRes;//用于判断是否使用res资源还是接口icon

    public ActivitySubfeaturesBinding binding;
    public FeaturesInfoEntity entity;

    /**
     * The entity travels as JSON under the same key that injection reads back into deeplinkObject,
     * so this key must match the Autowired name.
     */
    public static void openSubFeatures(FeaturesInfoEntity entity, String useRes, String checkVip) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deeplink_object_key", JsonUtils.toJson(entity));
        params.put(KEY_USE_RES, useRes);
        params.put("key_check_vip", checkVip);
        Router.navigateTo("/ar/activity/subFeatures", params);
    }



    /**
     * item点击处理
     */
    private void onItemClick(List features, BaseQuickAdapter adapter, View view, int position) {
        // Drops rapid repeat taps, then rejects a null or empty list or an out-of-range position
        // before indexing into it.
        if (ClickGuard.isFastClick()) return;
        if (features == null || features.size() <= 0 || position < 0 || position >= features.size())
            return;
        Feature feature = (FeaturesInfoEntity) features.get(position);
        if (feature != null) {
            if (entity != null) {
                // The parent's tab type overrides the item's own, so the click event built below
                // carries the parent's tab type.
                feature.setTabType(entity.getTabType());
            }
            AdEntityHelper.handleClickAndTrack(feature, SubFeaturesActivity.this,
                    new WlbEvent.Builder("click")
                            .setStatisticsType(feature.getStatisticsType())
                            .setTabType(feature.getTabType()).build(),
                    feature.getStatisticsType());
        }
    }

    /**
     * Matches the corner text exactly and case-sensitively. "HOT" and "NEW" get their badge
     * drawables, while "hot", null, empty or any other text return 0, which convert treats as no
     * badge.
     */
    public final int resolveCornerRes(String corner) {
        if (TextUtils.isEmpty(corner)) return 0;

        if (corner.equals("HOT")) {
            return R.drawable.home_corner_hot;
        } else if (corner.equals("NEW")) {
            return R.drawable.home_corner_new;
        }
        return 0;
    }

    public BaseQuickAdapter<FeaturesInfoEntity, BaseViewHolder> adapter;

    /**
     * isAnim picks the mode. 0 builds a new adapter and attaches it with a linear layout. 1 swaps
     * data into an adapter built earlier and does nothing if none exists yet. Any other value goes
     * to showEmpty.
     */
    public final void setFeatures(final List<FeaturesInfoEntity> features, int isAnim) {
        // A null or empty list does not return here, so mode 0 still builds an adapter around it.
        if (features == null || features.size() == 0) {
            showEmpty();
        }
        if (isAnim == 0) {
            adapter = new BaseQuickAdapter<FeaturesInfoEntity, BaseViewHolder>(R.layout.view_subfeatures_item, features) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, FeaturesInfoEntity item) {
                    ImageView ivIcon = helper.getView(R.id.iv_icon);
                    if (TextUtils.equals(useRes, "1")) {
                        helper.setImageResource(R.id.iv_icon, item.getResId());
                    } else {
                        if (item.getIcon() != null){
                            Glide.with(AppContextHolder.getContext()).load(item.getIcon()).o00Oo0(R.drawable.home_subfeature_default).into(ivIcon);
                        } else {
                            helper.setImageResource(R.id.iv_icon,R.drawable.home_subfeature_default);
                        }
                    }
                    helper.setText(R.id.tv_title, item.getTitle() != null ? item.getTitle() : "--");
                    helper.setText(R.id.tv_desc, item.getDesc() != null ? item.getDesc() : "--");

                    // Unavailable items show the upcoming badge; the corner badge is set or hidden
                    // only for available items.
                    if (!item.isAvailable()) {
                        helper.setImageResource(R.id.iv_upcoming, R.drawable.home_upcoming);
                        helper.setVisible(R.id.iv_upcoming, true);
                    } else {
                        helper.setVisible(R.id.iv_upcoming, false);
                        //角标
                        if (item.getCorner() != null) {
                            // A corner text that resolves to 0, such as an unknown label, hides
                            // the badge instead of showing a blank image.
                            if (resolveCornerRes(item.getCorner()) != 0) {
                                helper.setImageResource(R.id.iv_corner, resolveCornerRes(item.getCorner()));
                                helper.setVisible(R.id.iv_corner, true);
                            } else {
                                helper.setVisible(R.id.iv_corner, false);
                            }
                        } else {
                            helper.setVisible(R.id.iv_corner, false);
                        }
                    }

                    if (helper.getLayoutPosition() == features.size()) {
                        helper.setVisible(R.id.bottom_line, false);
                    }

                }
            };
            // The listener captures the list passed to this call, so click positions index into
            // that list even after a later mode-1 call swaps the adapter's data.
            adapter.setOnItemClickListener((adapter, view, position) -> SubFeaturesActivity.this.onItemClick(features, adapter, view, position));
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext()));
            binding.recyclerView.setAdapter(adapter);
        } else if (isAnim == 1) {
            if (adapter != null) {
                adapter.setNewData(features);
            }
        } else {
            showEmpty();
        }
    }

    public final void showEmpty() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it when it runs; immersive mode is then
        // applied explicitly after injection.
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        // Must run before the JSON is parsed below, since injection is what fills deeplinkObject
        // from the intent.
        ARouterHolder.getInstance().inject(this);
        applyImmersive();
        StatusBarUtil.setStatusBarMode(this, false);
        // The binding must exist before setFeatures, which attaches the adapter to
        // binding.recyclerView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subfeatures);
        entity = JsonUtils.fromJson(deeplinkObject, FeaturesInfoEntity.class);
        // If parsing yields null, no adapter is created and the list stays empty.
        if (entity != null) {
            setFeatures(entity.getSubFeatures(), 0);
        }
    }


}
