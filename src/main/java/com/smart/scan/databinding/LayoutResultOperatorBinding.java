/*
 * Binds R.layout.layout_result_operator and exposes its two TextViews, tvFirst and tvSecond. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one. Those call ViewDataBinding to inflate the layout or to find the binding
 * of an existing view, so callers get both TextViews as typed fields instead of looking them up.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

public abstract class LayoutResultOperatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  /**
   * ViewDataBinding records the component, root and observable-field count before the two TextView
   * references are stored.
   */
  public LayoutResultOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFirst, TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
  }

  @NonNull
  public static LayoutResultOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutResultOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the inflated view is returned detached, without layout
    // params from a parent.
    return ViewDataBinding.<LayoutResultOperatorBinding>inflateInternal(inflater, R.layout.layout_result_operator, null, false, component);
  }

  @NonNull
  public static LayoutResultOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutResultOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A given root provides layout params; with attachToRoot true the view is also added to root.
    return ViewDataBinding.<LayoutResultOperatorBinding>inflateInternal(inflater, R.layout.layout_result_operator, root, attachToRoot, component);
  }

  public static LayoutResultOperatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutResultOperatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for a view inflated from layout_result_operator, and the
    // result is cast to this type.
    return (LayoutResultOperatorBinding)bind(component, view, R.layout.layout_result_operator);
  }
}
