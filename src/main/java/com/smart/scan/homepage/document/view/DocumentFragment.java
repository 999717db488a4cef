/*
 * Shows scanned documents either as a flat list or as groups, with a DocumentPresenter built
 * around this fragment as its DocumentView. User input (search text, group taps, edit, select-all,
 * cancel and delete clicks) goes to the presenter together with the current keyword and path.
 * Results come back through onDataChange, onGroupChange and totalSizeChange, which post to the UI
 * thread and switch visibility between the two RecyclerViews. The fields mode, path and
 * inSearchOrRoot are shared by nearly every method and decide which adapter an action targets.
 * Entering selection mode also swaps the toolbar buttons and hides the host activity's tabs.
 */
package com.smart.scan.homepage.document.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.databinding.FragmentDocumentBinding;
import com.smart.scan.homepage.document.adapter.CallBack;
import com.smart.scan.homepage.document.adapter.DocumentAdapter;
import com.smart.scan.homepage.document.adapter.DocumentGroupAdapter;
import com.smart.scan.platform.PlatformFeatures;

import java.util.List;

import app.bootstrap.AppContextHolder;
import ui.loading.LoadingDialog;
import app.docgroup.DocumentGroup;
import app.docgroup.ScanResultWrapper;
import brilarel.DocumentPresenter;

import threading.ThreadUtils;

import util.ClickGuard;

public class DocumentFragment extends Fragment implements DocumentView, View.OnClickListener {

    /**
     * MODE_LIST shows documentList with DocumentAdapter; MODE_GROUP shows recyclerView with
     * DocumentGroupAdapter.
     */
    private static final int MODE_LIST = 0;
    private static final int MODE_GROUP = 1;
    /**
     * Starts in list mode; onCreate switches to group mode on tablet platforms.
     */
    private int mode = MODE_LIST;
    //是否启用分类模式
    private boolean inSearchOrRoot = false;
    /**
     * Null until onCreateView, so every method that touches views assumes the view has been
     * created.
     */
    private FragmentDocumentBinding binding;
    private DocumentPresenter presenter;
    private DocumentAdapter documentAdapter;
    private DocumentGroupAdapter groupAdapter;
    /**
     * Holds the last dialog shown so that a later hide request can dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Label of the opened group, empty at the group root; sent with the keyword to scope
     * filtering, deletion and refresh, and used as a title prefix.
     */
    private String path = "";

