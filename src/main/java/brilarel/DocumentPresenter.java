/*
 * Keeps the document screen's state as two lists: wrapped scan results with a checked flag each,
 * and label groups with counts. It pushes that state to a DocumentView. reload reads every result
 * whose type is not excluded, rebuilds both lists, and then reports totals and the filtered list.
 * The delete methods change the same lists in place and report again. The public async methods
 * hand reload and the deletes to ThreadUtils.execute. The constructor registers the presenter with
 * EventBusHelper, so unregister must be called to end event delivery. Sync start and completion
 * events toggle the syncing flag that drives the view's sync button.
 */
package brilarel;

import android.text.TextUtils;

import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.homepage.document.view.DocumentView;
import com.smart.scan.homepage.event.SyncRemoteEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import threading.ThreadUtils;

import common.EventBusHelper;

import app.scanresult.ScanDataManager;

import app.docgroup.GroupIcons;
import app.docgroup.ScanResultWrapper;
import app.docgroup.DocumentGroup;

import org.greenrobot.eventbus.Subscribe;

public class DocumentPresenter {
    /**
     * Passed to loadScansByType, so results of this type never reach items or groups.
     */
    public static final String[] excludedTypes = new String[]{"WRONG_QUESTION"};
    public List<ScanResultWrapper> items;
    public List<DocumentGroup> groups;
    public DocumentView view;
    public boolean syncing = false;

    public DocumentPresenter(DocumentView view) {
        this.view = view;
        this.items = new ArrayList<>();
        this.groups = new ArrayList<>();
        EventBusHelper.register(this);
    }

    /**
     * Parameters come in (group, keyword) order, while refreshAsync takes (keyword, group). Both
     * lists are built fresh and assigned only at the end, so readers see either the old lists or
     * the complete new ones. If the load returns null, the old lists stay, but the view is still
     * notified and filtered.
     */
    private void reload(String groupName, String keyword) {
        List<ScanResultBean> data = ScanDataManager.loadScansByType(excludedTypes);
        if (data != null) {
            List<ScanResultWrapper> newItems = new ArrayList<>();
            List<DocumentGroup> newGroups = new ArrayList<>();
            for (ScanResultBean scanResultBean : data) {
                newItems.add(new ScanResultWrapper(scanResultBean));
                this.addToGroup(newGroups, scanResultBean.getGroupType(), scanResultBean.getGroupName());
            }
            items = newItems;
            groups = newGroups;
        }
        this.notifyViewChange(groupName);
        this.filterItems(keyword, groupName);
    }

    public final void notifyViewChange(String groupName) {
        if (view != null) {
            view.onGroupChange(groups);
            if (TextUtils.isEmpty(groupName)) {
                view.totalSizeChange(items.size());
            } else {
                view.totalSizeChange(getGroupCount(groupName));
            }
        }
    }

    /**
     * Groups are keyed by label alone. Results with the same group name but different types share
     * one group, and its icon comes from the type of the first result seen. The first matching
     * label is incremented. A new label is appended with an icon from GroupIcons.
     */
    public final void addToGroup(List<DocumentGroup> target, String groupType, String groupName) {
        DocumentGroup group = null;
        for (DocumentGroup g : target) {
            if (TextUtils.equals(g.getLabel(), groupName)) {
                g.incrementCount();
                group = g;
                break;
            }
        }
        if (group == null) {
            group = new DocumentGroup(groupName, GroupIcons.resolveIcon(groupType, groupName));
            target.add(group);
        }
    }

    /**
     * Decrements the first group whose label matches and drops it once its count reaches zero or
     * below. A label that matches no group changes nothing.
     */
    public final void decrementGroup(String groupName) {
        if (groups.isEmpty()) {
            return;
        }
        DocumentGroup group = null;
        for (DocumentGroup g : groups) {
            if (TextUtils.equals(g.getLabel(), groupName)) {
                g.decrementCount();
                group = g;
                break;
            }
        }
        if (group != null && group.getCountValue() <= 0) {
            groups.remove(group);
        }
    }

