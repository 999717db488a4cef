package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import android.widget.TextView;
import android.widget.TextView;
import android.widget.TextView;
import com.smart.scan.R;

/**
 * Binding for R.layout.layout_area_action_bar: the area screen's undo, reset, clear and save buttons.
 */
public abstract class LayoutAreaActionBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnUndo;

  public LayoutAreaActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnClear, TextView btnReset, TextView btnSave, TextView btnUndo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnUndo = btnUndo;
  }

  @NonNull
  public static LayoutAreaActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAreaActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutAreaActionBarBinding>inflateInternal(inflater, R.layout.layout_area_action_bar, null, false, component);
  }

  @NonNull
  public static LayoutAreaActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAreaActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAreaActionBarBinding>inflateInternal(inflater, R.layout.layout_area_action_bar, root, attachToRoot, component);
  }

  public static LayoutAreaActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAreaActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAreaActionBarBinding)bind(component, view, R.layout.layout_area_action_bar);
  }
}
