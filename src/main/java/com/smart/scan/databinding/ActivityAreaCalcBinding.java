package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.lib.base.ui.widget.TitleBar;
import com.smart.area.AreaView;
import com.smart.scan.R;

/**
 * Binding for R.layout.activity_area_calc: step prompt, area view and the undo/reset/clear/save bar.
 */
public abstract class ActivityAreaCalcBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAreaActionBarBinding actionBar;

  @NonNull
  public final AreaView areaView;

  @NonNull
  public final TitleBar toolbar;

  @NonNull
  public final TextView tvStep;

  public ActivityAreaCalcBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutAreaActionBarBinding actionBar, AreaView areaView, TitleBar toolbar, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.areaView = areaView;
    this.toolbar = toolbar;
    this.tvStep = tvStep;
  }

  @NonNull
  public static ActivityAreaCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaCalcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAreaCalcBinding>inflateInternal(inflater, R.layout.activity_area_calc, null, false, component);
  }

  @NonNull
  public static ActivityAreaCalcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaCalcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAreaCalcBinding>inflateInternal(inflater, R.layout.activity_area_calc, root, attachToRoot, component);
  }

  public static ActivityAreaCalcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAreaCalcBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAreaCalcBinding)bind(component, view, R.layout.activity_area_calc);
  }
}
