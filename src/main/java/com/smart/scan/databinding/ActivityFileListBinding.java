package com.smart.scan.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.ui.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_file_list: search bar, pull-to-refresh file list, empty view and the
 * button that opens the system document picker.
 */
public abstract class ActivityFileListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final TextView pickButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TitleBar titleBar;

  public ActivityFileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearButton, LayoutEmptyBinding emptyLayout, TextView pickButton, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, EditText searchInput, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.emptyLayout = emptyLayout;
    this.pickButton = pickButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
  }
}
