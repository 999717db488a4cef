/*
 * Abstract binding for activity_debug_rn. It exposes the title bar, page-tag list, two input
 * fields and add button as final fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_debug_rn, filling in
 * DataBindingUtil's default component when none is given. ActivityDebugRnBindingImpl maps the
 * views and passes them to the constructor.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.lib.base.ui.widget.TitleBar;

public abstract class ActivityDebugRnBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPageTag;

  @NonNull
  public final EditText etInputPageTag;

  @NonNull
  public final EditText etInputTitle;

  @NonNull
  public final RecyclerView rvPageTag;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Views arrive in this fixed parameter order, which ActivityDebugRnBindingImpl matches slot by
   * slot; _localFieldCount sizes the base class's observed-field table.
   */
  protected ActivityDebugRnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPageTag, EditText etInputPageTag, EditText etInputTitle,
      RecyclerView rvPageTag, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPageTag = btnAddPageTag;
    this.etInputPageTag = etInputPageTag;
    this.etInputTitle = etInputTitle;
    this.rvPageTag = rvPageTag;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses whether the inflated view is added to root, or whether root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityDebugRnBinding>inflateInternal(inflater, R.layout.activity_debug_rn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root with no attaching, so the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityDebugRnBinding>inflateInternal(inflater, R.layout.activity_debug_rn, null, false, component);
  }

  public static ActivityDebugRnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugRnBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast assumes the view was inflated from activity_debug_rn.
    return (ActivityDebugRnBinding)bind(component, view, R.layout.activity_debug_rn);
  }
}
