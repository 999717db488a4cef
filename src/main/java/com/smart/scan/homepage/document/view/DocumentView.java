/*
 * Callbacks a presenter uses to push document lists, group lists, totals, loading state and
 * sync-button visibility to its screen.
 */
package com.smart.scan.homepage.document.view;

import java.util.List;

import app.docgroup.DocumentGroup;
import app.docgroup.ScanResultWrapper;

public interface DocumentView {
    void onDataChange(List<ScanResultWrapper> data, boolean searchResult, String searchSource);

    void onGroupChange(List<DocumentGroup> groupData);

    void refresh();

    void showHideLoading(boolean show);

    void showHideSyncNow(boolean show);

    void totalSizeChange(int size);
}