    /**
     * Passes the bean to flagScanForSync and then reruns filterItems over the current items list,
     * which this method leaves unchanged.
     */
    private void deleteItem(ScanResultBean resultBean, String keyword, String groupName) {
        ScanDataManager.flagScanForSync(resultBean);
        this.filterItems(keyword, groupName);
    }

    /**
     * Entries that are null, or whose result is null, are removed here too. For each checked item,
     * the record is deleted, the item is removed, and its group count goes down by one. The totals
     * are then reported before the filtered list.
     */
    private void deleteSelectedItems(String keyword, String groupName) {
        Iterator<ScanResultWrapper> iterator = items.iterator();
        while (iterator != null && iterator.hasNext()) {
            ScanResultWrapper item = iterator.next();
            if (item == null || item.result == null) {
                // 排出错误数据
                iterator.remove();
                continue;
            }
            if (item.checked) {
                ScanDataManager.deleteScanResult(item.result);
                iterator.remove();
                decrementGroup(item.result.getGroupName());
            }
        }
        this.notifyViewChange(groupName);
        this.filterItems(keyword, groupName);
    }

    /**
     * Two passes. The first collects and removes checked groups. The second deletes every item
     * whose group name is among the removed labels. Because "" is passed to notifyViewChange, the
     * reported total is the size of the whole remaining items list.
     */
    private void deleteSelectedGroups() {
        Iterator<DocumentGroup> iterator = groups.iterator();
        List<String> list = new ArrayList<>();
        while (iterator != null && iterator.hasNext()) {
            DocumentGroup group = iterator.next();
            if (group == null) {
                // 排出错误数据
                iterator.remove();
                continue;
            }
            if (group.isChecked()) {
                list.add(group.getLabel());
                iterator.remove();
            }
        }
        if (!list.isEmpty()) {
            Iterator<ScanResultWrapper> iterator2 = items.iterator();
            while (iterator2 != null && iterator2.hasNext()) {
                ScanResultWrapper item = iterator2.next();
                if (item == null || item.result == null) {
                    // 排出错误数据
                    iterator2.remove();
                    continue;
                }
                if (list.contains(item.result.getGroupName())) {
                    ScanDataManager.deleteScanResult(item.result);
                    iterator2.remove();
                }
            }
        }
        this.notifyViewChange("");
    }


    /**
     *  start:刷新数据
     **/
    public void refreshAsync(String keyword, String groupName) {
        ThreadUtils.execute(() -> {
            this.reload(groupName, keyword);
        });
    }

    public void deleteItemAsync(ScanResultBean scanResultBean, String keyword, String groupName) {
        ThreadUtils.execute(() -> deleteItem(scanResultBean, keyword, groupName));
    }

    public void refresh(String keyword) {
        refreshAsync(keyword, "");
    }

    /**
     * Does nothing when items is empty, so no task is queued.
     */
    public void deleteSelectedItemsAsync(String keyword, String groupName) {
        if (items != null && items.size() != 0) {
            ThreadUtils.execute(() -> this.deleteSelectedItems(keyword, groupName));
        }
    }

    public void deleteSelectedGroupsAsync() {
        if (groups != null && groups.size() != 0) {
            ThreadUtils.execute(() -> this.deleteSelectedGroups());
        }
    }

    public int getSelectedItemCount() {
        int result = 0;
        if (items != null) {
            for (ScanResultWrapper item : items) {
                if (item != null && item.checked) {
                    result++;
                }
            }
        }
        return result;
    }

    public int getSelectedGroupCount() {
        int result = 0;
        if (groups != null && groups.size() != 0) {
            for (DocumentGroup group : groups) {
                if (group.isChecked()) {
                    result++;
                }
            }
        }
        return result;
    }

