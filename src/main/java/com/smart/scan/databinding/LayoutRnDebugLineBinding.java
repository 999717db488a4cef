/*
 * Abstract binding for layout_rn_debug_line, a single row that holds a title text inside a
 * RelativeLayout root. All inflate and bind overloads resolve to ViewDataBinding with
 * R.layout.layout_rn_debug_line, defaulting the component through DataBindingUtil.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

public abstract class LayoutRnDebugLineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootLayout is the layout's root view itself, not a child; LayoutRnDebugLineBindingImpl passes
   * slot 0 here.
   */
  protected LayoutRnDebugLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutRnDebugLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRnDebugLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the view is also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRnDebugLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRnDebugLineBinding>inflateInternal(inflater, R.layout.layout_rn_debug_line, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutRnDebugLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters from the layout file are not
    // applied.
    return ViewDataBinding.<LayoutRnDebugLineBinding>inflateInternal(inflater, R.layout.layout_rn_debug_line, null, false, component);
  }

  public static LayoutRnDebugLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRnDebugLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for an existing view of this layout.
    return (LayoutRnDebugLineBinding)bind(component, view, R.layout.layout_rn_debug_line);
  }
}
