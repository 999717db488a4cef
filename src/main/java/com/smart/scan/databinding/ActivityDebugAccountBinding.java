/*
 * Abstract binding for the activity_debug_account layout. It exposes the layout's four buttons,
 * button row and info list as final fields. Its static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with that layout id. Overloads without a component fill
 * in DataBindingUtil's default component. ActivityDebugAccountBindingImpl finds the views and
 * passes them to the constructor.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;

public abstract class ActivityDebugAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogoff;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnRefreshConfig;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final RecyclerView rvInfo;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields;
   * ActivityDebugAccountBindingImpl passes 0 because nothing here is observed.
   */
  protected ActivityDebugAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, Button btnLogoff, Button btnLogout, Button btnRefreshConfig,
      LinearLayout llBtns, RecyclerView rvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnLogoff = btnLogoff;
    this.btnLogout = btnLogout;
    this.btnRefreshConfig = btnRefreshConfig;
    this.llBtns = llBtns;
    this.rvInfo = rvInfo;
  }

  @NonNull
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is an optional parent, and attachToRoot decides whether the inflated view is added to
    // it, as with LayoutInflater.
    return ViewDataBinding.<ActivityDebugAccountBinding>inflateInternal(inflater, R.layout.activity_debug_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the caller places the returned root view itself.
    return ViewDataBinding.<ActivityDebugAccountBinding>inflateInternal(inflater, R.layout.activity_debug_account, null, false, component);
  }

  public static ActivityDebugAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityDebugAccountBinding)bind(component, view, R.layout.activity_debug_account);
  }
}
