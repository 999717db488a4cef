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

/** Binding for R.layout.layout_tutorial_item. */
public abstract class LayoutTutorialItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final TextView titleText;

  public LayoutTutorialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutTutorialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutTutorialItemBinding>inflateInternal(inflater, R.layout.layout_tutorial_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
