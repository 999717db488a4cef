/*
 * Binds the function-line layout, R.layout.layout_func_line, exposing its RelativeLayout root and
 * a title TextView. The inflate and bind overloads without a component substitute
 * DataBindingUtil's default component and forward to the component overloads. Those delegate
 * inflation or binding to ViewDataBinding, which builds LayoutFuncLineBindingImpl and fills these
 * fields.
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

public abstract class LayoutFuncLineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout funcLineRoot;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the two view references after ViewDataBinding records the component, root and
   * observable-field count.
   */
  public LayoutFuncLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout funcLineRoot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.funcLineRoot = funcLineRoot;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is detached.
    return ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, null, false, component);
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, provides layout params; attachToRoot true also attaches the new view to
    // root.
    return ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, root, attachToRoot, component);
  }

  public static LayoutFuncLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFuncLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from layout_func_line, cast to this type.
    return (LayoutFuncLineBinding)bind(component, view, R.layout.layout_func_line);
  }
}
