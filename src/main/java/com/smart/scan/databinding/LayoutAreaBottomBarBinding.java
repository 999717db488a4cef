package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.smart.scan.R;

/**
 * Binding for R.layout.layout_area_bottom_bar: the area result's copy and share buttons.
 */
public abstract class LayoutAreaBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBtnShare;

  @NonNull
  public final LinearLayout llBtnCopy;

  public LayoutAreaBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flBtnShare, LinearLayout llBtnCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBtnShare = flBtnShare;
    this.llBtnCopy = llBtnCopy;
  }

  @NonNull
  public static LayoutAreaBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAreaBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutAreaBottomBarBinding>inflateInternal(inflater, R.layout.layout_area_bottom_bar, null, false, component);
  }

  @NonNull
  public static LayoutAreaBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAreaBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAreaBottomBarBinding>inflateInternal(inflater, R.layout.layout_area_bottom_bar, root, attachToRoot, component);
  }

  public static LayoutAreaBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAreaBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAreaBottomBarBinding)bind(component, view, R.layout.layout_area_bottom_bar);
  }
}
