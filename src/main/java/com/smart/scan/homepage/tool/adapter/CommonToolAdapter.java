/*
 * Base RecyclerView adapter for tool lists: it keeps one ordered list of row objects and maps each
 * row's runtime type to a view type and a holder. setData clears the list after checking home
 * info, then calls the onDataLoaded hook, where subclasses add rows, for instance with addBanner
 * and sortByCategory. HomeData rows carry their view type in code, String rows resolve to 6
 * (title), HomeDataPlaceholder rows resolve to 17 (line), and any other row resolves to 1. Type 0
 * is the only type handed to the subclass's createCustomViewHolder, and every holder receives the
 * activity and the source "tool".
 */
package com.smart.scan.homepage.tool.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.IViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.LineViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.NormalViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.TitleViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.VipEntryOneImgViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.VipEntryViewHolder;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.cache.HomeInfoCache;

import feature.category.HomeData;
import feature.category.HomeDataPlaceholder;

public abstract class CommonToolAdapter extends RecyclerView.Adapter<IViewHolder> {
    public FragmentActivity activity;
    public final ArrayList<Object> items;
    /**
     * Index in items of the banner row, or -1 when addBanner has not added one; ToolFragment reads
     * it to find the row to report.
     */
    public int bannerPosition = -1;

    /**
     * Only a HomeData row whose code is 0 resolves to this type.
     */
    public static final int TYPE_CUSTOM = 0;

    public CommonToolAdapter(FragmentActivity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Regroups the list in place by category. Categories keep the order in which they first
     * appear, and entries keep their original order within each category; a null or empty category
     * is grouped under the empty string. Example: A1, B1, A2, none1 becomes A1, A2, B1, none1.
     * getCategory is called on every element, so the list must hold no null entries; a null or
     * empty list is left unchanged.
     */
    public void sortByCategory(List<FeaturesInfoEntity> featuresInfoEntities) {
        if (featuresInfoEntities != null && !featuresInfoEntities.isEmpty()) {
            List<String> categorys = new ArrayList<>();
            Map<String, List<FeaturesInfoEntity>> categoryValueMap = new HashMap<>();
            for (int i = 0; i < featuresInfoEntities.size(); i++) {
                FeaturesInfoEntity entity = featuresInfoEntities.get(i);
                String category;
                if (TextUtils.isEmpty(entity.getCategory())) {
                    category = "";
                } else {
                    category = entity.getCategory();
                }
                if (!categorys.contains(category)) {
                    categorys.add(category);
                }
                List<FeaturesInfoEntity> curValue = categoryValueMap.get(category);
                if (curValue == null) {
                    curValue = new ArrayList<>();
                }
                curValue.add(entity);
                categoryValueMap.put(category, curValue);
            }
            List<FeaturesInfoEntity> newFeatures = new ArrayList<>();
            for (String category : categorys) {
                List<FeaturesInfoEntity> values = categoryValueMap.get(category);
                if (values != null && !values.isEmpty()) {
                    newFeatures.addAll(values);
                }
            }
            // The result is written back into the caller's list, so that list must allow clear and
            // addAll.
            featuresInfoEntities.clear();
            featuresInfoEntities.addAll(newFeatures);
        }
    }

    /**
     * Banners come from HomeInfoCache, not from homeInfo, which only supplies the loaded flag.
     * With no cached banners, no row is added and bannerPosition keeps its value.
     */
    public void addBanner(HomeInfoEntity homeInfo) {
        List<BannersInfoEntity> bannersInfoEntities = HomeInfoCache.getBanners();
        if (bannersInfoEntities == null || bannersInfoEntities.size() == 0) {
            return;
        }
        HomeData bannerData = new HomeData();
        bannerData.banners = bannersInfoEntities;
        // resolveViewType returns this code, and onCreateViewHolder turns 2 into a
        // BannerViewHolder.
        bannerData.code = 2;
        bannerData.loaded = homeInfo.isUseLocal();
        items.add(bannerData);
        bannerPosition = items.size() - 1;
        // This plain Object resolves to type 1, so it gets a NormalViewHolder and is bound like
        // any other row.
        items.add(new Object());//非HomeData， 占位符，使用item隔离用户自定义的item
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    @NonNull
    public abstract IViewHolder createCustomViewHolder(@NonNull ViewGroup parent);

    public void onDataLoaded(HomeInfoEntity homeInfo, ToolInfoEntity toolInfoEntity) {
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder viewHolder;
        if (viewType == TYPE_CUSTOM) {
            viewHolder = createCustomViewHolder(parent);
        } else if (viewType == 2) {
            viewHolder = new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout__banner_item, parent, false));
        } else if (viewType == 13) {
            viewHolder = new VipEntryViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_vip_entry, parent, false));
        } else if (viewType == 18) {
            viewHolder = new VipEntryOneImgViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_vip_entry_one_img, parent, false));
        } else if (viewType == 6) {
            viewHolder = new TitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_title_item, parent, false));
        } else if (viewType == 17) {
            viewHolder = new LineViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_line_item, parent, false));
        } else {
            viewHolder = new NormalViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_normal_item, parent, false));
        }
        viewHolder.setActivity(activity);
        viewHolder.setSource("tool");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        // Positions at or beyond the list size, such as the extra one counted by getItemCount,
        // leave the holder unbound.
        if (holder == null || position < 0 || position >= items.size()) {
            return;
        }
        Object data = items.get(position);
        if (data == null) {
            return;
        }
        holder.bind(data);
    }

    public void setData(HomeInfoEntity homeInfo, ToolInfoEntity toolInfoEntity) {
        // Invalid home info keeps the previous rows, because the list is cleared only after this
        // check.
        if(homeInfo == null || !homeInfo.valid()){
            return;
        }
        items.clear();
        onDataLoaded(homeInfo, toolInfoEntity);
    }

    @Override
    public int getItemCount() {
        // Reports one row more than the list holds; resolveViewType gives that last position type
        // 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * Example: with items [banner HomeData, Object, "Scan"], positions 0, 1, 2 and 3 resolve to 2,
     * 1, 6 and 1.
     */
    public final int resolveViewType(int position) {
        if (position < 0 || position >= items.size()) {
            return 1;
        }
        if (items.get(position) instanceof HomeData) {
            return ((HomeData) items.get(position)).code;
        } else if (items.get(position) instanceof String) {
            return 6;
        } else if (items.get(position) instanceof HomeDataPlaceholder) {
            return 17;
        }
        return 1;
    }

}
