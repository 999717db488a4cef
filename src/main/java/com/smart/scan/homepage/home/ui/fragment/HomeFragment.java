/*
 * Shows the home screen's list of feature rows and a VIP entry icon. Once the view exists,
 * onViewCreated registers for events and binds the cached home info into a FunctionAdapter on the
 * RecyclerView. Config and login events read the cache again, refresh the adapter and update the
 * VIP icon. Resuming while visible, or becoming visible, reports the selected banner's impression
 * and requests remote config. functionAdapter and layoutManager are shared state created in
 * bindHomeInfo, and every refresh method returns early until they exist.
 */
package com.smart.scan.homepage.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.service.data.WlbEvent;
import com.smart.scan.R;
import com.smart.scan.api.ScanApiRequests;
import com.smart.scan.homepage.event.HomeConfigEvent;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.ui.adapter.FunctionAdapter;
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder;
import com.smart.scan.platform.PlatformFeatures;
import com.smart.scan.utils.ActivityLauncherKt;

import util.LayoutHelper;

import app.event.LoginEvent;

import common.EventBusHelper;
import service.ServiceLocator;

import app.home.cache.HomeInfoCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    public ImageView vipIcon;
    public View topPlaceholder;
    public RecyclerView toolsGroupView;
    /**
     * Null until bindHomeInfo first gets valid data; refreshFunctions and refreshVisibleBanner do
     * nothing while it is null.
     */
    public FunctionAdapter functionAdapter;
    /**
     * Replaced whenever bindHomeInfo attaches the adapter to a list view; refreshVisibleBanner
     * uses it to find the view of the banner row.
     */
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        vipIcon = view.findViewById(R.id.iv_top_vip);
        topPlaceholder = view.findViewById(R.id.vg_top_placeholder);
        toolsGroupView = view.findViewById(R.id.rv_tools_group);
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onViewCreated, so no event reaches the fragment after it
        // is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeConfigEvent(HomeConfigEvent event) {
        if (event == null) {
            return;
        }
        // Events can arrive while the fragment is not added to an activity; the check keeps the
        // handlers from touching views then.
        if (this.isAdded()) {
            updateVipEntry();
            refreshFunctions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginChanged(LoginEvent event) {
        if (this.isAdded()) {
            updateVipEntry();
            refreshFunctions();
        }
    }

    public final void refreshFunctions() {
        if (functionAdapter != null) {
            // Reads the cache again, so the list reflects whatever the latest config or login
            // change stored.
            functionAdapter.setHomeInfo(HomeInfoCache.getHomeInfo());
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment marked visible reports a banner show and fetches config when it resumes.
        if (getUserVisibleHint()) {
            refreshVisibleBanner();
            ScanApiRequests.fetchRemoteConfig();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here rather than in onCreate means the event handlers, which use vipIcon,
        // run only after the views are found.
        EventBusHelper.register(this);
        // If the cache has no valid info, nothing is bound, and refreshFunctions stays a no-op
        // because the adapter is still null.
        bindHomeInfo(HomeInfoCache.getHomeInfo());
        // Setting a listener makes the view clickable, so taps on the placeholder are consumed
        // there.
        topPlaceholder.setOnClickListener(HomeFragment::onPlaceholderClick);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before any bind; refreshVisibleBanner then returns at once because the
        // adapter is null.
        if (isVisibleToUser) {
            refreshVisibleBanner();
            ScanApiRequests.fetchRemoteConfig();
        }
    }

    public final void refreshVisibleBanner() {
        // A negative selected index is treated as no banner row and skipped.
        if (functionAdapter == null || functionAdapter.getSelectedIndex() < 0) {
            return;
        }
        View bannerView = LayoutHelper.findViewByPosition(layoutManager, functionAdapter.getSelectedIndex());
        if (bannerView == null || toolsGroupView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = toolsGroupView.getChildViewHolder(bannerView);
        // Only a banner row reports a show; a holder of any other type at that position is
        // ignored.
        if (viewHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) viewHolder).reportShow();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void bindHomeInfo(HomeInfoEntity homeInfo) {
        if (homeInfo == null || !homeInfo.valid()) {
            return;
        }
        // Only the first valid bind creates the adapter. A new list view gets a new layout manager
        // and the existing adapter; later binds just swap the data.
        if (functionAdapter == null) {
            functionAdapter = new FunctionAdapter(getActivity());
        }
        if (toolsGroupView.getAdapter() != functionAdapter) {
            layoutManager = new LinearLayoutManager(getActivity());
            toolsGroupView.setLayoutManager(layoutManager);
            toolsGroupView.setAdapter(functionAdapter);
        }
        functionAdapter.setHomeInfo(homeInfo);
        functionAdapter.notifyDataSetChanged();
        // Runs on every bind, so the VIP icon follows the current premium state.
        updateVipEntry();
    }

    public final void updateVipEntry() {
        // Premium users get no VIP icon; everyone else sees it, with a handler that reports the
        // click and opens the VIP page.
        if (PlatformFeatures.hasPremiumAccess()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setOnClickListener(HomeFragment::onVipClick);
        }
    }

    public static void onPlaceholderClick(View view) {
        // Intentionally does nothing.
    }

    /**
     * Sends a click event tagged with position vip and tab home before opening the VIP screen with
     * the source home.
     */
    public static void onVipClick(View view) {
        ServiceLocator.getInstance().sendEvent(
                new WlbEvent.Builder("click")
                        .setPosition("vip")
                        .setTab("home")
                        .build());
        ActivityLauncherKt.openVip(null, "home", null);
    }
}
