/*
 * Shows banner entries in an auto-scrolling Banner widget inside a home list row. bind stores the
 * entries and sets up the widget: images as resource ids when the data is loaded and as URLs
 * otherwise, a 4000 delay, and click and page listeners. onPageSelected keeps currentPosition in
 * step with the page on screen. reportShow, which HomeFragment calls, sends a show event for the
 * entry at currentPosition. A tap sends a click event for the tapped entry through AdEntityHelper.
 * Both events use the tabType and context of the IViewHolder base class.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lib.service.data.WlbEvent;
import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import util.ClickGuard;
import util.ListUtils;

import service.ServiceLocator;

import feature.category.HomeData;

import home.sections.BannerConverter;
import home.sections.AdEntityHelper;

import org.jetbrains.annotations.NotNull;

public class BannerViewHolder extends IViewHolder {

    public Banner banner;
    public List<BannersInfoEntity> banners;
    /**
     * Time between automatic page turns, passed to setDelayTime.
     */
    public static final int DELAY_TIME = 4000;
    /**
     * Index into banners of the last selected page. It starts at 0 and changes only in
     * onPageSelected, so after a rebind with a shorter list it can point past the end.
     */
    public int currentPosition;

    public void reportShow() {
        // The bounds check matters because currentPosition can be stale after banners is replaced.
        if (banner == null || ListUtils.isEmpty(banners) || currentPosition < 0 || currentPosition >= banners.size()) {
            return;
        }
        BannersInfoEntity bannersInfoEntity = banners.get(currentPosition);
        if (bannersInfoEntity == null) {
            return;
        }
        ServiceLocator.getInstance().sendEvent(
                new WlbEvent.Builder("show")
                        .setPosition("banner")
                        .setTab(tabType)
                        .setType(bannersInfoEntity.getStatisticsType())
                        .setLink(bannersInfoEntity.getLink())
                        .build());
    }

    private void onBannerClick(int position) {
        // ClickGuard drops rapid repeat taps, and the bounds checks reject any position outside
        // the stored list.
        if (ClickGuard.isFastClick()
                || banners == null
                || position >= banners.size()
                || position < 0) {
            return;
        }
        BannersInfoEntity bannersInfoEntity = banners.get(position);
        if (bannersInfoEntity == null) {
            return;
        }
        bannersInfoEntity.setTabType(tabType);
        AdEntityHelper.handleClickWithEvent(bannersInfoEntity, context,
                new WlbEvent.Builder("click")
                        .setPosition("banner")
                        .setTab(tabType)
                        .setType(bannersInfoEntity.getClickEvent())
                        .setLink(bannersInfoEntity.getLink())
                        .build());
    }

    public BannerViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.top_banner);
    }

    @Override
    public void bind(Object data) {
        if (!(data instanceof HomeData)) {
            return;
        }
        HomeData homeData = (HomeData) data;
        // Stored even when empty, so reportShow and taps see the latest list; an empty list leaves
        // the widget as it was.
        this.banners = homeData.banners;
        if (banners == null || banners.size() == 0) {
            return;
        }
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        // Loaded data gives local resource ids, and other data gives image URLs; GlideImageLoader
        // passes either one to Glide.
        banner.setImages(homeData.loaded ? BannerConverter.toResIds(banners) : BannerConverter.toImageUrls(banners));
        banner.setDelayTime(DELAY_TIME);
        banner.setOnBannerListener(this::onBannerClick);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePosition(BannerViewHolder.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void updatePosition(BannerViewHolder viewHolder, int position) {
        viewHolder.currentPosition = position;
    }

    public static class GlideImageLoader extends ImageLoader {
        private static final int PLACE_HOLDER_RESID = R.drawable.icon_banner_vip;

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide receives whatever path the Banner hands over, either a resource id or a URL,
            // depending on the last bind.
            Glide.with(context)
                    .load(path)
                    .o00Oo0(PLACE_HOLDER_RESID)
                    .into(imageView);
        }
    }
}
