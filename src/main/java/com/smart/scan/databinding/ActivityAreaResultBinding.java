package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.R;

/**
 * Binding for R.layout.activity_area_result: result/source tabs, the image with the total area over it, and the copy/share bar.
 */
public abstract class ActivityAreaResultBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAreaBottomBarBinding flBottomBar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RadioGroup rgTabs;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  public ActivityAreaResultBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutAreaBottomBarBinding flBottomBar, ImageView ivImage, RadioGroup rgTabs, TitleBar titleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottomBar = flBottomBar;
    this.ivImage = ivImage;
    this.rgTabs = rgTabs;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAreaResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAreaResultBinding>inflateInternal(inflater, R.layout.activity_area_result, null, false, component);
  }

  @NonNull
  public static ActivityAreaResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAreaResultBinding>inflateInternal(inflater, R.layout.activity_area_result, root, attachToRoot, component);
  }

  public static ActivityAreaResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAreaResultBinding)bind(component, view, R.layout.activity_area_result);
  }
}