    /**
     * Called from onCreateView once binding exists; it wires both RecyclerViews, their callbacks
     * and the search box to the presenter.
     */
    private void initViews() {
        showTitle(0);
        binding.btnSync.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnEdit.setOnClickListener(this);
        binding.documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        documentAdapter = new DocumentAdapter(getActivity());
        // delete removes every selected item within the current keyword and path, update hands a
        // single item to deleteItemAsync, and selectedStatusChange rewrites the count label from
        // the presenter's selection count.
        documentAdapter.setCallBack(new CallBack() {
            @Override
            public void delete() {
                if (presenter != null) {
                    presenter.deleteSelectedItemsAsync(getKeyword(), path);
                }
            }

            @Override
            public void update(ScanResultBean data) {
                if (presenter != null) {
                    presenter.deleteItemAsync(data, getKeyword(), path);
                }
            }

            @Override
            public void selectedStatusChange() {
                binding.deleteCount.setText(AppContextHolder.getContext().getString(R.string.delete_num, presenter.getSelectedItemCount()));
            }
        });
        binding.documentList.setAdapter(documentAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupAdapter = new DocumentGroupAdapter();
        // Tapping a group opens it: the fragment switches to list mode, scopes path to the group's
        // label, filters its items and leaves selection mode.
        groupAdapter.setGroupCallback(new DocumentGroupAdapter.GroupCallback() {
            @Override
            public void onItemClicked(@NonNull DocumentGroup group) {
                // mode and path are set before showTitle so the title takes the list form with the
                // group label as prefix.
                mode = MODE_LIST;
                path = group.getLabel();
                showTitle(group.getCountValue());
                if (presenter != null) {
                    presenter.filterGroupItems(getKeyword(), group.getLabel());
                }
                setSelectMode(false);
                if (groupAdapter != null) {
                    groupAdapter.setSelectMode(false);
                }
            }

            @Override
            public void selectedStatusChange() {
                binding.deleteCount.setText(AppContextHolder.getContext().getString(R.string.delete_num, presenter.getSelectedGroupCount()));
            }
        });
        binding.recyclerView.setAdapter(groupAdapter);
        // Only afterTextChanged reacts, so each edit re-filters within the current path.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null && s != null) {
                    presenter.filterItems(s.toString(), path);
                }
            }
        });
        binding.btnSyncNow.setOnClickListener(this);
    }

    /**
     * Returns true when the back press was consumed. Order: first leave the active adapter's
     * selection mode, then, in the tablet group flow while a group's list is open, return to the
     * group overview; otherwise false lets the caller handle it.
     */
    public boolean onBackPressed() {
        if (mode == MODE_LIST && documentAdapter != null && documentAdapter.isSelectionMode()) {
            documentAdapter.setSelectionMode(false);
            documentAdapter.deselectAll();
            setSelectMode(false);
            return true;
        } else if (mode == MODE_GROUP && groupAdapter != null && groupAdapter.isSelectMode()) {
            groupAdapter.setSelectMode(false);
            groupAdapter.deselectAll();
            setSelectMode(false);
            return true;
        }
        if (inSearchOrRoot && mode == MODE_LIST) {
            mode = MODE_GROUP;
            // Clearing path before refresh makes the presenter reload without a group scope, e.g.
            // leaving group "Work" returns to all groups.
            path = "";
            if (presenter != null) {
                presenter.refresh(getKeyword());
            }
            return true;
        }
        return false;
    }

    /**
     * Editing state shows the edit, back and delete-count views and hides the sync button and the
     * activity tabs; the normal state reverses this.
     */
    private void setSelectMode(boolean isSelectMode) {
        if (isSelectMode) {
            binding.btnSync.setVisibility(View.GONE);
            binding.btnEdit.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.deleteCount.setVisibility(View.VISIBLE);
            binding.deleteCount.setOnClickListener(this);
            // The count restarts at 0 each time selection mode is entered.
            binding.deleteCount.setText(AppContextHolder.getContext().getString(R.string.delete_num, 0));
            hideMainTabs();
        } else {
            binding.btnSync.setVisibility(View.VISIBLE);
            binding.btnEdit.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the count's layout space, and its click listener is
            // removed so it cannot delete outside selection mode.
            binding.deleteCount.setVisibility(View.INVISIBLE);
            binding.deleteCount.setOnClickListener(null);
            showMainTabs();
        }
    }

    private void hideMainTabs() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideTabs();
        }
    }

    private void showMainTabs() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showTabs();
        }
    }

    /**
     * Group mode shows a fixed heading. List mode formats totalCount with file_total_num and, in
     * the tablet flow with a group open, prefixes the label: path "Work" gives "Work >" followed
     * by the formatted count.
     */
    private void showTitle(int totalCount) {
        if (mode == MODE_GROUP) {
            binding.titleView.setText("分类");
        } else {
            String title = AppContextHolder.getContext().getString(R.string.file_total_num, totalCount);
            if (inSearchOrRoot) {
                if (!TextUtils.isEmpty(path)) {
                    title = path + " >" + title;
                }
                binding.titleView.setText(title);
            } else {
                binding.titleView.setText(title);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Cancel works in two steps: the first press clears the selection and resets the
            // count, the next press leaves selection mode and clears the presenter's selection
            // too.
            case R.id.tv_cancel:
                if (mode == MODE_GROUP && TextUtils.isEmpty(getKeyword())) {
                    if (groupAdapter.hasSelectedItems()) {
                        groupAdapter.deselectAll();
                        binding.deleteCount.setText(AppContextHolder.getContext().getString(R.string.delete_num, 0));
                    } else {
                        setSelectMode(false);
                        groupAdapter.setSelectMode(false);
                        presenter.clearGroupSelection();
                        groupAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (documentAdapter.hasSelectedItems()) {
                        documentAdapter.deselectAll();
                        binding.deleteCount.setText(AppContextHolder.getContext().getString(R.string.delete_num, 0));
                    } else {
                        setSelectMode(false);
                        documentAdapter.setSelectionMode(false);
                        presenter.clearItemSelection();
                        documentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_edit:
                setSelectMode(true);
                if (mode == MODE_GROUP && TextUtils.isEmpty(getKeyword())) {
                    groupAdapter.setSelectMode(true);
                    groupAdapter.notifyDataSetChanged();
                } else {
                    documentAdapter.setSelectionMode(true);
                    documentAdapter.notifyDataSetChanged();
                }
                break;
            // Selection mode is left before the presenter deletes; group deletion takes no keyword
            // or path, item deletion is scoped by both.
            case R.id.tv_delete:
                if (presenter != null) {
                    setSelectMode(false);
                    if (mode == MODE_GROUP && TextUtils.isEmpty(getKeyword())) {
                        groupAdapter.setSelectMode(false);
                        presenter.deleteSelectedGroupsAsync();
                    } else {
                        documentAdapter.setSelectionMode(false);
                        presenter.deleteSelectedItemsAsync(getKeyword(), path);
                    }
                }
                break;
            case R.id.tv_select_all:
                if (mode == MODE_GROUP && TextUtils.isEmpty(getKeyword())) {
                    groupAdapter.selectAll();
                    groupAdapter.notifyDataSetChanged();
                } else {
                    documentAdapter.selectAll();
                    documentAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlatformFeatures.isTabletPlatform()) {
            inSearchOrRoot = true;
            mode = MODE_GROUP;
        }
        presenter = new DocumentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is attached by the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_document, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDataChange(List<ScanResultWrapper> data, boolean searchResult, String searchSource) {
        // The presenter may call this from another thread, so the update is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(()-> updateDocumentList(searchResult, searchSource, data));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the presenter from reaching this fragment
        // after it is destroyed.
        if (presenter != null) {
            presenter.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onGroupChange(List<DocumentGroup> groupData) {
        ThreadUtils.runOnUiThread(()-> updateGroupList(groupData));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Every resume reloads with the current search text and group path.
            presenter.refreshAsync(getKeyword(), path);
        }
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.refreshAsync(getKeyword(), path);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also reloads when the fragment becomes visible to the user, such as inside a pager.
        if (isVisibleToUser) {
            if (presenter != null) {
                presenter.refreshAsync(getKeyword(), path);
            }
        }
    }

    @Override
    public void showHideLoading(boolean show) {
        if (show) {
            // Each show creates a new dialog and replaces the stored reference; hiding dismisses
            // only that latest one.
            loadingDialog = LoadingDialog.show(getActivity());
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showHideSyncNow(boolean show) {
        binding.btnSyncNow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void totalSizeChange(int size) {
        ThreadUtils.runOnUiThread(()-> updateTotalSize(size));
    }

    private String getKeyword() {
        // Never returns null; gives an empty string when the field has no text.
        return binding.searchInput.getText() == null ? "" : binding.searchInput.getText().toString();
    }

    /**
     * Guarded by isAdded because the posted update may run after the fragment is detached.
     */
    private void updateDocumentList(boolean searchResult, String searchSource, List<ScanResultWrapper> data) {
        if (!isAdded()) {
            return;
        }
        // The list is shown in list mode, or when a search result's source matches the current
        // path, e.g. searching at the group root (path "" and source "") shows matching documents
        // instead of groups. Otherwise the list is hidden.
        if ((searchResult && TextUtils.equals(path, searchSource)) || mode == MODE_LIST) {
            binding.recyclerView.setVisibility(View.GONE);
            if (data != null && data.size() != 0) {
                binding.emptyView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.documentList.setVisibility(View.VISIBLE);
                documentAdapter.updateItems(data);
            } else {
                // An empty or null result shows the empty view in place of the content.
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        } else {
            binding.documentList.setVisibility(View.GONE);
        }
    }

    /**
     * Only the title depends on the total, so it is rebuilt with the new count.
     */
    private void updateTotalSize(int size) {
        if (!isAdded()) {
            return;
        }
        showTitle(size);
    }

    /**
     * Group data is shown only in group mode; in list mode the group RecyclerView stays hidden
     * whatever arrives.
     */
    private void updateGroupList(List<DocumentGroup> groupData) {
        if (!isAdded()) {
            return;
        }
        if (mode == MODE_GROUP) {
            binding.documentList.setVisibility(View.GONE);
            if (groupData != null && !groupData.isEmpty()) {
                binding.emptyView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                if (groupAdapter != null) {
                    groupAdapter.setNewData(groupData);
                }
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }
    }
}
