/*
 * Shows the tool page as a vertical RecyclerView list driven by a ToolAdapter that combines cached
 * home info with tool info. onCreate starts the view model's tool load. onViewCreated fills the
 * list from the caches at once, then observes the view model's LiveData so later results replace
 * the adapter data. A login event reloads both caches into the adapter, and resuming or becoming
 * visible reports a show event for the banner row. The adapter exists only after valid home info
 * arrives, so every update path checks it for null first.
 */
package com.smart.scan.homepage.tool;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.VipEntryOneImgViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.VipEntryViewHolder;
import com.smart.scan.homepage.tool.adapter.ToolAdapter;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import util.LayoutHelper;

import app.event.LoginEvent;

import common.EventBusHelper;

import app.home.cache.HomeInfoCache;

import app.taltador.ToolInfoCache;

import app.bootstrap.AppContextHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolFragment extends Fragment {
    public ToolAdapter toolAdapter;
    public ToolViewModel viewModel;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * Called by the LiveData observer; pairs the new tool info with cached home info and does
     * nothing until updateData has created the adapter.
     */
    private void updateTools(ToolInfoEntity toolInfo) {
        if (toolAdapter != null) {
            toolAdapter.setData(HomeInfoCache.getHomeInfo(), toolInfo);
            toolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the layout manager for the row at the banner position, which gives a view only when
     * that row is laid out, then calls the show report of whichever of the three holder kinds is
     * there. A position of -1 means no banner row was added, so nothing is reported.
     */
    public final void refreshVisibleItem() {
        if (toolAdapter != null && toolAdapter.getBannerPosition() >= 0) {
            View view = LayoutHelper.findViewByPosition(layoutManager, toolAdapter.getBannerPosition());
            if (view != null && recyclerView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof BannerViewHolder) {
                    ((BannerViewHolder) holder).reportShow();
                } else if (holder instanceof VipEntryViewHolder) {
                    ((VipEntryViewHolder) holder).reportShowEvent();
                } else if (holder instanceof VipEntryOneImgViewHolder) {
                    ((VipEntryOneImgViewHolder) holder).reportShowEvent();
                }
            }
        }
    }

    public final void reloadLocalTools() {
        if(toolAdapter != null){
            toolAdapter.setData(HomeInfoCache.getHomeInfo(), ToolInfoCache.getToolInfo());
            toolAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Factory create builds a new instance on each call instead of fetching one kept by a
        // ViewModelProvider, so each onCreate starts its own load.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.getApplication()).create(ToolViewModel.class);
        viewModel.loadToolInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        recyclerView = view.findViewById(R.id.rv_tools_group);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginChanged(LoginEvent loginEvent) {
        reloadLocalTools();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports only while the fragment is marked visible, matching the check in
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            refreshVisibleItem();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        // Runs before any view model result arrives; if the cached home info is missing or
        // invalid, no adapter is attached and the list stays empty.
        updateData(HomeInfoCache.getHomeInfo(), ToolInfoCache.getToolInfo());
        // Tying the observer to the view lifecycle stops updates once the view is destroyed, even
        // though the fragment lives on.
        viewModel.getToolInfoLiveData().observe(getViewLifecycleOwner(), this::updateTools);
    }
    @SuppressLint("NotifyDataSetChanged")
    public final void updateData(HomeInfoEntity homeInfoEntity, ToolInfoEntity toolInfoEntity) {
        if(homeInfoEntity == null || !homeInfoEntity.valid()){
            return;
        }
        if(toolAdapter == null){
            toolAdapter = new ToolAdapter(getActivity());
        }
        // The adapter outlives the view, but a recreated view has a new RecyclerView with no
        // adapter, so the layout manager and adapter are attached again; otherwise the existing
        // layout manager is kept.
        if(recyclerView.getAdapter() != toolAdapter){
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(toolAdapter);
        }
        toolAdapter.setData(homeInfoEntity, toolInfoEntity);
        toolAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshVisibleItem();
        }
    }
}
