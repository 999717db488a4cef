package com.smart.scan.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.fragment_document, the Documents tab. The title-bar buttons keep the field names
 * the fragment reads and the view ids its click handler switches on: btnSync is tv_edit (enter select
 * mode), btnEdit is tv_select_all, btnBack is tv_cancel and deleteCount is tv_delete.
 */
public abstract class FragmentDocumentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnSync;

  @NonNull
  public final TextView btnSyncNow;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView deleteCount;

  @NonNull
  public final RecyclerView documentList;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleView;

  public FragmentDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, TextView btnEdit, TextView btnSync, TextView btnSyncNow, View contentLayout,
      TextView deleteCount, RecyclerView documentList, View emptyView, RecyclerView recyclerView,
      EditText searchInput, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.btnSync = btnSync;
    this.btnSyncNow = btnSyncNow;
    this.contentLayout = contentLayout;
    this.deleteCount = deleteCount;
    this.documentList = documentList;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.titleView = titleView;
  }
}