    public void clearItemSelection() {
        if (items != null) {
            for (ScanResultWrapper item : items) {
                if (item == null) {
                    continue;
                }
                item.checked = false;
            }
        }
    }

    public void clearGroupSelection() {
        if (groups != null && !groups.isEmpty()) {
            for (DocumentGroup group : groups) {
                if (group == null) {
                    continue;
                }
                group.setSelected(false);
            }
        }
    }

    public void unregister() {
        EventBusHelper.unregister(this);
    }

    /**
     * With neither keyword nor group, or with no items, the view gets the full items list.
     * Otherwise an item must have a non-empty title containing the keyword, compared
     * case-insensitively: keyword "Rec" matches title "receipt.pdf". When a group is given, the
     * item's group name must also equal it exactly. Groups are pushed only when there is no
     * keyword.
     */
    public void filterItems(String keyword, String groupName) {
        boolean hasKeyword = !TextUtils.isEmpty(keyword);
        boolean hasGroup = !TextUtils.isEmpty(groupName);
        if (!hasKeyword && !hasGroup || items == null || items.size() == 0) {
            if (view != null) {
                view.onDataChange(items, hasKeyword, groupName);
                if (!hasKeyword) {
                    view.onGroupChange(groups);
                }
            }
        } else {
            ArrayList<ScanResultWrapper> result = new ArrayList<>();
            for (ScanResultWrapper item : items) {
                if (item == null || item.result == null) {
                    continue;
                }
                if (TextUtils.isEmpty(item.result.getTitle())) {
                    continue;
                }
                if (!item.result.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }
                if (hasGroup) {
                    if (TextUtils.equals(groupName, item.result.getGroupName())) {
                        result.add(item);
                    }
                } else {
                    // 没有设置groupName 全部放入搜索结果中
                    result.add(item);
                }
            }
            if (view != null) {
                view.onDataChange(result, hasKeyword, groupName);
                if (!hasKeyword) {
                    view.onGroupChange(groups);
                }
            }
        }
    }

    /**
     * Returns the count of the first group whose label matches, or 0 when the label is not found.
     */
    public final int getGroupCount(String groupName) {
        if (groups.isEmpty()) {
            return 0;
        }
        for (DocumentGroup group : groups) {
            if (TextUtils.equals(group.getLabel(), groupName)) {
                return group.getCountValue();
            }
        }
        return 0;
    }

    /**
     * Unlike filterItems, this always applies the group test, even for an empty group name. An
     * empty keyword keeps every item in the group, including items with empty titles.
     */
    public void filterGroupItems(String keyword, String groupName) {
        boolean hasKeyword = !TextUtils.isEmpty(keyword);
        ArrayList<ScanResultWrapper> result = new ArrayList<>();
        for (ScanResultWrapper item : items) {
            if (item == null || item.result == null) {
                continue;
            }
            if (!TextUtils.equals(groupName, item.result.getGroupName())) {
                continue;
            }
            if (hasKeyword) {
                if (!TextUtils.isEmpty(item.result.getTitle()) && item.result.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }
        if (view != null) {
            view.onDataChange(result, hasKeyword, groupName);
            if (!hasKeyword) {
                view.onGroupChange(groups);
            }
        }
    }

    /**
     * Only the START and COMPLETED statuses act. Completion also asks the view to refresh its
     * data.
     */
    @Subscribe
    public void onReceivedSyncRemoteEvent(SyncRemoteEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getStatus()) {
            case START:
                syncing = true;
                updateSyncButton();
                break;
            case COMPLETED:
                syncing = false;
                updateSyncButton();
                if (view != null) {
                    view.refresh();
                }
                break;
        }
    }

    /**
     * Sends the current syncing flag to the view, which shows or hides its sync-now control from
     * it.
     */
    public final void updateSyncButton() {
        view.showHideSyncNow(syncing);
    }
}
