/*
 * Exposes the four views of the copy-and-share layout as final fields of a binding: two
 * FrameLayout containers and their TextViews. Static entry points either inflate
 * R.layout.layout_copy_and_share or wrap a view already inflated from it. Overloads without a
 * component fill in DataBindingUtil's default component and forward to the overloads that take
 * one, and those hand the work to ViewDataBinding. LayoutCopyAndShareBindingImpl supplies the view
 * references through the constructor.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

public abstract class LayoutCopyAndShareBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout llCopy;

  @NonNull
  public final FrameLayout llShare;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvShare;

  /**
   * ViewDataBinding first records the component, the root view and the count of observable fields;
   * the Impl passes 0 for that count.
   */
  public LayoutCopyAndShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llCopy, FrameLayout llShare, TextView tvCopy, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopy = llCopy;
    this.llShare = llShare;
    this.tvCopy = tvCopy;
    this.tvShare = tvShare;
  }

  @NonNull
  public static LayoutCopyAndShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCopyAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<LayoutCopyAndShareBinding>inflateInternal(inflater, R.layout.layout_copy_and_share, null, false, component);
  }

  @NonNull
  public static LayoutCopyAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCopyAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view; with attachToRoot true the
    // view is also added to root.
    return ViewDataBinding.<LayoutCopyAndShareBinding>inflateInternal(inflater, R.layout.layout_copy_and_share, root, attachToRoot, component);
  }

  public static LayoutCopyAndShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCopyAndShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (LayoutCopyAndShareBinding)bind(component, view, R.layout.layout_copy_and_share);
  }
}
