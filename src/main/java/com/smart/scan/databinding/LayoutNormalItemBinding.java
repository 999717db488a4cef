/*
 * Binds R.layout.layout_normal_item, whose only exposed view is its root LinearLayout,
 * normalItemRoot. Inflate and bind overloads without a component use DataBindingUtil's default
 * component and forward to the overloads that take one. Those ask ViewDataBinding to inflate the
 * layout or to attach a binding to an existing view.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

public abstract class LayoutNormalItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout normalItemRoot;

  /**
   * normalItemRoot receives slot 0 from the Impl, the view that serves as the binding's root.
   */
  public LayoutNormalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout normalItemRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.normalItemRoot = normalItemRoot;
  }

  @NonNull
  public static LayoutNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned detached, without parent layout
    // params.
    return ViewDataBinding.<LayoutNormalItemBinding>inflateInternal(inflater, R.layout.layout_normal_item, null, false, component);
  }

  @NonNull
  public static LayoutNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives layout params; attachToRoot true also adds the view to root.
    return ViewDataBinding.<LayoutNormalItemBinding>inflateInternal(inflater, R.layout.layout_normal_item, root, attachToRoot, component);
  }

  public static LayoutNormalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNormalItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view inflated from layout_normal_item and casts it to this type.
    return (LayoutNormalItemBinding)bind(component, view, R.layout.layout_normal_item);
  }
}
